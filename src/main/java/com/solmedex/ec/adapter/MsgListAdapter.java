/*
 * Shows push messages in one of two row layouts: plain text with date, title and content, or the
 * same with an image when the message carries an image URL. getView asks getItemViewType which
 * kind a position is and hands off to textView or imageView. Each of those inflates its own
 * layout, fills a holder from the item and tags the row with that holder.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.msg.QueryMsgByTypeResp;

import java.util.List;

/**
 * MsgListAdapter
 *
 * 这是消息列表的适配器
 */
public class MsgListAdapter extends ArrayAdapter<QueryMsgByTypeResp.MsgItem> {

    /**
     * Type codes that getItemViewType returns and getView's switch matches on.
     */
    private static final int Item_Show_Type_Text    = 100;
    private static final int Item_Show_Type_Image   = 101;


    public MsgListAdapter(Context context, List<QueryMsgByTypeResp.MsgItem> msgList) {
        super(context, R.layout.msg_iteminfo_text_listview, msgList);
    }

    @Override
    public int getItemViewType(int position) {

        QueryMsgByTypeResp.MsgItem item =  getItem(position);
        if (item == null) {
            return super.getItemViewType(position);
        }

        // Only a null image URL selects the text layout; an empty string still counts as an image
        // message.
        if (item.getImgurl() == null)
            return Item_Show_Type_Text;

        return Item_Show_Type_Image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QueryMsgByTypeResp.MsgItem item =  getItem(position);
        // With no item at this position, the row passed in is handed back untouched.
        if(item == null){
            return convertView;
        }

        // A type that matches neither code, such as the fallback from ArrayAdapter, leaves
        // convertView as it came in.
        switch (this.getItemViewType(position)){

            case Item_Show_Type_Text:
                convertView = this.textView(convertView,parent,item);
                break;
            case Item_Show_Type_Image:
                convertView = this.imageView(convertView,parent,item);
                break;

        }
        return convertView;
    }

    //加载图文消息列表项
    private View imageView(View convertView, ViewGroup parent, QueryMsgByTypeResp.MsgItem item) {

        final LayoutInflater inflater = LayoutInflater.from(getContext() );
        // Inflated against parent without attaching, so the row takes its layout parameters from
        // the list while the ListView does the adding.
        View v = inflater.inflate(R.layout.msg_iteminfo_image_listview, parent, false);

        MsgImageHolder holder = new MsgImageHolder();
        holder.mdate = (TextView)v.findViewById(R.id.msg_info_img_date);
        holder.mtitle = (TextView)v.findViewById(R.id.msg_info_img_title);
        holder.mcontent = (TextView)v.findViewById(R.id.msg_info_img_content);
        holder.mImg = (ImageView) v.findViewById(R.id.msg_info_img_img);
        v.setTag(holder);
        if (item != null){
            holder.mdate.setText(item.getCreateTime());
            holder.mtitle.setText(item.getTitle());
            holder.mcontent.setText(item.getContent());
            // Plain default options, so unlike the avatars in the friend-request list, this image
            // is not cropped to a circle.
            ImageOptions options = new ImageOptions.Builder()
                    .build();
            x.image().bind(holder.mImg, item.getImgurl(), options);
        }
        return v;
    }

    //加载纯文字消息列表项
    private View textView(View convertView, ViewGroup parent, QueryMsgByTypeResp.MsgItem item) {

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Built the same way as imageView but with the text-only layout and its own view ids.
        View v = inflater.inflate(R.layout.msg_iteminfo_text_listview, parent, false);

        MsgTextHolder holder = new MsgTextHolder();
        holder.mdate = (TextView) v.findViewById(R.id.msg_info_txt_date);
        holder.mtitle = (TextView) v.findViewById(R.id.msg_info_txt_title);
        holder.mcontent = (TextView) v.findViewById(R.id.msg_info_txt_content);

        v.setTag(holder);

        if (item != null) {
            holder.mdate.setText(item.getCreateTime());
            holder.mtitle.setText(item.getTitle());
            holder.mcontent.setText(item.getContent());
        }
        return v;

    }


    /*纯文字消息列表*/
    class MsgTextHolder {

        TextView mdate;
        TextView mtitle;
        TextView mcontent;

    }

    //图文消息列表
    class MsgImageHolder {

        TextView mdate;
        TextView mtitle;
        ImageView mImg;
        TextView mcontent;
    }


}
