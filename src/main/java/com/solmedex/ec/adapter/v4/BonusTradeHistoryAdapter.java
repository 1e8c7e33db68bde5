/*
 * Shows commission history in a list, one row per entry with its date, source and a formatted
 * count. Rows are inflated once and their three text views cached in a holder kept in the view's
 * tag. resetData swaps the list and asks the view to redraw.
 */
package com.solmedex.ec.adapter.v4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IbonusHistory;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 我的 >> 计佣历史列表 adapter。
 * </p>
 */
public class BonusTradeHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 历史交易列表
     */
    private List<IbonusHistory> mHistoryList = new ArrayList<>();

    public BonusTradeHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public BonusTradeHistoryAdapter(Context mContext,
                                    List<IbonusHistory> mHistoryList) {
        this.mContext = mContext;
        this.mHistoryList = mHistoryList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            return mHistoryList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No range or null check is made, so callers must pass a position below getCount and have
        // a non-null list.
        return mHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MyViewHolder mHolder;
        if (null == contentView) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.bonus_trade_history_item,
                    parent, false);
            mHolder = new MyViewHolder(contentView);
            contentView.setTag(mHolder);
        } else {
            mHolder = (MyViewHolder) contentView.getTag();
        }

        // Guards against a list that shrank or became null after the row was requested; the row is
        // then returned unchanged.
        if (mHistoryList != null && mHistoryList.size() > position) {
            // 获取item对象
            IbonusHistory mHistory = mHistoryList.get(position);
            // 日期
            mHolder.timeline.setText(mHistory.getDate());
            // 项目描述
            mHolder.source.setText(mHistory.getSource());
            // 动账抵扣码量（计佣数量）
            String countStr = NumberFormatUtils.NumberFormat(mHistory.getCount());
            // Only strictly positive counts get a plus sign: 5 becomes "+" before its formatted
            // text, while 0 and negative counts are shown exactly as formatted.
            if (mHistory.getCount() > 0) {
                countStr = "+" + countStr;
            }
            mHolder.count.setText(countStr);
        }
        return contentView;
    }

    // 数据重置
    public void resetData(List<IbonusHistory> mHistoryList) {
        // Keeps the given list itself; null is accepted and leads getCount to report zero rows.
        this.mHistoryList = mHistoryList;
        notifyDataSetChanged();
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the item view; in this BaseAdapter it serves as
     * a cache of the three text views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timeline;
        TextView source;
        TextView count;

        public MyViewHolder(View itemView) {
            super(itemView);
            timeline = (TextView) itemView.findViewById(R.id.timeline);
            source = (TextView) itemView.findViewById(R.id.source);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
