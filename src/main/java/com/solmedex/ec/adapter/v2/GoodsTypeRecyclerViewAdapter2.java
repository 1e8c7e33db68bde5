/*
 * Lists category names in a RecyclerView and highlights the row at clickedPosition with its own
 * color, 14sp text and background, while other rows get black 12sp text on grey. Tapping a row's
 * text passes its position and category to the ItemClick set by setOnItemClick. The adapter does
 * not move the highlight by itself; the caller calls setItemClicked, which rebinds every row. A
 * listener must be set before the first tap, because onClick calls it without a null check.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.v2.TGoodsShowCategory;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class GoodsTypeRecyclerViewAdapter2 extends RecyclerView.Adapter<GoodsTypeRecyclerViewAdapter2.MyViewHolder> {

    private List<TGoodsShowCategory> types;   //文字内容
    private ItemClick mItemClick;  //点击事件回调接口
    private Context context ;
    /**
     * Starts at 0, so the first row is highlighted. No row is highlighted if the value is outside
     * the list.
     */
    private int clickedPosition = 0;
    private static  final String TAG = "GoodsTypeRecyclerViewAdapter";
    public GoodsTypeRecyclerViewAdapter2(Context context, List<TGoodsShowCategory> types) {
        LogUtils.I(TAG,"GoodsTypeRecyclerViewAdapter create");
        this.types = types;
        this.context = context;
        if(types != null && types.size() > 0){
            notifyDataSetChanged();
        }
    }

    public void setData(List<TGoodsShowCategory> types){
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        // Gives zero for a null or empty list.
        return types!= null && types.size()>0?types.size():0;
    }


    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // When this guard fails, a recycled holder keeps its previous text, style and listener.
        if(viewHolder.tv != null &&types != null && types.size()>position){
            LogUtils.I(TAG,"onBindViewHolder call settext " + types.get(position));
            final TGoodsShowCategory type = types.get(position);
            viewHolder.tv.setText(type.getShowcategoryName());
            // Both branches set color, size and background, so a recycled view never keeps the
            // other row's look.
            if(clickedPosition == position){
                viewHolder.tv.setTextColor(ContextCompat.getColor(context,R.color.class_type_text));
                viewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.tv.setBackgroundResource(R.drawable.goods_type_list_bg);

            }else{
                viewHolder.tv.setTextColor(ContextCompat.getColor(context,R.color.black));
                viewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewHolder.tv.setBackgroundResource(R.color.grey_v2);

            }
            final int p = position;
            // A new listener replaces the old one on each bind, so the captured position and
            // category match the current row.
            viewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws NullPointerException if setOnItemClick was never called.
                    mItemClick.OnClickListener(p,type);
                }
            });

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = null;
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goodstypetextview2,viewGroup,false);
        new MyViewHolder(view);
        if(view != null){
            LogUtils.I(TAG,"onCreateViewHolder call ");
            holder =new MyViewHolder(view);
        }

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            // tv is null if the inflated layout has no goodstype view, and onBindViewHolder then
            // skips the row.
            tv = (TextView) itemView.findViewById(R.id.goodstype);
        }
    }


    public void setOnItemClick(ItemClick itemclick){
        this.mItemClick = itemclick;
    }

    //自定义接口
    public interface ItemClick{
        public void OnClickListener(int position, TGoodsShowCategory type);
    }

    /**
     * Rebinds all rows so the old highlighted row returns to the plain style and the new one gets
     * the highlight.
     */
    public void setItemClicked(int position) {
        clickedPosition = position;
        notifyDataSetChanged();
    }

}
