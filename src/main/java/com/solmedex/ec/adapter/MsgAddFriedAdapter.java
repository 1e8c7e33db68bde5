/*
 * Lists friend-request messages, each with an avatar, the message text and either an agree button
 * or a disabled "added" label. The constructor starts an asynchronous fetch of the user's own
 * friend list. When the fetch succeeds the list is stored and the rows are redrawn, so a row can
 * first show the agree button and then switch to the label once its sender turns up among the
 * friends. Each row reads the sender's avatar URL and id from the JSON in the message's action
 * parameter. Agreeing posts an accept request, then asks the hosting MsgListActivity to refresh
 * and marks the message read on the server; that read state is what keeps the button hidden on
 * later loads.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.AddFriendApplyReq;
import com.solmedex.ec.http.req.im.IMGetFriendListReq;
import com.solmedex.ec.http.req.im.UpdateReadStateByIdReq;
import com.solmedex.ec.http.resp.im.AddFriendApplyResp;
import com.solmedex.ec.http.resp.im.IMGetFriendListResp;
import com.solmedex.ec.http.resp.im.UpdateReadStateByIdResp;
import com.solmedex.ec.http.resp.msg.QueryMsgByTypeResp;
import com.solmedex.ec.ui.msg.MsgListActivity;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgAddFriedAdapter extends BaseAdapter {
    private Context context;
    private List<QueryMsgByTypeResp.MsgItem> dataLists;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list rather than null, so isInclude finds no friends until the fetch in
     * getFriendInfo replaces it.
     */
    private List<IMGetFriendListResp.FriendItem> friedList = new ArrayList<>();
    /**
     * One holder field shared by every getView call; each call reassigns it from the row's tag
     * before using it.
     */
    private ViewHolder holder;

    public MsgAddFriedAdapter(Context context) {
        this.context = context;
        mInflater= LayoutInflater.from(context);
        //获取好友列表
        getFriendInfo(context);

    }

    /**
     * Swaps the message list without notifying, so the caller must call notifyDataSetChanged for
     * the rows to change.
     */
    public void setData(List<QueryMsgByTypeResp.MsgItem> dataLists) {
        this.dataLists = dataLists;
    }

    //用户自己的好友列表
    private void getFriendInfo(final Context context) {

        IMGetFriendListReq req = new IMGetFriendListReq();
        // Asks for page 1 with 20 rows, so isInclude only knows about friends within that first
        // page.
        req.setRows(20);
        req.setPage(1);

        HttpUtil.postByUser(req, new HttpBaseCallback<IMGetFriendListResp>(){
            @Override
            public void onSuccess(IMGetFriendListResp imGetFriendListResp) {
                // The list is replaced only when processHttpError reports the response as usable;
                // otherwise the previous list stays in place.
                if(HttpErrorUtil.processHttpError(context, imGetFriendListResp)){
                    friedList = imGetFriendListResp.getData();
                    LogUtils.I("TAG", "friedList===");
                    // Redrawing here re-runs isInclude for every visible row against the list that
                    // has just arrived.
                    MsgAddFriedAdapter. this.notifyDataSetChanged();

                }
            }

            @Override
            public void onFinished() {

            }

        });

    }

    @Override
    public int getCount() {
        return (dataLists == null) ? 0 : dataLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView binds rows straight from dataLists instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.msg_item_info_addfried_image_listview, viewGroup, false);
            holder.path=(ImageView)view.findViewById(R.id.roundedImageView);
            holder.content=(TextView)view.findViewById(R.id.content_tv);
            holder.aBtn=(Button)view.findViewById(R.id.agree_btn);
            holder.add=(TextView)view.findViewById(R.id.add_success_tv);
            view.setTag(holder);
        }
        // The holder is read back from the tag on both paths, so a freshly inflated row and a
        // recycled one are bound the same way.
        holder = (ViewHolder) view.getTag();

        if (dataLists != null) {
            QueryMsgByTypeResp.MsgItem queryMsgByTypeResp = dataLists.get(i);
            //请求头里面要用到的数据
            final int msgId = queryMsgByTypeResp.getId() ;
            String msgActionPara = queryMsgByTypeResp.getMsgActionPara();
            String isRead = queryMsgByTypeResp.getIsread();
            String headImgUrl = (String) JsonUtil.getJsonValue(msgActionPara ,"img");
            final String friendid = (String) JsonUtil.getJsonValue(msgActionPara, "friendId") ;

            LogUtils.I("TAG", "==friendid==" + friendid);

            holder.content.setText(queryMsgByTypeResp.getContent());
            //图片圆角处理
            if (headImgUrl == null || "".equals(headImgUrl)){
                holder.path.setImageResource(R.drawable.icon_default1);
            }else{
                ImageOptions imageOptions=new ImageOptions.Builder().setCircular(true).build();
                x.image().bind(holder.path, headImgUrl, imageOptions, null);
            }
            LogUtils.I("TAG", "isRead==" + isRead);

            //判断时候阅读过， 改吧控件显示为 好友
            //有isRead字段表明已经读过,该注册用户已经是好友了。
            if (isRead == null || isRead.equals("0")){
                LogUtils.I("TAG", "isRead != null 未阅读");

                // An unread message still hides the button when its sender is already a friend.
                if (isInclude(friendid)){
                    holder.aBtn.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);
                    holder.add.setEnabled(false);
                }else{
                    holder.aBtn.setVisibility(View.VISIBLE);
                    holder.add.setVisibility(View.GONE);

                }
            }else{
                // Any read state other than null or "0" is treated as handled, and the row always
                // shows the disabled label.
                LogUtils.I("TAG", "isRead == null 阅读 ");
                holder.aBtn.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setEnabled(false);
            }

                // Set on every bind, replacing the listener from the row's previous use, and
                // captures this row's msgId and friendid.
                holder.aBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AddFriendApplyReq addFriendApplyReq = new AddFriendApplyReq();
                        // A row with no sender id makes the tap do nothing; a non-numeric id makes
                        // Integer.parseInt throw NumberFormatException.
                        if (friendid == null) {
                            return;
                        }
                        addFriendApplyReq.setFromUserid(Integer.parseInt(friendid));
                        addFriendApplyReq.setIsAgree("3");

                        HttpUtil.postByUser(addFriendApplyReq, new HttpBaseCallback<AddFriendApplyResp>() {
                            @Override
                            public void onSuccess(AddFriendApplyResp addFriendApplyResp) {
                                if (HttpErrorUtil.processHttpError(context, addFriendApplyResp)) {
                                    // Return code "408" shows the server's message as a toast and
                                    // skips both the refresh and the read-state update. Any other
                                    // accepted response casts context to MsgListActivity, so the
                                    // adapter must be created with that activity or the cast
                                    // throws ClassCastException.
                                    if (addFriendApplyResp.getRetCode().equals("408")) {
                                        ToastUtils.show(context, addFriendApplyResp.getRetMsg());
                                    } else {
                                        //刷新数据
                                        ((MsgListActivity) context).updateList();

                                        //加为朋友之后，通知后台不显示添加好友按钮
                                        updateMsgReadState(msgId);

                                    }

                                }
                            }

                            @Override
                            public void onFinished() {

                            }

                        });


                    }
                });


            }

        return view;
    }

    class ViewHolder {
        ImageView path;
        TextView content;
        Button aBtn;
        TextView add;
    }

        /**
         * Posts the message id to mark it read. The response is only checked and logged, and
         * nothing in this adapter changes until the list is loaded again.
         */
        private void updateMsgReadState(int msgId) {

            LogUtils.I("TAG", "updateMsgReadState =b start ");
            UpdateReadStateByIdReq updateReadStateByIdReq = new UpdateReadStateByIdReq();
            updateReadStateByIdReq.setId(msgId);
            HttpUtil.postByUser(updateReadStateByIdReq, new HttpBaseCallback<UpdateReadStateByIdResp>() {
                @Override
                public void onSuccess(UpdateReadStateByIdResp updateReadStateByIdResp) {
                    if (HttpErrorUtil.processHttpError(context, updateReadStateByIdResp)) {

                        LogUtils.I("TAG", "updateMsgReadState =b end ");
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }

    //判断是否已经是好友
    private boolean isInclude(String id){
        if (friedList != null){
            LogUtils.I("TAG", "friedList==="+friedList);
            for (int i =0; i<friedList.size(); i ++ ){
                //好友对象
                int friedid  = friedList.get(i).getFriendid();
                LogUtils.I("TAG", "==friedid==" +friedid);

                // The match is textual on the decimal form of the int id: "12" matches friend id
                // 12, while "012" or a null id matches nothing.
                if (String.valueOf(friedid).equals(id)){
                    return true;
                }

            }
        }
        return false;
    }

}
