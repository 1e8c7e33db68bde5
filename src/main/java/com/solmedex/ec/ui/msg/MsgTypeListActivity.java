/*
 * Shows a pull-to-refresh list of message categories for a logged-in user and routes taps to the
 * matching screen. Each resume and each pull re-queries the categories; the success callback keeps
 * only order and IM-reminder rows and then appends a local IM entry, so after a filled response
 * the IM row is last. Tapping a row with unread messages posts a mark-read request before opening
 * that category's message list, while the IM row opens the chat screen instead. The mMore panel
 * with its text serves as the empty or error state.
 */
package com.solmedex.ec.ui.msg;

import static com.solmedex.ec.push.MsgConstants.Msg_Type_IM;
import static com.solmedex.ec.push.MsgConstants.Msg_Type_dingdan;
import static com.solmedex.ec.push.MsgConstants.Msg_Type_imtixing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshBase.OnRefreshListener;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.MsgTypeAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.msg.QueryTypeReq;
import com.solmedex.ec.http.req.msg.UpdateMsgReadReq;
import com.solmedex.ec.http.resp.msg.QueryTypeResp;
import com.solmedex.ec.http.resp.msg.QueryTypeResp.MsgTypeItem;
import com.solmedex.ec.http.resp.msg.UpdateMsgReadResp;
import com.solmedex.ec.ui.im.IMActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeListActivity extends BaseActivity implements OnClickListener {

    private PullToRefreshListView mMessageList;
    private MsgTypeAdapter        mMsgTypeAdapter;
    private TitleBarView          mTitleView;
    private View                  mMore;
    /**
     * Shared with mMsgTypeAdapter by reference, so it is only changed in place (clear, addAll,
     * add) and never reassigned.
     */
    private List<MsgTypeItem>     dataList = new ArrayList<>();
    private TextView              content;

    public static void startActivity(Context context) {
        // When the user is not logged in the call does nothing and no screen opens.
        if (UserUtil.isLogin(context)) {
            context.startActivity(new Intent(context, MsgTypeListActivity.class));
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_message_type;
    }

    @Override
    protected void findView() {

        mTitleView = $(R.id.msg_type_titlebar);
        mMessageList = $(R.id.msg_type_list);
        mMore = $(R.id.back_rl);
        content = $(R.id.tv_content);

        mMsgTypeAdapter = new MsgTypeAdapter(getContext(), dataList);
        mMessageList.setAdapter(mMsgTypeAdapter);

    }

    @Override
    protected void regListener() {

        mTitleView.setRightClick(this);
        mMessageList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (dataList != null) {
                    // Positions are shifted down by one to index dataList, so list position 1
                    // reads dataList[0].
                    MsgTypeItem msgTypeItem = dataList.get(position - 1);
                    // The IM row skips the mark-read call and returns before MsgListActivity is
                    // opened.
                    if (msgTypeItem.getType().equals(Msg_Type_IM)) {
                        startActivity(new Intent(getContext(), IMActivity.class));
                        return;
                    }
                    // The mark-read request runs asynchronously, so the message list at the end of
                    // this block opens at once without waiting for it.
                    if (msgTypeItem.getNoread() != 0) {
                        int id2 = msgTypeItem.getId();
                        UpdateMsgReadReq reg = new UpdateMsgReadReq();
                        reg.setId(id2);
                        HttpUtil.postByUser(reg, new HttpBaseCallback<UpdateMsgReadResp>() {

                            public void onSuccess(UpdateMsgReadResp result) {

                                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                                    // Only redraws the list; the noread values in dataList are not
                                    // changed here, and the fresh counts come from the reload in
                                    // onResume.
                                    mMsgTypeAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }

                    MsgListActivity.startActivity(getContext(), msgTypeItem.getType());
                }
            }
        });

        mMessageList.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> p) {

                getTypeInfo();
            }
        });

    }

    @Override
    protected void loadData() {

        // Only the title is set here; the category data is fetched in onResume.
        mTitleView.setBaseType(this, "信息中心");
    }

    private void getTypeInfo() {

        // The cached result is only logged; the list is filled solely from onSuccess.
        HttpUtil.postByUserToCache(10, new QueryTypeReq(), new HttpCacheCallback<QueryTypeResp>() {

            public boolean onCache(QueryTypeResp result) {

                LogUtils.D("EC-msg", "消息:onCache");
                return false;
            }

            public void onSuccess(QueryTypeResp result) {

                LogUtils.D("EC-msg", "消息:onSuccess");
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getRows() != null && !result.getRows().isEmpty()) {

                        List<MsgTypeItem> rows = result.getRows();
                        List<MsgTypeItem> noOrdList = new ArrayList<>();

                        int newMsg = 0;
                        for (int i = 0; i < rows.size(); i++) {
                            MsgTypeItem msgTypeItem = rows.get(i);

                            // 只保留订单和IM提醒两种类型
                            if (Msg_Type_dingdan.equals(msgTypeItem.getType())
                                    || Msg_Type_imtixing.equals(msgTypeItem.getType())) {
                                noOrdList.add(msgTypeItem);
                                newMsg += msgTypeItem.getNoread();
                            }
                        }

                        // The old contents are replaced, and the empty-state panel is hidden
                        // because rows arrived.
                        dataList.clear();
                        mMore.setVisibility(View.GONE);
                        dataList.addAll(noOrdList);
                        // 添加IM功能
                        MsgTypeItem im = new MsgTypeItem();
                        // Added after the filtered server rows, so with two kept rows the IM item
                        // sits at index 2 and is tapped at list position 3.
                        im.setType(Msg_Type_IM);
                        dataList.add(im);
                        mMsgTypeAdapter.notifyDataSetChanged();
                    } else {
                        // With no rows, dataList keeps whatever it held before and the empty
                        // message is shown over it.
                        mMore.setVisibility(View.VISIBLE);
                        mMore.setFocusable(false);
                        content.setText("亲，您还没有消息内容哦...");
                        ToastUtils.show(getContext(), "没有更多了哦！");
                    }
                }
            }

            @Override
            public void onFinished() {

                LogUtils.D("EC-msg", "消息:onFinished");
                // Stops the pull-to-refresh indicator once the request is over.
                mMessageList.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                super.onError(ex, isOnCallback);
                // The network error panel appears only when nothing has been loaded yet; otherwise
                // the earlier list stays visible.
                if (dataList == null || dataList.isEmpty()) {
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }

        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloading on every resume refreshes unread counts after returning from a message list or
        // the chat screen.
        getTypeInfo();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the title bar's right image opens the drop-down popup, anchored to the tapped
            // view.
            case R.id.title_right_imageview:
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
                break;

        }
    }

    @Override
    public void requestServer() {

    }
}
