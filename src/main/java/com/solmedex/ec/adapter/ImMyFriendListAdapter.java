package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.im.IMGetFriendListResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.im.FriendInfoActivity;
import com.solmedex.ec.ui.user.UserSettingActivity;

import java.util.List;

public class ImMyFriendListAdapter extends BaseAdapter {

    private Context mContext;

    private List<IMGetFriendListResp.FriendItem> mListData;

    public ImMyFriendListAdapter(Context context, List<IMGetFriendListResp.FriendItem> objects) {
        mContext = context;
        mListData = objects;
    }

    public ImMyFriendListAdapter(Context context) {
        mContext = context;
    }

    public void setmListData(List<IMGetFriendListResp.FriendItem> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mListData != null && mListData.size() > position) {
            return mListData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final View view;

        if (convertView == null) {

            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.im_item_chat_listview, parent, false);

            holder.friHead = (ImageView) view.findViewById(R.id.im_item_listview_pic);

            holder.friName = (TextView) view.findViewById(R.id.im_item_ls_content1);

            holder.chatText = (TextView) view.findViewById(R.id.im_item_ls_content2);

            holder.date = (TextView) view.findViewById(R.id.im_item_ls_date);

            view.setTag(holder);

        } else {
            view = convertView;

            holder = (ViewHolder) view.getTag();
        }

        if (mListData != null && mListData.size() > position) {

            final IMGetFriendListResp.FriendItem item = mListData.get(position);

            if (item != null) {
                if (item.getLogourl() != null && !"".equals(item.getLogourl())) {
                    x.image().bind(holder.friHead, item.getLogourl());
                } else {
                    holder.friHead.setImageResource(R.drawable.icon_default1);
                }

                holder.friHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginResp mUser = UserDaoUtil.getUser();

                        if (mUser == null) {
                            return;
                        }
                        if (mUser.getUserId() == item.getFriendid()) {
                            mContext.startActivity(new Intent(mContext, UserSettingActivity.class));
                        } else {
                            FriendInfoActivity.startActivity(mContext, item.getFriendid());
                        }
                    }
                });

                if (item.getNickname() != null && !"".equals(item.getNickname())) {
                    holder.friName.setText(item.getNickname());
                } else {
                    holder.friName.setText("匿名用户");
                }
                holder.chatText.setText(item.getUserinfo());

                holder.date.setText(item.getEdt());


                IMDaoUtil.setIMUser(item.getId(), item.getNickname(), item.getLogourl());
            }
        }


        return view;
    }

    class ViewHolder {

        ImageView friHead;

        TextView friName;

        TextView chatText;

        TextView date;
    }
}
