/*
 * Binds goods items to RecyclerView rows from item_hot_goods_list. Each row shows the name, the
 * price after a yen sign and an image loaded by Glide, and a "new" marker appears only for items
 * flagged as new. The unit text is always hidden. Row taps report only the position to the
 * ItemClick set through setOnItemClick, which must be set before any tap because it is called
 * without a null check. setData replaces the list by reference and rebinds every row.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.StringUtils;

import java.util.List;

public class IndexGoodsListViewAdapter extends RecyclerView.Adapter<IndexGoodsListViewAdapter.MyViewHolder>{

	/**
	 * Held by reference, so changes the caller makes to this list appear at the next bind.
	 */
	private List<IindexGoodsInfo> goodsInfoList;   //文字内容
    private ItemClick mItemClick;  //点击事件回调接口
    private Context context ;
    /**
     * Log lines share this tag with the category adapter.
     */
    private static  final String TAG = "GoodsTypeRecyclerViewAdapter";
    public IndexGoodsListViewAdapter(Context context, List<IindexGoodsInfo> goodsInfoList) {
        LogUtils.I(TAG,"GoodsTypeRecyclerViewAdapter create");
        this.goodsInfoList = goodsInfoList;
        this.context = context;
        if(goodsInfoList != null && goodsInfoList.size() > 0){
            notifyDataSetChanged();
        }
    }

    public void setData(List<IindexGoodsInfo> goodsInfoList){
        this.goodsInfoList = goodsInfoList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Gives zero for a null or empty list.
        return goodsInfoList!= null && goodsInfoList.size()>0?goodsInfoList.size():0;
    }


    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // Positions past the end are skipped, and a recycled holder then keeps its earlier
        // contents.
        if(viewHolder != null &&goodsInfoList != null && goodsInfoList.size()>position){
             IindexGoodsInfo goodsInfo = goodsInfoList.get(position);
            LogUtils.I(TAG,"onBindViewHolder call settext " + goodsInfo.getName());
            viewHolder.goods_name.setText(goodsInfo.getName());
            // The price is appended after U+00A5 using its string form, so a price of 12.5 shows
            // as "¥12.5".
            viewHolder.goods_price.setText("\u00a5"+goodsInfo.getPrice());
            // Hidden with GONE on every bind, so the unit text never takes up space.
            viewHolder.goods_unit_text.setVisibility(View.GONE);
            // With an empty URL no load is made; the row shows the default image instead.
            if(!StringUtils.isEmpty(goodsInfo.getImgUrl())){
                // icon_default shows while the load runs or if it has not finished.
                Glide.with(context).load(goodsInfo.getImgUrl()).apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(viewHolder.goods_image);
            }else{
                // Clearing cancels any load started when this holder showed another item, so a
                // late result cannot overwrite the default image.
                Glide.with(context).clear(viewHolder.goods_image);
                viewHolder.goods_image.setImageResource(R.drawable.icon_default);
            }
            // INVISIBLE keeps the marker's space, so rows line up whether or not an item is new.
            viewHolder.new_img.setVisibility(goodsInfo.isNew()?View.VISIBLE: View.INVISIBLE);
            final int p = position;
            viewHolder.goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position bound at bind time, not a fresh adapter position.
                    mItemClick.OnClickListener(p);
                }
            });

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = null;
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_goods_list,viewGroup,false);
        new MyViewHolder(view);
        if(view != null){
            LogUtils.I(TAG,"onCreateViewHolder call ");
            holder =new MyViewHolder(view);
        }

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView goods_name;
        TextView goods_price;
        TextView goods_unit_text;
        ImageView goods_image;
        TextView new_img;
        /**
         * The cast throws ClassCastException if the goods_item view is not a LinearLayout.
         */
        LinearLayout goods_item;
        public MyViewHolder(View itemView) {
            super(itemView);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price);
            goods_unit_text = (TextView) itemView.findViewById(R.id.goods_unit_text);
            goods_image = (ImageView) itemView.findViewById(R.id.goods_image);
            new_img = (TextView) itemView.findViewById(R.id.new_img);
            goods_item = (LinearLayout) itemView.findViewById(R.id.goods_item);
        }
    }


    public void setOnItemClick(ItemClick itemclick){
        this.mItemClick = itemclick;
    }

    //自定义接口
    public interface ItemClick{
        public void OnClickListener(int position);
    }

}
