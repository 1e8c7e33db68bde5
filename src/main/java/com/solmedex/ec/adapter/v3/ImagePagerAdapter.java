/*
 * Turns a list of image items into full-screen zoomable pages, with one view inflated per page and
 * removed when the pager lets it go. A single tap on a page reports its position through
 * ClickCallBack. A long press dims the activity window and opens a bottom popup whose save button
 * downloads the page's bitmap and stores it through FileUtils. The popup is built lazily on the
 * first long press and then reused, with its save action rebound each time. Its dismiss listener
 * puts the window's alpha back to 1.
 */
package com.solmedex.ec.adapter.v3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.v3.CItem;
import com.solmedex.ec.file.FileUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private List<CItem> items = new ArrayList<>();
    /**
     * Both buttons stay null until setPopupWindows runs for the first time.
     */
    private TextView btnSave, btnCancel;
    private PopupWindow popWindow;
    private ClickCallBack clickCallBack;

    public ImagePagerAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ImagePagerAdapter(Activity context, ClickCallBack clickCallBack) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickCallBack = clickCallBack;
    }

    public ImagePagerAdapter(Activity context, List<CItem> items, ClickCallBack clickCallBack) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.clickCallBack = clickCallBack;
    }

    public ClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setDatas(List<CItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so the item layout's root layout params are not applied. The
        // view is added to the container below.
        final View v = inflater.inflate(R.layout.item_image_pager, null);
        ZoomImageView image = (ZoomImageView) v.findViewById(R.id.img);
        image.setLongPressCallBack(new ZoomImageView.LongPressCallBack() {
            @Override
            public void longClick() {
                showPopup(v, position);
            }

            @Override
            public void click() {
                if (clickCallBack != null) clickCallBack.click(position);
            }
        });
        // Images are loaded at most screen-sized and fit-centred, so the zoom view gets the whole
        // picture scaled down rather than cropped.
        int width = ApplicationUtil.getApkInfo(context).width;
        int height = ApplicationUtil.getApkInfo(context).height;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_default)
                .override(width, height)
                .fitCenter();
        Glide.with(context).load(items.get(position).getValue()).apply(requestOptions).into(image);
        // Adds the page at child index 0. destroyItem removes the same view object when the pager
        // drops this position.
        container.addView(v, 0);
        return v;
    }

    private void showPopup(View view, final int position) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the whole activity window while the popup is up. The dismiss listener restores
        // alpha 1.
        lp.alpha = 0.4f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        // This must run before btnSave is used below, because the buttons only exist once the
        // popup has been built.
        if (popWindow == null) {
            setPopupWindows(position);
        }
        final CItem item = items.get(position);
        // The save listener is replaced on every long press, so it always saves the image of the
        // page that was pressed last.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(context).asBitmap().load(item.getValue()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap arrives after the popup has already closed. A null path from
                        // savePicToMedia is reported as a failed save.
                        String imgPath = FileUtils.savePicToMedia(context, resource, item.getName(), item.toString());
                        ToastUtils.show(context, imgPath != null ? "保存成功" : "保存失败");
                    }
                });
                if (popWindow != null) popWindow.dismiss();
            }
        });
        // The popup is MATCH_PARENT in both directions, so it covers the screen. The bottom
        // gravity matters only for how its layout's content sits.
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWindow.update();
    }

    public interface ClickCallBack {
        void click(int position);
    }

    /**
     * 给popupwindow配置后的一切事件
     */
    private void setPopupWindows(final int position) {
        View popView = View.inflate(context, R.layout.image_longclick_popwindow_v3, null);
        btnSave = (TextView) popView.findViewById(R.id.btnSave);
        btnCancel = (TextView) popView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dismiss();
            }
        });
        // A tap on the popup's backdrop is passed to the click callback when one exists. Otherwise
        // it just closes the popup.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) clickCallBack.click(position);
                else if (popWindow != null) popWindow.dismiss();
            }
        });
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // A background drawable is set, here fully transparent, together with setFocusable(true)
        // below.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置popupWindow消失执行事件
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
