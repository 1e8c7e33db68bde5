/*
 * Shows an order's logistics records, given through setData, as a timeline: each row gets the
 * record's address and date, and row 0 is highlighted by colour and dot.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.v2.ExpressModel;

import java.util.List;

/**
 * Logistics timeline of an order: one row per tracking record, place and time, newest first; the
 * newest is highlighted.
 */
public class TimelineAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<ExpressModel.ExpressInfo> mList;

    /**
     * Starts with no list, so the timeline stays empty until setData is called.
     */
    public TimelineAdapter2(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list and redraws.
     */
    public void setData(List<ExpressModel.ExpressInfo> list) {
        // The list is kept by reference, and passing null empties the view.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ExpressModel.ExpressInfo getItem(int position) {
        // Reads the list directly, so only positions below getCount are valid.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_timeline, parent, false);
        }
        ExpressModel.ExpressInfo info = mList.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.timeline_title);
        TextView date = (TextView) convertView.findViewById(R.id.timeline_date);
        title.setText(info.getLogisticAddress());
        date.setText(info.getLogisticDate());
        // Colour and dot state are reset on every bind, since a recycled row may have been row 0.
        int color = mContext.getResources().getColor(position == 0 ? R.color.green_title : R.color.grey);
        title.setTextColor(color);
        date.setTextColor(color);
        convertView.findViewById(R.id.timeline_dot).setSelected(position == 0);
        return convertView;
    }
}
