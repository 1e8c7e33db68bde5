/*
 * Lists item types in a RecyclerView and highlights one of them. Two indexes drive the look.
 * clickedPosition sets the red text and background highlight and changes only through
 * setItemClicked, which redraws every row. currentIndex sets row padding and is updated by a tap
 * without a redraw. A tap records its index and passes the index and item to the ItemClick
 * listener.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.common.util.DensityUtil;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IBaseItemInfo;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class GoodsTypeRecyclerViewAdapter3 extends RecyclerView.Adapter<GoodsTypeRecyclerViewAdapter3.MyViewHolder> {

    private static final String TAG = "GoodsTypeRecyclerViewAdapter";
    private List<? extends IBaseItemInfo> types;
    private Context context;
    private ItemClick mItemClick;
    /**
     * Row whose padding marks it as current; set on tap and applied only when rows are next bound.
     */
    private int currentIndex = 0;
    /**
     * Row drawn as selected; starts at 0, so the first row is highlighted before any call to
     * setItemClicked.
     */
    private int clickedPosition = 0;


    public GoodsTypeRecyclerViewAdapter3(Context _context, List<? extends IBaseItemInfo> _types) {
        LogUtils.I(TAG, "GoodsTypeRecyclerViewAdapter create");
        types = _types;
        context = _context;
        if (types != null && types.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<? extends IBaseItemInfo> _types) {
        types = _types;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both count as 0 rows.
        if (types != null && types.size() > 0) {
            return types.size();
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int index) {
        if (myViewHolder.tv != null && types != null && types.size() > index) {
            LogUtils.I(TAG, "onBindViewHolder call settext " + String.valueOf(types.get(index)));
            final IBaseItemInfo type = types.get(index);
            myViewHolder.tv.setText(type.getName());
            // Text is 14sp in both branches; only the colour and background mark the selection.
            if (clickedPosition == index) {
                myViewHolder.tv.setTextColor(ContextCompat.getColor(context, R.color.text_red_v3));
                myViewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                myViewHolder.tv.setBackgroundResource(R.drawable.goods_type_list_bg);
            } else {
                myViewHolder.tv.setTextColor(ContextCompat.getColor(context, R.color.black));
                myViewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                myViewHolder.tv.setBackgroundResource(R.color.white);
            }
            int dp = DensityUtil.dip2px(1);
            if (currentIndex == index) {
                // With dp = dip2px(1), current row 0 gets bottom padding only and current row 3
                // gets top and bottom padding. Every other row gets right padding only.
                myViewHolder.item.setPadding(0, currentIndex == 0 ? 0 : dp, 0, dp);
            } else {
                myViewHolder.item.setPadding(0, 0, dp, 0);
            }
            // setOnItemClick must be called before any tap, since mItemClick is called with no
            // null check.
            myViewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No redraw follows, so the new padding appears only once rows are rebound,
                    // for example by setItemClicked.
                    currentIndex = index;
                    mItemClick.OnClickListener(index, type);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        //关联布局文件
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goodstypetextview2, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        if (view != null) {
            LogUtils.I(TAG, "onCreateViewHolder call ");
            return new MyViewHolder(view);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Holds the row container, which is padded, and the text view, which is styled and clicked.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tv = itemView.findViewById(R.id.goodstype);
        }
    }


    public interface ItemClick {
        void OnClickListener(int position, IBaseItemInfo goodsType);
    }

    public void setOnItemClick(ItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * Redraws all rows so the old highlight clears and the new one shows.
     */
    public void setItemClicked(int clickedPosition) {
        this.clickedPosition = clickedPosition;
        notifyDataSetChanged();
    }

}
