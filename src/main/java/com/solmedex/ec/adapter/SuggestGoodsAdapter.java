/*
 * Feeds suggested goods into an adapter view; each row shows a square image, a name and a price,
 * and taps are forwarded to an optional GoodsItemCallBack. resetData swaps in the caller's list
 * and triggers a redraw. getCount, getItem and getView read that field and treat null as empty.
 * Rows reuse views through a ViewHolder stored in the tag. Each bind recomputes the image size
 * from the width reported by ApplicationUtil.getApkInfo.
 */
package com.solmedex.ec.adapter;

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
import com.solmedex.ec.bean.GoodsItem;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;

import java.util.List;

public class SuggestGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsItem> mGoodsList;
    
    private GoodsItemCallBack callBack;
    
    /**
     * Receives the bound GoodsItem when its row is tapped.
     */
    public interface GoodsItemCallBack {
        public void onItemClick(GoodsItem item);
    }
    
    class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsRemark;
        TextView goodsOldPrice;
        
    }

    public SuggestGoodsAdapter(Context context) {
        this.mContext = context;
    }
    
    @Override
    public int getCount() {
        if (mGoodsList != null) {
            return mGoodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position returns null.
        if (mGoodsList != null && mGoodsList.size() > position) {
            return mGoodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_suggest_goods, parent, false); 
            holder = new ViewHolder();
            holder.goodsImage = (ImageView) view.findViewById(R.id.iv_goods);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.goodsRemark = (TextView) view.findViewById(R.id.goods_remark);
            holder.goodsOldPrice = (TextView) view.findViewById(R.id.goods_old_price);
            
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        if (mGoodsList != null && mGoodsList.size() > position) {
            GoodsItem item = mGoodsList.get(position);
            // A new listener is set on every bind, so a recycled view always reports the item it
            // currently shows. The callback field is read at click time, so a later setCallBack
            // works without rebinding.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onItemClick(item);
                    }
                }
            });
            // 根据屏幕的宽计算图片显示的宽度,图片是高宽一样
            int imageViewWidth = (ApplicationUtil.getApkInfo(mContext).width - DensityUtil.dip2px(40)) / 2;
            // 创建布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViewWidth, imageViewWidth);
            // The side is the reported width minus 40dp, halved with integer division: a width of
            // 1080 with dip2px(40) returning 120 gives 480 by 480. The image is centred with a 5dp
            // top margin.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, DensityUtil.dip2px(5), 0, 0);
            // 设置layout参数
            holder.goodsImage.setLayoutParams(layoutParams);
            
            // icon_default is shown while Glide loads the item's image path.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_default);
            Glide.with(mContext).load(item.getImgPath()).apply(options).into(holder.goodsImage);
            holder.goodsName.setText(item.getName());
            // A final price of exactly 0 falls back to the list price. So finalPrice 0 with price
            // 19.9 formats 19.9, and finalPrice 15 formats 15.
            holder.goodsPrice.setText(NumberFormatUtils.MoneyFormat(
                    0 == item.getFinalPrice() ? item.getPrice() : item.getFinalPrice()));
            // INVISIBLE hides the old price but keeps its space, so the row height stays the same.
            holder.goodsOldPrice.setVisibility(View.INVISIBLE);
        }
        
        return view;
    }
    
    /**
     * Stores the caller's list by reference and redraws; null empties the view.
     */
    public void resetData(List<GoodsItem> list) {
        mGoodsList = list;
        this.notifyDataSetChanged();
    }
    
    public List<GoodsItem> getData() {
        return mGoodsList;
    }

    public GoodsItemCallBack getCallBack() {
        return callBack;
    }

    /**
     * Can be set before or after binding, because clicks look the callback up when they happen.
     */
    public void setCallBack(GoodsItemCallBack callBack) {
        this.callBack = callBack;
    }

}
