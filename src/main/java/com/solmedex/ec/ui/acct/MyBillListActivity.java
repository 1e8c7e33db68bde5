/*
 * Lists the user's account bill flow in a pull-to-refresh list of 15 rows per page. loadData
 * starts at page one; a pull-down reloads page one and a pull-up asks for the page after
 * mCurIndex. getCurrentBillList keeps the requested page in target and moves mCurIndex to it only
 * when that page returns rows, so an empty or failed page leaves paging where it was. Rows are
 * appended to mDatas, which is handed to the inner BillListAdapter. Each row shows its amount
 * signed and coloured by its direction.
 */
package com.solmedex.ec.ui.acct;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBillFlowReq;
import com.solmedex.ec.http.resp.acct.AcctBillFlowResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyBillListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyBillListActivity";
    private TitleBarView mTitleView;
    private PullToRefreshListView mBankCardList;
    /**
     * Rows of every loaded page. The same list object is passed to the adapter, so clearing it
     * also empties what the adapter holds.
     */
    private List<AcctBillFlowResp.FlowItem> mDatas = new ArrayList<>();
    private BillListAdapter mAdapter;
    /**
     * Last page that returned rows, starting at 1.
     */
    private int mCurIndex = 1;
    /**
     * Empty-state panel, shown when page one has no rows.
     */
    private View noMore;
    private TextView backround_text;
    private TextView content;
    private ImageView backround_image;

    @Override
    protected int loadLayout() { return R.layout.activity_my_bill; }

    @Override
    protected void findView() {
        mTitleView = (TitleBarView) findViewById(R.id.titlebar);
        mTitleView.setBaseType(this, "交易记录");
        noMore = $(R.id.back_rl);
        backround_text = $(R.id.backround_text);
        backround_image = $(R.id.backround_image);
        content = $(R.id.tv_content);
        mBankCardList = (PullToRefreshListView)findViewById(R.id.bill_list);
        mAdapter = new BillListAdapter();
        mBankCardList.setAdapter(mAdapter);
        // Both pull directions are enabled; regListener sets the same mode again.
        mBankCardList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        mTitleView.setLeftClick(this);
        mTitleView.setRightClick(this);
        mBankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,int i, long l) {
            }
        });
        mBankCardList.setMode(PullToRefreshBase.Mode.BOTH);
        mBankCardList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentBillList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentBillList(false);
            }
        });
    }

    @Override
    public void requestServer() {
    }

    @Override
    protected void loadData() {

        // The empty panel's text and image are set before the first request, so they are ready if
        // page one comes back empty.
        backround_text.setText("暂时还没交易记录呢");
        backround_image.setImageResource(R.drawable.bg_bill_empty);
        mCurIndex = 1;
        if(mDatas != null) {
            mDatas.clear();
        }
        getCurrentBillList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
                pop.setPopupWidowDropDown(v);
                break;
        }
    }

    /**
     * With isRefresh true this requests page 1 and replaces mDatas; with false it requests
     * mCurIndex + 1 and appends. Example: once pages 1 and 2 are loaded mCurIndex is 2, so a
     * pull-up asks for page 3, and if that page has rows mCurIndex becomes 3.
     */
    protected void getCurrentBillList(final boolean isRefresh) {
        AcctBillFlowReq req = new AcctBillFlowReq();
        int page = 1;
        if(!isRefresh){
            page = mCurIndex + 1;
        }
        req.setPage(page);
        req.setRows(15);
        // Holds the requested page for the callback, so mCurIndex does not move until rows
        // actually arrive.
        final int target = page;
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBillFlowResp>(){
            @Override
            public void onSuccess(AcctBillFlowResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if(result.getData() != null && result.getData().size() > 0) {
                        noMore.setVisibility(View.GONE);
                        // The clear happens only inside the success path, so a refresh that fails
                        // keeps the old rows on screen.
                        if(isRefresh && mDatas != null) {
                            mDatas.clear();
                        }
                        mCurIndex = target;
                        mDatas.addAll(result.getData());
                        mAdapter.setData(mDatas);
                    }else {
                        // An empty later page only reports that there is no more. An empty page
                        // one shows the empty panel and gives the adapter a new empty list, while
                        // mDatas keeps its contents.
                        if(target > 1){
                            ToastUtils.show(getContext(), "没有更多了哦！");
                        }else{
                            noMore.setVisibility(View.VISIBLE);
                            mAdapter.setData(new ArrayList<AcctBillFlowResp.FlowItem>());
                            ToastUtils.show(getContext(), "亲，您还没有账单流水哦...");
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
                // Ends the refresh indicator once the request is over.
                mBankCardList.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    /**
     * Adapter over a list it does not copy; setData swaps the reference and redraws the rows.
     */
    public class BillListAdapter extends BaseAdapter {
        private List<AcctBillFlowResp.FlowItem> currentDatas = new ArrayList<>();
        @Override
        public int getCount() {
            // A null list counts as empty.
            if(currentDatas != null) {
                return currentDatas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position; getView reads rows straight from currentDatas.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setData(List<AcctBillFlowResp.FlowItem> list) {
            this.currentDatas = list;
            notifyDataSetChanged();
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows take their holder from the view's tag; the new holder is filled only
            // for freshly inflated rows.
            ViewHolder holder = new ViewHolder();
            if(view == null){
                view = LayoutInflater.from(MyBillListActivity.this).inflate(R.layout.bill_listview_item, viewGroup, false);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.state = (TextView) view.findViewById(R.id.bill_state);
                holder.sn = (TextView) view.findViewById(R.id.bill_sn);
                holder.money = (TextView) view.findViewById(R.id.cash_number);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            // Guard against positions past the list's end, where the recycled view is returned as
            // it was.
            if(currentDatas != null && currentDatas.size() > i){
                AcctBillFlowResp.FlowItem item = currentDatas.get(i);
                holder.time.setText(item.getTradedate());
                holder.state.setText(item.getName());
                holder.sn.setText(item.getSn());
                // Rows marked "out" are shown as negative in orange, and all others as positive.
                // When state is "5", an outgoing row shows settleFund and an incoming row shows
                // fund; for any other state the two fields swap.
                if(item.getInorout() != null && item.getInorout().equals("out")){
                    // Example: an outgoing row with a state other than "5" and a fund of 12.5
                    // shows "￥  -12.50". The device locale decides the decimal separator.
                    String text = "￥  -" + String.format(Locale.getDefault(),"%.2f",Double.valueOf("5".equals(item.getState()) ? item.getSettleFund() : item.getFund()));
                    holder.money.setText(text);
                    holder.money.setTextColor(ContextCompat.getColor(getContext(), R.color.color_orange));
                }else{
                    String text = "￥  +" + String.format(Locale.getDefault(),"%.2f",Double.valueOf("5".equals(item.getState()) ? item.getFund() : item.getSettleFund()));
                    holder.money.setText(text);
                    holder.money.setTextColor(ContextCompat.getColor(getContext(),R.color.color_text_bottom_checked));
                }
            }
            return view;
        }
    }

    /**
     * Cached views of one bill row, kept in the row's tag.
     */
    class ViewHolder {
        TextView time, state, sn, money;
    }

}
