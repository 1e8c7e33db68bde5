/*
 * Renders one row per message category: its icon and name, looked up from MsgConstants by type
 * code, the last message text and an unread badge. Rows are recycled. A new row is inflated and
 * its holder stored as the tag only when convertView is null; otherwise the tagged holder is
 * reused.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.msg.QueryTypeResp;
import com.solmedex.ec.push.MsgConstants;

import java.util.List;

/**
 * MsgTypeAdapter
 *　
 * 这是推送消息分类显示的适配器器
 *
 */
public class MsgTypeAdapter extends ArrayAdapter<QueryTypeResp.MsgTypeItem> {


    public MsgTypeAdapter(Context context, List<QueryTypeResp.MsgTypeItem> msgTypeItemList) {
        super(context, R.layout.msg_item_type_listview_v3, msgTypeItemList);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final LayoutInflater inflater = LayoutInflater.from(getContext());
        MsgTypeHolder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.msg_item_type_listview_v3, parent, false);
            holder = new MsgTypeHolder();

            holder.typeLogo = (ImageView)convertView.findViewById(R.id.msg_type_logo);
            holder.title = (TextView)convertView.findViewById(R.id.msg_type_title);
            holder.content = (TextView)convertView.findViewById(R.id.msg_type_content);
            holder.typeNotes = (ImageView )convertView.findViewById(R.id.msg_type_notes);
            holder.fl_read_no = (FrameLayout) convertView.findViewById(R.id.fl_read_no);
            holder.tv_read_no = (TextView) convertView.findViewById(R.id.tv_read_no);

            convertView.setTag(holder);
        } else {
            holder = (MsgTypeHolder)convertView.getTag();
        }

        // Item lookup happens after the holder is ready, so a missing item still returns a valid
        // row view.
        QueryTypeResp.MsgTypeItem item =  getItem(position);
        if (item == null) {
            return convertView;
        }

        // A zero count hides the badge with INVISIBLE, so it keeps its space and the row layout
        // does not shift.
        if (item.getNoread() == 0) {
            holder.fl_read_no.setVisibility(View.INVISIBLE);
        } else {
            holder.fl_read_no.setVisibility(View.VISIBLE);
            String num = "";
            // Counts above 99 are capped: 150 shows "99+" while 7 shows "7". Appending to the
            // empty string is what turns the int into text.
            if (item.getNoread() > 99) {
                num = "99+";
            } else {
                num += item.getNoread();
            }
            holder.tv_read_no.setText(num);
        }

        holder.content.setText(item.getLasttext());
        // Title and icon are chosen from the type code alone, not from any text carried in the
        // item.
        holder.title.setText(MsgConstants.getTypeName(item.getType()));
        holder.typeLogo.setImageResource(MsgConstants.getTypeImgResId(item.getType()));



        return convertView;
    }

    class MsgTypeHolder {

        ImageView typeLogo;
        TextView title;
        TextView content;
        ImageView typeNotes;
        FrameLayout fl_read_no;
        TextView date;
        TextView tv_read_no;

    }

}
