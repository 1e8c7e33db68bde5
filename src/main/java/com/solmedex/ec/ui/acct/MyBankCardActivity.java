/*
 * Lists the user's bound bank cards, lets the user unbind one after confirming in a dialog, and
 * links to the screen for binding a new card. updateHttpData posts a card query and either fills
 * BankCardAdapter or shows an empty-state panel. It runs on every onResume, on each
 * pull-to-refresh through GetDataTask, and after a successful unbind, so the list is refetched
 * whenever it may have changed. The empty-state panel and its text view are shared by the no-cards
 * case and the network-error case.
 */
package com.solmedex.ec.ui.acct;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.BankCardAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardQueryReq;
import com.solmedex.ec.http.req.acct.AcctBankCardUnBindReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardUnBindResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class MyBankCardActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView listview;
    private TitleBarView title;
    /**
     * Empty-state panel shown in place of the list when there are no cards or nothing could be
     * loaded; its message is written into content.
     */
    private View more;
    private TextView content;
    private BankCardAdapter mAdapter;
    private Button bind;

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void findView() {
        listview = $(R.id.bank_card_refresh_listview);
        title = $(R.id.bank_card_titlebar);
        bind = $(R.id.bind_new_bank_card);
        more = $(R.id.back_rl);
        content = $(R.id.tv_content);
        // The adapter starts empty; updateHttpData fills it, first when onResume runs.
        mAdapter = new BankCardAdapter(this);
        listview.setAdapter(mAdapter);

        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitle(R.string.mybankcard);
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setRightImage(R.drawable.image_more);
        title.setLeftImage(R.drawable.back_selector);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(backListener);
        title.setRightClick(popListener);
        bind.setOnClickListener(bindListener);
        listview.setOnRefreshListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before the adapter item is looked up.
                // item is final because the dialog's confirm listener reads it later.
                final AcctBankCardQueryResp.AcctBankCardItem item = (AcctBankCardQueryResp.AcctBankCardItem) mAdapter.getItem(position-1);
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage("确定解除该银行绑定吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unbinding starts only after the user confirms; cancelling just dismisses
                        // the dialog.
                        CancelBandBankCard(item);
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create();
                dialog.show();

            }
        });
    }

    /**
     * Both hooks are empty here; onResume and pull-to-refresh drive the loading instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void requestServer() {
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyBankCardActivity.this.finish();
        }
    };

    private View.OnClickListener popListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TitleBarPopWindows(MyBankCardActivity.this).setPopupWidowDropDown(v);
        }
    };

    private View.OnClickListener bindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Coming back from the bind screen triggers onResume, which reloads the card list.
            startActivity(new Intent(MyBankCardActivity.this, OrderBankBindActivity.class));

        }
    };

    private void updateHttpData() {
        AcctBankCardQueryReq req = new AcctBankCardQueryReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardQueryResp>() {

            @Override
            public void onSuccess(AcctBankCardQueryResp result) {
                // Only a response that processHttpError accepts changes the list. A rejected
                // response leaves the current cards in place, and onFinished still ends the pull.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        more.setVisibility(View.GONE);
                        mAdapter.setData(result.getData());
                    } else {
                        // Clearing the adapter removes cards left from an earlier load, for
                        // example after the last card has been unbound.
                        mAdapter.setData(null);
                        more.setVisibility(View.VISIBLE);
                        more.setFocusable(false);
                        content.setText("亲，您还没有绑定银行卡哦，快点去绑定吧...");
                    }
                }
            }

            @Override
            public void onFinished() {
                listview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error keeps any cards already shown and switches to the error panel
                // only when nothing is listed.
                if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    more.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The task only starts the request; onFinished in updateHttpData, not onPostExecute, ends
        // the pull.
        new GetDataTask().execute();
    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            updateHttpData();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 
     * 解绑银行卡
     * 
     * @param item
     */
    private void CancelBandBankCard(AcctBankCardQueryResp.AcctBankCardItem item) {
        AcctBankCardUnBindReq req = new AcctBankCardUnBindReq();
        // The server identifies the card to unbind by its id. On success the list is reloaded so
        // the unbound card disappears.
        req.setId(item.getId());
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardUnBindResp>() {

            @Override
            public void onSuccess(AcctBankCardUnBindResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    ToastUtils.show(getContext(), "银行卡解绑成功");
                    updateHttpData();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the bind screen or
        // any other screen.
        updateHttpData();
    }
}
