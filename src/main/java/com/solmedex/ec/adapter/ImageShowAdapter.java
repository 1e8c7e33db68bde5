package com.solmedex.ec.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.ImageLoader;
import com.solmedex.ec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageShowAdapter extends BaseAdapter {
    private List<String> images = new ArrayList<String>();

    private Context context;

    private ImageCallBack imageCallBack;

    private Object tag;

    private int mScreenwidth;//屏幕宽度

    public static final int MAX_SEL_PIC_COUNT = 3;

    public ImageShowAdapter(Context context) {

        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenwidth = dm.widthPixels;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public ImageCallBack getImageCallBack() {
        return imageCallBack;
    }

    public void setImageCallBack(ImageCallBack imageCallBack) {
        this.imageCallBack = imageCallBack;
    }


    public void setData(List<String> list) {
        images = list;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return images;
    }

    @Override
    public int getCount() {
        if (images != null) {
            return images.size() < MAX_SEL_PIC_COUNT ? images.size() + 1 : MAX_SEL_PIC_COUNT;
        }
        return 1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_image, parent, false);
        holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        holder.iv_delete_image = (ImageView) convertView.findViewById(R.id.iv_delete_image);
        final int width = mScreenwidth / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        holder.iv_image.setLayoutParams(params);
        LogUtils.I("EC","ImageShowAdapter width = "+width);
        //最后一项显示添加按钮
        if (position == getCount() - 1 && (images == null || images.size() <= position)) {
            holder.iv_delete_image.setVisibility(View.INVISIBLE);
            holder.iv_image.setImageResource(R.drawable.photo_add_v3);
        } else {    //Item显示图片
            if (images != null && images.size() > position) {//防止删除发生数组越界异常

                final String imagePath = images.get(position);

                ImageLoader.getInstance().loadImage(imagePath, holder.iv_image, false);

                holder.iv_delete_image.setVisibility(View.VISIBLE);
                holder.iv_delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        images.remove(position);
                        notifyDataSetChanged();
                        if (imageCallBack != null)
                            imageCallBack.onItemDelete(position, tag);
                    }
                });
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
        ImageView iv_delete_image;
    }

    public interface ImageCallBack {
        void onItemDelete(int i, Object tag);
    }
}
