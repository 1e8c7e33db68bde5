/*
 * Shows a horizontal strip of category titles in a RecyclerView and highlights the one at
 * currentIndex with a background and red text. Tapping a title makes it current, tells the
 * ItemClick listener its index, and then redraws every row so the old highlight goes away. setData
 * replaces the list and resets the selection, to 0 unless another index is given.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.common.util.DensityUtil;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.v3.Classify;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyViewHolder> {
    private static final String TAG = "TitleAdapter";
    private Context context;
    private List<Classify> classifySeconds;
    /**
     * Index of the highlighted title. It is not checked against the list size, so an index past
     * the end simply highlights nothing.
     */
    private int currentIndex = 0;
    private ItemClick mItemClick;

    public TitleAdapter(Context context) {
        LogUtils.I(TAG, "GoodsTypeRecyclerViewAdapter create");
        this.context = context;
    }

    public TitleAdapter(Context context, List<Classify> classify) {
        LogUtils.I(TAG, "GoodsTypeRecyclerViewAdapter create");
        this.classifySeconds = classify;
        this.context = context;
        if (classify != null && classify.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setData(List<Classify> classify) {
        setData(classify, 0);
    }

    /**
     * Sets the index before notifying, so the redraw already shows the new selection.
     */
    public void setData(List<Classify> classify, int index) {
        this.currentIndex = index;
        this.classifySeconds = classify;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (classifySeconds != null && classifySeconds.size() > 0)
            return classifySeconds.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int index) {
        // Returns without binding when the list is null or shorter than the index.
        if (classifySeconds == null || classifySeconds.size() <= index) return;
        Classify classify = classifySeconds.get(index);
        holder.name.setText(classify.getName());
        // The background is set to 0 for rows that are not selected, because a recycled holder may
        // still carry the highlight from an earlier binding.
        holder.name.setBackgroundResource(index == currentIndex ? R.drawable.goods_detail_title_bg : 0);
        // The padding is set after the background because setting a background resource can
        // replace the view's padding with the drawable's own.
        holder.name.setPadding(0, DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5));
        holder.name.setTextColor(ContextCompat.getColor(context, index == currentIndex ? R.color.text_red_v3 : R.color.black));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is updated before the listener runs, so the listener can read
                // getCurrentIndex and get the new value.
                currentIndex = index;
                if (mItemClick != null) {
                    mItemClick.OnClickListener(index);
                }
                // The whole list is redrawn, since both the old and the new selected rows need to
                // change.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_title, parent, false);
        return new MyViewHolder(view);
    }

    //这是一个viewHolder对象的类
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        LinearLayout item;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            item = (LinearLayout) view.findViewById(R.id.item);
        }
    }

    public void setOnItemClick(ItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public long getItemId(int index) {
        // The position itself is used as the id.
        return index;
    }

    public interface ItemClick {
        void OnClickListener(int index);
    }
}
