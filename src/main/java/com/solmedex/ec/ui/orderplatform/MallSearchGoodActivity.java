/*
 * Searches mall goods by name or by brand and shows the results in a paged pull-to-refresh list,
 * where each row can change an order quantity or open the good's detail screen. A search submitted
 * from the keyboard resets paging and calls queryGoodList, which posts one page and merges the
 * response into mGoodLists before handing the whole list to the adapter. A pull-down or a quantity
 * change also goes back to page 1 and re-queries with the last submitted text. A pull-up reuses
 * currentNum, which already points at the following page. The search-type label is read on every
 * request, so toggling it takes effect on the next query.
 */
package com.solmedex.ec.ui.orderplatform;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderPlatformGoodAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.GoodFuzzyQueryReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberDecreaseReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberIncreaseReq;
import com.solmedex.ec.http.resp.orderplatform.OrderNumberIncreaseResp;
import com.solmedex.ec.http.resp.orderplatform.QueryGoodByTypeIdResp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MallSearchGoodActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OrderPlatformGoodAdapter.NumberIncreaseListener, OrderPlatformGoodAdapter.NumberDecreaseListener, PullToRefreshBase.OnRefreshListener2 {
    private EditText mInputET;
    private TextView mCancelBtn;
    private View mBackLO;
    private View mContainerFL;
    private PullToRefreshListView mListView;
    private OrderPlatformGoodAdapter mAdapter;
    /**
     * Holds every page loaded for the current query; it is replaced by what TUtils.addData returns
     * and cleared whenever paging restarts.
     */
    private List<QueryGoodByTypeIdResp.MallGoodInfoItem> mGoodLists = new ArrayList<>();
    private Button mBackBtn;
    private TextView mBackMsg;
    private ImageView mBackImg;
    private TextView mSearchType;

    /**
     * Page number of the next request: post-incremented when a request is built and stepped back
     * when a page comes back with no data.
     */
    private int currentNum;
    /**
     * Last text submitted from the keyboard; pull refreshes and quantity changes repeat this
     * search rather than whatever is typed now.
     */
    private String fuzzyName;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mall_search_good;
    }

    @Override
    protected void findView() {
        mInputET = (EditText) $(R.id.search_edittext);
        mCancelBtn = (TextView) $(R.id.btn_cancel);
        mListView = (PullToRefreshListView) $(R.id.search_listview);
        mBackLO = $(R.id.background_layout);
        mContainerFL = $(R.id.container_framelayout);
        mBackBtn = (Button) $(R.id.back_capture);
        mBackImg = (ImageView) $(R.id.iv_back);
        mBackMsg = (TextView) $(R.id.tv_content);
        mSearchType = (TextView) $(R.id.search_type);
        mInputET.requestFocus();
        mAdapter = new OrderPlatformGoodAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mCancelBtn.setOnClickListener(this);
        mInputET.setOnEditorActionListener(this);
        mAdapter.setDecreaseListener(this);
        mAdapter.setIncreaseListener(this);
        // BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label alternates between "商品" (goods) and "品牌" (brand); queryGoodList sends
                // searchtype "2" whenever it is not "商品".
                if (mSearchType.getText().toString().equals("商品")) {
                    mSearchType.setText("品牌");
                } else {
                    mSearchType.setText("商品");
                }
                // Clears rows and paging but sends no request, so results for the new type appear
                // only after the next search.
                currentNum = 1;
                if (mGoodLists != null) {
                    mGoodLists.clear();
                }
                mAdapter.setData(null);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mGoodLists != null && !mGoodLists.isEmpty() && mGoodLists.size() >= position) {
                    // The clicked row's good is read at index position - 1 of mGoodLists.
                    QueryGoodByTypeIdResp.MallGoodInfoItem good = mGoodLists.get(position - 1);
                    if (good != null) {
                        OrderGoodDetailActivity.startActivity(getContext(), good.getGoodssaleid(), good.getGoodsno());
                    }
                }
            }
        });
        EditUtils.checkEmoji(getContext(), mInputET);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts the IME search action or a search key event; event is checked for null before
        // its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            fuzzyName = mInputET.getText().toString();
            if (mInputET.getText() != null
                    && fuzzyName != null
                    && !fuzzyName.isEmpty()) {
                // New search: page 1, old rows dropped and the adapter blanked before the request,
                // so earlier results don't linger while it loads.
                currentNum = 1;
                if (mGoodLists != null) {
                    mGoodLists.clear();
                }
                mAdapter.setData(null);
                queryGoodList(fuzzyName);
                handled = true;
            } else {
                // Empty input shows the field's hint as a toast, and handled stays false so the
                // editor treats the action as unhandled.
                ToastUtils.show(getContext(), mInputET.getHint());
            }
        }
        return handled;
    }

    private void queryGoodList(String fuzzyName) {
        GoodFuzzyQueryReq req = new GoodFuzzyQueryReq();
        req.setGoodsname(fuzzyName);
        // The post-increment sends currentNum and leaves it one ahead. For example, the first
        // search sends page 1 and leaves 2, and a pull-up then sends 2 and leaves 3; each page
        // asks for 15 rows.
        req.setPage(currentNum++);
        req.setRows(15);
        // A goods search sends no searchtype at all; only the brand label adds "2".
        if (!mSearchType.getText().toString().equals("商品")) {
            req.setSearchtype("2");
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<QueryGoodByTypeIdResp>() {
            @Override
            public void onSuccess(QueryGoodByTypeIdResp result) {
                // The result is used only when processHttpError returns true.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() != null) {
                        // Pages accumulate, and the adapter always receives the full merged list,
                        // not just the new page.
                        mGoodLists = TUtils.addData(mGoodLists, result.getData());
                        mAdapter.setData(mGoodLists);
                        mContainerFL.setVisibility(View.VISIBLE);
                        mBackLO.setVisibility(View.GONE);
                    } else {
                        // An empty page undoes the increment so the next pull-up asks for the same
                        // page again. For example, an empty first page takes currentNum from 2
                        // back to 1 and shows the "nothing found" state; an empty page 2 takes it
                        // from 3 back to 2 and keeps the rows already listed.
                        currentNum = currentNum > 1 ? currentNum - 1 : currentNum;
                        if (currentNum == 1) {
                            mContainerFL.setVisibility(View.VISIBLE);
                            // Empty state: the overlay is shown without its button, with a message
                            // meaning "Sorry, nothing matched".
                            mBackLO.setVisibility(View.VISIBLE);
                            mBackBtn.setVisibility(View.GONE);
                            mBackImg.setImageResource(R.drawable.bg_2);
                            mBackMsg.setText("抱歉，没有找到你想要的！");
                        }

                    }
                }
            }

            @Override
            public void onFinished() {
                // Stops the refresh indicator once the request finishes.
                mListView.onRefreshComplete();
            }
        });
    }


    @Override
    public void numberDecrease(Integer goodssaleid, int position, Integer goodnum) {
        if (mAdapter != null) {
            // The loading dialog is dismissed in the request's onFinished.
            getLoadingDialog().show();
            decreaseNum(goodssaleid, position);
        }
    }

    @Override
    public void numberIncrease(Integer goodssaleid, int position, Integer goodnum) {
        if (mAdapter != null) {
            getLoadingDialog().show();
            increaseNum(goodssaleid, position);
        }
    }


    /**
     * Posts the sale id; on success it restarts from page 1 and re-runs the last search, so the
     * list shows quantities as the server now has them.
     */
    private void decreaseNum(Integer goodssaleid, Integer position) {
        if (goodssaleid != null) {
            OrderNumberDecreaseReq decreaseReq = new OrderNumberDecreaseReq();
            decreaseReq.setSaleid(goodssaleid);
            HttpUtil.postByUser(decreaseReq,new HttpBaseCallback<OrderNumberIncreaseResp>(){
                @Override
                public void onSuccess(OrderNumberIncreaseResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        currentNum = 1;
                        if (mGoodLists != null) {
                            mGoodLists.clear();
                        }
                        queryGoodList(fuzzyName);
                    }
                }

                @Override
                public void onFinished() {
                    getLoadingDialog().dismiss();
                }
            });
        }

    }

    private void increaseNum(Integer goodssaleid, Integer position) {
        if (goodssaleid != null) {
            // Same flow as decreaseNum, except the id goes through setSaleids.
            OrderNumberIncreaseReq increaseReq = new OrderNumberIncreaseReq();
            increaseReq.setSaleids(goodssaleid);
            HttpUtil.postByUser(increaseReq,new HttpBaseCallback<OrderNumberIncreaseResp>(){
                @Override
                public void onSuccess(OrderNumberIncreaseResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        currentNum = 1;
                        if (mGoodLists != null) {
                            mGoodLists.clear();
                        }
                        queryGoodList(fuzzyName);
                    }
                }

                @Override
                public void onFinished() {
                    getLoadingDialog().dismiss();
                }
            });
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restart paging before querying; old rows stay in the adapter until the new page is
        // handed over.
        currentNum = 1;
        if (mGoodLists != null) {
            mGoodLists.clear();
        }
        queryGoodList(fuzzyName);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No reset: currentNum was already advanced when the previous page was requested.
        queryGoodList(fuzzyName);
    }

}
