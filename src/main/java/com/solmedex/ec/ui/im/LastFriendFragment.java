/*
 * Shows the user's recent chat contacts in a pull-to-refresh list. Contacts are fetched from the
 * server 15 rows per page, and each row is stamped with the last-sent time from the local RongIM
 * conversation list. The currentPage and dataList fields are shared by every refresh path.
 * onResume and pull-down reset them and reload page 1, pull-up appends the next page, and an empty
 * or failed page rolls currentPage back. Tapping a row goes through startTalk, which registers the
 * talk on the server and loads the user before opening a RongIM private chat. Long-pressing a row
 * offers to clear its local messages or delete the contact on the server.
 */
package com.solmedex.ec.ui.im;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImLastFriendListAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.GetCustomerServiceReq;
import com.solmedex.ec.http.req.im.IMDelLastFriendReq;
import com.solmedex.ec.http.req.im.IMGetLastFriendListReq;
import com.solmedex.ec.http.req.im.IMStartTalkReq;
import com.solmedex.ec.http.resp.im.GetCustomerServiceResp;
import com.solmedex.ec.http.resp.im.IMDelLastFriendResp;
import com.solmedex.ec.http.resp.im.IMGetLastFriendListResp;
import com.solmedex.ec.http.resp.im.IMStartTalkResp;
import com.solmedex.ec.im.RongCloudEvent;
import com.solmedex.ec.utils.DateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.DialogManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastFriendFragment extends BaseFragment {
    /**
     * Next page number to request. getLastFriendData sends it and advances it in one step, and its
     * callbacks step it back when a page yields nothing.
     */
    private int             currentPage = 1;
    /**
     * Rows loaded so far, in load order. List position i maps to index i-1 here. After each page
     * it is replaced by the result of TUtils.addData.
     */
    private List<IMGetLastFriendListResp.LastFriendItem>   dataList = new ArrayList<IMGetLastFriendListResp.LastFriendItem>();
    private PullToRefreshListView       mListView;
    private ImLastFriendListAdapter     mAdapter;
    /**
     * Id of the first customer-service account returned by getServerUserId. It stays -1 until that
     * lookup succeeds with a non-empty list.
     */
    private int mServerUserId = -1;
    /**
     * Placeholder panel, with content as its message. It is shown instead of the list when the
     * first page is empty, or when a network error leaves no rows loaded.
     */
    private View mMore;
    private TextView content;

    @Override
    protected void findView(View view) {
        mListView    = $(R.id.listview);
        mMore        = view.findViewById(R.id.back_rl);
        content     =  (TextView) view.findViewById(R.id.tv_content);
        mAdapter    = new ImLastFriendListAdapter(getmContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        // Both pull directions are enabled: pulling down restarts from page 1, and pulling up
        // loads the following page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before the request so that getLastFriendData sends page 1. The
                // list is emptied and pushed to the adapter first, so old rows are not shown
                // alongside the fresh page.
                currentPage = 1;
                if (dataList != null) {
                    dataList.clear();
                    mAdapter.setmListData(dataList);
                }

                getLastFriendData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getLastFriendData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one against dataList, so position 1 is the first
                // item.
                IMGetLastFriendListResp.LastFriendItem tempitem = dataList.get(position-1);
                if(tempitem != null) {
                    int userId = tempitem.getFriendid();
                    String userName = tempitem.getNickname();
                    startTalk(getContext(), userId, userName);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The item and position are captured here and used later by the dialog's buttons.
                final IMGetLastFriendListResp.LastFriendItem friendItem = dataList.get(position-1);

                DialogInterface.OnClickListener listener    =    new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the chosen menu entry. Entry 0 clears the local
                        // RongIM history of the private conversation with this friend. Entry 1
                        // deletes the recent-contact record on the server.
                        switch (which){
                            case 0:
                                RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, String.valueOf(friendItem.getFriendid()));
                                break;

                            case 1:
                                IMDelLastFriendReq     imDelLastFriendReq    =    new IMDelLastFriendReq();
                                // The delete is keyed by the record id, not by the friend id that
                                // the chats use.
                                imDelLastFriendReq.setId(friendItem.getId());
                                HttpUtil.postByUser(imDelLastFriendReq, new HttpBaseCallback<IMDelLastFriendResp>(){
                                    @Override
                                    public void onSuccess(IMDelLastFriendResp data) {
                                        if(HttpErrorUtil.processHttpError(data)) {
                                            // The row is dropped locally only after the server
                                            // confirms, at the index captured when the menu
                                            // opened.
                                            dataList.remove(position -1);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                                break;
                        }
                    }
                };

                DialogManager.getInstall().imLinkMenu(getmContext(), listener);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * Opens a private chat with friendId, but only when UserUtils.isNeedLoginFrist returns true
     * for context. It first posts a start-talk request with group id 0. If the response passes
     * HttpErrorUtil, IMDaoUtil loads the user, and its callback records the friend id in
     * RongCloudEvent and launches RongIM. The chat title falls back to a fixed label when
     * friendName is empty. A null context returns at once, and a request error is logged and shown
     * as a toast.
     */
    private void startTalk(final Context context, final int friendId, final String friendName){
        if(context == null)
            return;

        if(UserUtils.isNeedLoginFrist(context)){
            IMStartTalkReq  req = new IMStartTalkReq();
            req.setFriendid(friendId);
            req.setGroupid(0);
            HttpUtil.postByUser(req, new HttpBaseCallback<IMStartTalkResp>(){
                @Override
                public void onSuccess(IMStartTalkResp data) {
                    if(HttpErrorUtil.processHttpError(context, data)){
                        IMDaoUtil.getIMUser2RunHttp(friendId, new IMDaoUtil.IMCallback(){
                            @Override
                            public void callback(){
                                RongCloudEvent.setFriendId(friendId);
                                String title =  StringUtils.isEmpty(friendName) ? "聊天" : friendName;
                                RongIM.getInstance().startPrivateChat(context, String.valueOf(friendId), title);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                    ToastUtils.show(context, "网络异常，请检查网络或稍后再试");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

	@Override
    protected void loadData() {
        getServerUserId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so returning to the screen refreshes the
        // list instead of appending the next page.
        currentPage = 1;
        if (dataList != null) {
            dataList.clear();
            mAdapter.setmListData(dataList);
        }
        getLastFriendData();
    }

    @Override
    public void requestServer() {

    }

    /**
     * Requests one page of 15 recent contacts. currentPage++ sends the current value and then
     * advances the field, so a first call sends page 1 and leaves the field at 2.
     */
    private void getLastFriendData(){
        final IMGetLastFriendListReq req    =    new IMGetLastFriendListReq();
        req.setRows(15);
        req.setPage(currentPage++);
        HttpUtil.postByUser(req, new HttpBaseCallback<IMGetLastFriendListResp>(){
            @Override
            public void onSuccess(IMGetLastFriendListResp data) {
                if(HttpErrorUtil.processHttpError(getmContext(), data)){
                    // A non-empty page hides the placeholder and appends to dataList. It then
                    // re-syncs the last-message times for every accumulated row, not just the new
                    // ones.
                    if(data.getData() != null && !data.getData().isEmpty()){
                        mMore.setVisibility(View.GONE);
                        dataList = TUtils.addData(dataList, data.getData());
                        mAdapter.setmListData(dataList);
                        getSynchronizedHisttoryConversations(dataList);
                    }else{
                        // An empty page undoes the advance, so the next pull-up asks for the same
                        // page again. For example, after page 3 comes back empty, currentPage goes
                        // from 4 back to 3. If the value lands on 1, even the first page was
                        // empty, so the placeholder shows the no-contacts message.
                        currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
                        if(currentPage == 1){
                            mMore.setVisibility(View.VISIBLE);
                            mMore.setFocusable(false);
                            content.setText("亲，您最近没有联系的朋友哦...");
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh animation once the request finishes.
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back the page advance the same way an empty page does, so a retry requests
                // the failed page again. The placeholder and toast appear only when no rows are on
                // screen.
                currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
                super.onError(ex, isOnCallback);

                if(dataList == null || dataList.isEmpty()) {
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getmContext(), "网络异常,请稍后再试");
                }
            }
        });
    }


    /**
     * Stores the id of the first account in the customer-service response in mServerUserId. An
     * error or an empty list leaves the previous value.
     */
    protected void getServerUserId() {
        GetCustomerServiceReq	req		=	new GetCustomerServiceReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<GetCustomerServiceResp>(){

            @Override
            public void onSuccess(GetCustomerServiceResp data) {
                if(HttpErrorUtil.processHttpError(getContext(), data)) {
                    if(data.getData() != null && !data.getData().isEmpty()){
                        mServerUserId = data.getData().get(0).getId();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills each item's edt from the local RongIM conversation list. Conversations are first
     * indexed by target id with their sent time. An item whose friend id, as a string, matches a
     * target gets that time converted by DateUtil.longToDate. Items without a matching
     * conversation keep their server value, and if two conversations share a target, the later one
     * in the list wins. The adapter is refreshed only when the lookup succeeds; lookup errors are
     * ignored.
     */
    private void  getSynchronizedHisttoryConversations(final List<IMGetLastFriendListResp.LastFriendItem> datas){
        if(datas != null){
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    Map<String, Long> datasMap = new HashMap<String, Long>();
                    for(int i = 0; i < conversations.size(); i++){
                        datasMap.put(conversations.get(i).getTargetId(), conversations.get(i).getSentTime());
                    }

                    for(IMGetLastFriendListResp.LastFriendItem item: datas){
                        if(datasMap.get(String.valueOf(item.getFriendid())) == null){
                            continue;
                        }

                        item.setEdt(DateUtil.longToDate(datasMap.get(String.valueOf(item.getFriendid()))));
                    }
                    mAdapter.setmListData(datas);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

    }



    @Override
    protected int loadLayout() {
        return R.layout.fragment_listview;
    }
}
