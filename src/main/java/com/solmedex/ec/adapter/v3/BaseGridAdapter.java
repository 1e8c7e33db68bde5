/*
 * Shows a grid of items, one cell per list entry, each with a square image and a name. setData
 * swaps in a new list and asks the grid to redraw. getView inflates a new cell every time and
 * sizes the image to a third of the screen width left after 160dp is taken off. It then loads the
 * image with rounded corners through Glide, from a resized-image URL built by getImagePath.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.common.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IBaseItemInfo;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.view.customization.GlideRoundTransform;

import java.util.List;

/**
 * 3.0主页面底部商品显示表格适配器
 */
public class BaseGridAdapter extends BaseAdapter {

    private static final String TAG = "GoodsAdapter2";
    /**
     * Null until setData is called, and getCount reports 0 while it stays null.
     */
    private List<? extends IBaseItemInfo> goodsList;
    private Context context;

    public BaseGridAdapter(Context _context) {
        this.context = _context;
    }

    public void setData(List<? extends IBaseItemInfo> _goodsList) {
        goodsList = _goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list gives null; on a non-empty list the position goes straight to
        // List.get.
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, if dip2px(160) gives 480px on a 1080px-wide screen, each image becomes
        // (1080 - 480) / 3 = 200px square.
        int width = (ApplicationUtil.getApkInfo(context).width - DensityUtil.dip2px(160)) / 3;

        ViewHolder holder = new ViewHolder();
        // every row is inflated anew, the convert view is not reused
        convertView = LayoutInflater.from(context).inflate(R.layout.goods_listview_item2, parent, false);
        holder.goodsImage = convertView.findViewById(R.id.goodsimageview);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        holder.goodsImage.setLayoutParams(param);

        holder.goodsName = convertView.findViewById(R.id.goodsname);

        // The size check lets a position beyond the current list still return the inflated cell,
        // with no name or image set.
        if (goodsList != null && goodsList.size() > position) {
            IBaseItemInfo goodsItem = goodsList.get(position);
            // A null entry returns the cell with only the layout's defaults showing.
            if (goodsItem == null) {
                return convertView;
            }

            holder.goodsName.setText(goodsItem.getName());
            String ossImgPath = getImagePath(goodsItem.getImgUrl(), 90);
            // getImagePath returns null for a null or empty URL, so no Glide request is made and
            // the layout's own image stays.
            if (ossImgPath != null) {
                RequestOptions roundOptions = new RequestOptions().transform(new GlideRoundTransform(20)).placeholder(R.drawable.icon_default);
                Glide.with(context).load(ossImgPath).apply(roundOptions).into(holder.goodsImage);

            }
        }
        return convertView;
    }

    /**
     * @param urlString
     * @param size OSS图片裁剪需要
     */
    private String getImagePath(String urlString, int size) {
        if (urlString == null || urlString.isEmpty()) {
            return null;
        }
        // String.replace rewrites every occurrence of "goods", so img/goods/a.jpg becomes
        // img/resize_90x90/goods/a.jpg when size is 90.
        return urlString.replace("goods", "resize_" + size + "x" + size + "/goods");
    }

    /**
     * Created anew in each getView call and never stored on the view, so it only groups lookups
     * for that call.
     */
    class ViewHolder {
        ImageView goodsImage;

        TextView goodsName;
    }
}
