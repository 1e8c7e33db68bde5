/*
 * Shows the ordering platform's shopping cart. queryCartGoods loads the items into
 * OrderPlatformCartAdapter, and the fragment keeps the total, deposit, settle-button count and
 * select-all box in step with the adapter's per-row check states. Quantity changes and row
 * selections come back through the adapter's listener interfaces. Quantity changes post to the
 * server, reload the cart and send a broadcast with action com.lixin.cast and an index extra
 * naming the change. Select-all either asks the server for totals or zeroes them locally. mCartIds
 * holds the selected ids that the settle button passes to OrderConfirmActivity.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderPlatformCartAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartCountReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberDecreaseReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberIncreaseReq;
import com.solmedex.ec.http.req.orderplatform.QueryMyCartReq;
import com.solmedex.ec.http.resp.orderplatform.CartCountResp;
import com.solmedex.ec.http.resp.orderplatform.OrderNumberIncreaseResp;
import com.solmedex.ec.http.resp.orderplatform.QueryMyCartResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderCartListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OrderPlatformCartAdapter.NumberDecreaseListener, OrderPlatformCartAdapter.NumberIncreaseListener, OrderPlatformCartAdapter.SelectActionListener {

    private PullToRefreshScrollView mScrollView;
    private CommonListView mListView;
    private View mBackView;
    private Button mSettleAccount, mBackCapture;
    private TextView mTotalFund, mDeposit;
    private CheckBox mSelectAll;
    private OrderPlatformCartAdapter mAdapter;
    /**
     * Holds the last list received from queryCartGoods, or null when the server returned no data.
     */
    private List<QueryMyCartResp.CartGoodItem> mCartGoodItem;
    /**
     * Taken from the adapter in setmCartGoodItem and read again in selectAction. It stays null
     * until a non-null list has been set.
     */
    private Map<Integer, Boolean> selectSet;
    /**
     * Holds the ids handed to OrderConfirmActivity on settlement. Select-all fills it from each
     * item's getId, while selectAction replaces the reference with the list the adapter passes.
     */
    ArrayList<Integer> mCartIds = new ArrayList<>();
    /**
     * Holds the last count result stored by CountResult through setTotalData.
     */
    private CartCountResp.CountResultItem mTotalData;


    /**
     * queryCartGoods calls this after mAdapter.setData for a non-null list, so the check states
     * read here come after the adapter has received the new items. When every state is true, it
     * asks the server for totals and shows the item count; otherwise it zeroes the totals and
     * resets the settle label. A null list only clears the field.
     */
    public void setmCartGoodItem(List<QueryMyCartResp.CartGoodItem> mCartGoodItem) {
        this.mCartGoodItem = mCartGoodItem;
        if (mCartGoodItem != null) {
            selectSet = mAdapter.getmCheckBoxState();
            // For example, states {0:true, 1:true} take the counting branch, while {0:true,
            // 1:false} zero the totals.
            if (isAllSelect(selectSet)) {
                mSelectAll.setChecked(true);
                //统计整个购物车的结算
                CountResult();
                // 统计结算的数量
                CountGoodNums();
            } else {
                mSelectAll.setChecked(false);
                //单选数据处理
                updateTotalFund(0.00, 0.00);
                mSettleAccount.setText("结算");
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_order_cart_list;
    }

    @Override
    protected void findView(View view) {
        mScrollView = (PullToRefreshScrollView) $(R.id.cart_scrollView);
        mListView = (CommonListView) $(R.id.cart_listview);
        mBackView = $(R.id.background_layout);
        mSettleAccount = (Button) $(R.id.settle_accounts);
        mBackCapture = (Button) $(R.id.back_capture);
        mTotalFund = (TextView) $(R.id.total_amount_textview);
        mDeposit = (TextView) $(R.id.deposit_textview);
        mSelectAll = (CheckBox) $(R.id.cart_chekbox_all);
        // The adapter is created here because loadData, setmCartGoodItem and selectAllDataChange
        // all use it later.
        mAdapter = new OrderPlatformCartAdapter(getmContext());
        mListView.setAdapter(mAdapter);
        ////-----注册自定义监听
        mAdapter.setIncreaseListener(this);
        mAdapter.setDecreaseListener(this);
        mAdapter.setSelectActionListener(this);
    }

    @Override
    protected void regListener() {
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Both pull directions end the refresh immediately and reload nothing.
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mScrollView.onRefreshComplete();
            }
        });
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mSettleAccount.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The cart is loaded once here. After that it reloads only after a quantity change
        // succeeds.
        queryCartGoods();
    }

    @Override
    public void requestServer() {
    }


    /**
     * Sums getCargoodsnum over every item, selected or not. For example, quantities 2 and 3 give
     * "结算(5)". Both callers invoke it only when all rows are checked, so the sum matches the
     * selection.
     */
    private void CountGoodNums() {
        // 统计购物车商品总数量
        int mNums = 0;
        if (mCartGoodItem == null) {
            mSettleAccount.setText("结算");
        } else {
            for (int i = 0; i < mCartGoodItem.size(); i++) {
                mNums = mNums + mCartGoodItem.get(i).getCargoodsnum().intValue();
            }
            mSettleAccount.setText("结算(" + mNums + ")");
        }
    }


    private void CountResult() {
        CartCountReq countReq = new CartCountReq();
        HttpUtil.postByUser(countReq, new HttpBaseCallback<CartCountResp>() {
            @Override
            public void onSuccess(CartCountResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    // The totals shown here come from the server, not from the adapter's own
                    // calculation used in updateAmountData.
                    updateTotalFund(result.getData().getTotalFund().doubleValue(),
                            result.getData().getTotalPayFund().doubleValue());
                    setTotalData(result.getData());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Null data shows the empty background and hides the scroll view; otherwise it is the reverse.
     * onFinished always dismisses the loading dialog, which also closes the one the quantity
     * handlers open.
     */
    private void queryCartGoods() {
        QueryMyCartReq queryCartReq = new QueryMyCartReq();
        HttpUtil.postByUser(queryCartReq, new HttpBaseCallback<QueryMyCartResp>() {
            @Override
            public void onSuccess(QueryMyCartResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (null == result.getData()) {
                        // Called before mAdapter.setData(null). With null it only clears the
                        // field, so the total, deposit and settle labels keep their last values.
                        setmCartGoodItem(null);
                        mAdapter.setData(null);
                        mAdapter.notifyDataSetChanged();
                        mBackView.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    } else {
                        mAdapter.setData(result.getData());
                        setmCartGoodItem(result.getData());
                        mBackView.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().dismiss();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_chekbox_all:
                selectAllDataChange((CheckBox) v);
                break;
            case R.id.settle_accounts:
                // Settlement needs at least one selected id; an empty list only shows a toast.
                if (mCartIds == null || mCartIds.isEmpty()) {
                    ToastUtils.show(getmContext(), "请选中商品！");
                } else {
                    // The Integer list is copied into an int array, in the same order, because
                    // OrderConfirmActivity.startActivity takes int[].
                    int[] cartIds = new int[mCartIds.size()];
                    for (int i = 0; i < mCartIds.size(); i++) {
                        cartIds[i] = mCartIds.get(i);
                        LogUtils.I("NSB02", "cartIds[i]  = " + cartIds[i]);
                    }
                    OrderConfirmActivity.startActivity(getmContext(), cartIds);
                }
                break;
        }
    }

    /**
     * By the time onClick runs, the click has already toggled the checkbox, so isChecked is the
     * new state. Positions 0 to size-1 are used as the keys of the adapter's check-state map.
     */
    private void selectAllDataChange(CheckBox v) {
        Map<Integer, Boolean> checkState = mAdapter.getmCheckBoxState();
        if (v.isChecked()) {
            if (null != mCartGoodItem) {
                // The list is cleared before refilling so that ids are not duplicated when
                // select-all is pressed twice. Ids are added in list order.
                mCartIds.clear();
                for (int i = 0; i < mCartGoodItem.size(); i++) {
                    checkState.put(i, true);
                    mCartIds.add(mCartGoodItem.get(i).getId());
                }
                mAdapter.setmCheckBoxState(checkState);
                //更新合计和定金
                CountResult();
                //每件商品的选中数量
                CountGoodNums();
                //发送购物车变化广播
                Intent changeIntent = new Intent();
                changeIntent.setAction("com.lixin.cast");
                changeIntent.putExtra("index", "changeIntent");
                getmContext().sendBroadcast(changeIntent);
            }
        } else {
            if (null != mCartGoodItem) {
                // Unchecking all clears the check states and empties mCartIds, so settlement sees
                // no ids from before.
                mCartIds.clear();
                for (int i = 0; i < mCartGoodItem.size(); i++) {
                    checkState.put(i, false);
                }
                mAdapter.setmCheckBoxState(checkState);
                //更新合计和定金
                updateTotalFund(0.00, 0.00);
                mSettleAccount.setText("结算");
                Intent zeroIntent = new Intent();
                zeroIntent.setAction("com.lixin.cast");
                zeroIntent.putExtra("index", "zeroIntent");
                getmContext().sendBroadcast(zeroIntent);
            }
        }

    }

    @Override
    public void numberDecrease(Integer goodssaleid, int position) {
        // The loading dialog is shown before the null check. A null id leaves it open, because
        // no request is sent that would close it.
        getLoadingDialog().show();
        if (null != goodssaleid) {
            OrderNumberDecreaseReq decreaseReq = new OrderNumberDecreaseReq();
            decreaseReq.setSaleid(goodssaleid);
            // Both quantity handlers parse the reply as OrderNumberIncreaseResp.
            HttpUtil.postByUser(decreaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {
                @Override
                public void onSuccess(OrderNumberIncreaseResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        // The reload runs asynchronously. When its callback arrives,
                        // setmCartGoodItem sets the totals again, either by zeroing them or
                        // through CountResult, so the values written below show only until then.
                        queryCartGoods();
                        //发送购物车变化广播
                        Intent changeIntent = new Intent();
                        changeIntent.setAction("com.lixin.cast");
                        changeIntent.putExtra("index", "changeIntent");
                        getmContext().sendBroadcast(changeIntent);
                        updateTotalFund(result.getData().getTotalFund().doubleValue(),
                                result.getData().getTotalPayFund().doubleValue());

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
    public void numberIncrease(Integer goodssaleid, int position) {
        getLoadingDialog().show();
        if (null != goodssaleid) {
            OrderNumberIncreaseReq increaseReq = new OrderNumberIncreaseReq();
            // The increase request uses setSaleids, while the decrease request uses setSaleid.
            // Both pass the same single id.
            increaseReq.setSaleids(goodssaleid);
            HttpUtil.postByUser(increaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {
                @Override
                public void onSuccess(OrderNumberIncreaseResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        queryCartGoods();
                        //发送购物车变化广播
                        Intent changeIntent = new Intent();
                        changeIntent.setAction("com.lixin.cast");
                        changeIntent.putExtra("index", "changeIntent");
                        getmContext().sendBroadcast(changeIntent);
                        updateTotalFund(result.getData().getTotalFund().doubleValue(),
                                result.getData().getTotalPayFund().doubleValue());

                    }
                }

                @Override
                public void onFinished() {
                    getLoadingDialog().dismiss();
                }
            });
        }
    }

    /**
     * Both amounts are formatted with NumberFormatUtils.MoneyFormat and prefixed with their
     * labels; the settle button is left unchanged.
     */
    private void updateTotalFund(double amount, double depositFund) {
        mTotalFund.setText("合计：" + NumberFormatUtils.MoneyFormat(amount));
        mDeposit.setText("订金：" + NumberFormatUtils.MoneyFormat(depositFund));
    }

    /**
     * The adapter calls this when a row's check changes. A null mSaleIds leaves everything as it
     * was. Totals come from the adapter's calculation rather than the server, then mCartIds takes
     * the adapter's list, and the select-all box follows isAllSelect over selectSet.
     */
    @Override
    public void selectAction(int position, ArrayList<Integer> mSaleIds, Boolean isChecked) {
        LogUtils.I("NSB02", "mSaleIds  = " + mSaleIds);
        if (null != mSaleIds) {
            updateAmountData();
            mCartIds = mSaleIds;
            if (isAllSelect(selectSet)) {
                mSelectAll.setChecked(true);
            } else {
                mSelectAll.setChecked(false);
            }
        }
    }

    /**
     * 刷新数据的方法
     */
    private void updateAmountData() {
        // A null result from caluateCunrrentAmount leaves the labels unchanged and sends no
        // broadcast. Otherwise the broadcast carries the total under the totalAmount extra.
        OrderPlatformCartAdapter.CurrentAmountItem currentAmountItem = mAdapter.caluateCunrrentAmount();
        if (currentAmountItem != null) {
            mTotalFund.setText("合计：" + NumberFormatUtils.MoneyFormat(currentAmountItem.getmTotalAmount()));
            mDeposit.setText("订金：" + NumberFormatUtils.MoneyFormat(currentAmountItem.getmDespoitFund()));
            mSettleAccount.setText("结算(" + currentAmountItem.getmGoodNums() + ")");
            //发送合计金额广播
            Intent totalIntent = new Intent();
            totalIntent.setAction("com.lixin.cast");
            totalIntent.putExtra("totalAmount", currentAmountItem.getmTotalAmount());
            totalIntent.putExtra("index", "totalIntent");
            getmContext().sendBroadcast(totalIntent);
        }
    }

    /**
     * 判断是否全选了所有商品
     *
     * @param map
     * @return
     */
    private boolean isAllSelect(Map<Integer, Boolean> map) {
        // Stays true unless some entry is false, so an empty map counts as all selected. For
        // example, {0:true, 1:false} stops at the false entry and returns false.
        boolean isAllSelect = true;
        int size = map.size();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            int key = entry.getKey();
            if (!map.get(key)) {
                isAllSelect = false;
                break;
            }
        }
        return isAllSelect;
    }

    /**
     * Called only from CountResult's success path with the server's count data.
     */
    public void setTotalData(CartCountResp.CountResultItem totalData) {
        this.mTotalData = totalData;
    }
}
