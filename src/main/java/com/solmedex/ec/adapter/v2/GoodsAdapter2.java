/*
 * Binds a list of goods items to ListView rows, each showing a name and a square image with
 * rounded corners loaded by Glide. The image side is a third of the screen width left after a
 * fixed 160-unit margin. The image URL is rewritten to request a 90x90 resized copy. setData swaps
 * in a new list and refreshes the rows, and a null list shows no rows.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.view.customization.GlideRoundTransform;
import com.dorrafen.www.frameworks.utils.DensityUtils;

import java.util.List;

public class GoodsAdapter2 extends BaseAdapter {
    private List<IindexGoodsInfo> goodsList;
    private Context context;
    private static final String TAG = "GoodsAdapter2";
    public GoodsAdapter2(Context context){
        this.context = context;
    }
    public void setData(List<IindexGoodsInfo> goodslist){
        this.goodsList = goodslist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return goodsList == null?0:goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null or empty lists give null, but a position past the end of a non-empty list is passed
        // to get() and still throws.
        return goodsList!= null&&goodsList.size()>0?goodsList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int mScreenWidth = ApplicationUtil.getApkInfo(context).width;
        // Example: a width of 1080 with dip2px returning 480 gives (1080 - 480) / 3 = 200, so the
        // image is 200x200 pixels.
        int imgWidth = (mScreenWidth- DensityUtils.dip2px(context,160))/3;
        // convertView is ignored, so each call inflates a new row and this holder lives only for
        // this call.
        ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.goods_listview_item2, parent,false);
        viewHolder.goodsImage = (ImageView) view.findViewById(R.id.goodsimageview);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(imgWidth,imgWidth);
        imgParam.gravity = Gravity.CENTER_HORIZONTAL;
        viewHolder.goodsImage.setLayoutParams(imgParam);
        viewHolder.goodsName = (TextView) view.findViewById(R.id.goodsname);
        // The size check lets a stale position render as an inflated row with no name or image.
        if( goodsList != null&&goodsList.size()>position) {

            IindexGoodsInfo goodsitem = goodsList.get(position);
            if (goodsitem != null) {

                viewHolder.goodsName.setText(goodsitem.getName());
                String imgPath = goodsitem.getImgUrl();
                 // getImagePath turns a null or empty URL into null, which skips the Glide load
                 // below.
                 imgPath =getImagePath(imgPath,90 );
                if (imgPath != null) {
                    // GlideRoundTransform gets 20 as its argument, and icon_default shows until
                    // the image arrives.
                    Glide.with(context).load(imgPath).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context,20))).apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(viewHolder.goodsImage);
                }

            }

        }


        return view;
    }
    class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
    }

    // Inserts a "resize_<size>x<size>/" segment before "goods" to request a scaled image
    private String getImagePath(String path, int size){
        String imgPath = null;
        if(path != null && !path.isEmpty()){
            // Example with size 90: "a/goods/1.jpg" becomes "a/resize_90x90/goods/1.jpg". Every
            // occurrence of "goods" is rewritten, not only the first.
            imgPath = path.replace("goods","resize_" + size + "x" + size+"/goods");
        }
        return imgPath;
    }


}
