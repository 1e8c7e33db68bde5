/*
 * Shows a parcel tracking timeline from a list of maps, one row per map, and marks row 0 as the
 * newest with the highlight colour and a selected dot.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;

import java.util.List;
import java.util.Map;

/**
 * Parcel tracking timeline from the kuaidi page: each entry is a map with "title" and "date",
 * newest first; the newest is highlighted.
 */
public class TimelineAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, Object>> mList;

    public TimelineAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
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
        Map<String, Object> item = mList.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.timeline_title);
        TextView date = (TextView) convertView.findViewById(R.id.timeline_date);
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        title.setText(String.valueOf(item.get("title")));
        date.setText(String.valueOf(item.get("date")));
        // Colour and dot state are set on every bind because convertView may come from the
        // highlighted row.
        int color = mContext.getResources().getColor(position == 0 ? R.color.green_title : R.color.grey);
        title.setTextColor(color);
        date.setTextColor(color);
        convertView.findViewById(R.id.timeline_dot).setSelected(position == 0);
        return convertView;
    }
}
