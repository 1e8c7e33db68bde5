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
import com.solmedex.ec.http.resp.im.IMGetLastFriendListResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.user.UserSettingActivity;
import com.solmedex.ec.utils.LogUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ImLastFriendListAdapter extends BaseAdapter {
    private Context mContext;

    private List<IMGetLastFriendListResp.LastFriendItem> mListData;

    public ImLastFriendListAdapter(Context context, List<IMGetLastFriendListResp.LastFriendItem> objects) {
        mContext = context;
        mListData = objects;
        LogUtils.I("EC", "objects = " + mListData);
    }

    public ImLastFriendListAdapter(Context context) {
        mContext = context;
    }

    public void setmListData(List<IMGetLastFriendListResp.LastFriendItem> mListData) {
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

            holder.mUnreadState = (ImageView)view.findViewById(R.id.im_icon_state);

            view.setTag(holder);

        } else {
            view = convertView;

            holder = (ViewHolder) view.getTag();
        }

        if (mListData != null && mListData.size() > position) {

            final IMGetLastFriendListResp.LastFriendItem item = mListData.get(position);


            if (item != null) {
                if (item.getLogourl() != null && !"".equals(item.getLogourl())) {
                    x.image().bind(holder.friHead, item.getLogourl());
                } else {
                    holder.friHead.setImageResource(R.drawable.icon_default1);
                }

                getUnreadState(String.valueOf(item.getFriendid()),holder.mUnreadState);

                holder.friHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginResp mUser = UserDaoUtil.getUser();

                        if (mUser == null) {
                            return;
                        }
                        if (mUser.getUserId() == item.getFriendid()) {
                            mContext.startActivity(new Intent(mContext, UserSettingActivity.class));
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

        ImageView mUnreadState;
    }


    private void getUnreadState(String id, final ImageView mUnreadState){

        // targetId  String : 会话Id，与 conversationType 相对应。

        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, id, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                LogUtils.I("EC","unreadCount====="+unreadCount);
                if(unreadCount > 0){
                    mUnreadState.setVisibility(View.VISIBLE);
                }else {
                    mUnreadState.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

        });
    }

}
