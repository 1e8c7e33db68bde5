/*
 * Shopping cart screen that loads the user's cart from the server as store groups in an expandable
 * list and tracks per-store and per-item selection. It sums the price of the chosen items and
 * submits them as an order before opening the pay screen, or deletes them in edit mode. Quantities
 * change through the plus and minus buttons or a count dialog; each path first fetches the goods
 * base info to check the start and max numbers, then sends a change request and updates the local
 * count and total. The editble flag, the goodscount filled by getTotalFund, and the row fields
 * captured by changeCount are shared across these paths. changeCount must run before the dialog's
 * positive click reads those fields.
 */
package com.solmedex.ec.ui.v3.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CartListAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.GoodInfo;
import com.solmedex.ec.bean.OrderGood;
import com.solmedex.ec.bean.OrderInfo;
import com.solmedex.ec.bean.StoreInfo;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorConstant;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsGetByIdReq;
import com.solmedex.ec.http.req.order.ShopCartChangeNumReq;
import com.solmedex.ec.http.req.order.ShopCartDelReq;
import com.solmedex.ec.http.req.order.ShopCartQueryReq;
import com.solmedex.ec.http.req.order.UserApplyOrderReq;
import com.solmedex.ec.http.req.order.v3.ShopCartDeletesReq;
import com.solmedex.ec.http.resp.goods.GoodsGetByIdResp;
import com.solmedex.ec.http.resp.order.ShopCartChangeNumResp;
import com.solmedex.ec.http.resp.order.ShopCartDelResp;
import com.solmedex.ec.http.resp.order.ShopCartQueryResp;
import com.solmedex.ec.http.resp.order.UserApplyOrderResp;
import com.solmedex.ec.http.resp.order.v3.ShopCartDeletesResp;
import com.solmedex.ec.ui.acct.OrderPayActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CartExpandableListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;
import com.solmedex.ec.view.dialogfragment.CountDialogFragment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表界面
 */
public class CartListActivity extends BaseFragmentActivity implements CartListAdapter.CheckInterface, CartListAdapter.ModifyCountInterface,  CartListAdapter.ChangeCountInterface {

    private TitleBarView title;
    private CheckBox checkBox;
    private Button pay_btn;
    private CartExpandableListView listview;
    private PullToRefreshScrollView srollview;
    /**
     * Shows the formatted total of the chosen items; set to an empty string in edit mode.
     */
    private TextView                mTotalFundText;
    private CartListAdapter adapter;
    private int                     index = 1;
    /**
     * Placeholder shown with the content text when the cart is empty or the first load fails, and
     * hidden once data arrives.
     */
    private View mMore;
    private TextView        content;

    /**
     * Both pull directions reload the whole cart through requestData; no page index is sent with
     * the query.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            requestData();
        }
    };

    /**
     * One confirmation dialog is shared by batch and single deletion. It is created lazily and
     * reused, so each caller replaces the positive button listener before showing it.
     */
    private LoudingDialogIOS        dialog;

    /**
     * regListener dereferences the views and the adapter assigned here, so these must be set
     * first.
     */
    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.cart_list_title);
        title.setBaseType(this, "购物车");
        title.setRightText("编辑");
        checkBox = (CheckBox) $(R.id.cart_chekbox);
        pay_btn = (Button) $(R.id.cart_list_pay);
        listview = (CartExpandableListView) $(R.id.cart_list);
        srollview = (PullToRefreshScrollView) $(R.id.cart_scrollView);
        mTotalFundText = (TextView) $(R.id.total_fund);
        mMore = (View) $(R.id.back_rl);
        content = (TextView) $(R.id.tv_content);
        adapter = new CartListAdapter(this);
        listview.setAdapter(adapter);
    }

    /**
     * The cart is fetched only through requestData, which is reached from the refresh listener and
     * from requestServer.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shopping_cart_list;
    }

    /**
     * False means checkout mode and true means delete mode. It switches the pay button between
     * order submission and deletion, and blanks the total text.
     */
    private boolean editble = false;
    @Override
    protected void regListener() {
        title.setRightClick(editListener);
        checkBox.setOnClickListener(checkListener);
        pay_btn.setOnClickListener(payListener);
        srollview.setOnRefreshListener(refreshListener);
        // Mode.BOTH lets a pull from either end start a refresh.
        srollview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        adapter.setChangeCountInterface(this);
    }

    /**
     * Only the mode flag and the button/total texts change here; the title's right text stays as
     * set in findView.
     */
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editble = !editble;
            updateTotalFundText();
        }
    };

    private View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doCheckAll();
        }
    };

    /**
     * Builds the order from the chosen items. An empty selection only shows a toast. In edit mode
     * the chosen items go to the delete confirmation; otherwise checkout is refused if any chosen
     * item's goods state is not "0".
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderInfo order = CreateOrder();
            if (order == null || order.getGoodsList() == null || order.getGoodsList().isEmpty()) {
                ToastUtils.show(getContext(),"您还没有选择商品！");
            } else {
                if (editble) {
                    order.getGoodsList();
                    deleteGoods();
                } else {
                    for (GoodInfo info : order.getGoodsList()) {
                        if (!"0".equals(info.getGoodsState())) {
                            ToastUtils.show(getContext(), "不能购买已删除或下架的商品");
                            return;
                        }
                    }
                    requestCartData(order);
                }
            }
        }
    };

    /**
     * Only shows the confirmation; the batch delete request is sent from the positive button.
     */
    private void deleteGoods() {

        if (dialog == null)
            dialog = new LoudingDialogIOS(getContext());

        dialog.showOperateMessage("您确认要删除商品吗？");
        dialog.setPositiveButton("确定",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                reqestDeleteGoods();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Collects the cart entry ids (getId, not the goods id) of the chosen items, in store order,
     * and deletes them in one request. Every store in getList needs a list under its id in getMap,
     * or the inner loop throws a NullPointerException. payListener has already refused an empty
     * selection.
     */
    private void reqestDeleteGoods() {
        List<Integer> items = new ArrayList<>();
        Map<String, List<GoodInfo>> childs = adapter.getMap();
        for (StoreInfo store : adapter.getList()) {
            for (GoodInfo goods : childs.get(store.getId())) {
                if (goods.isChoosed()) {
                    items.add(goods.getId());
                }
            }
        }

        // The request takes an array, so the id list is copied into an Integer array of the same
        // length.
        Integer[] x = items.toArray(new Integer[items.size()]);

        ShopCartDeletesReq req = new ShopCartDeletesReq();
        req.setId(x);
        HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartDeletesResp>() {
            @Override
            public void onSuccess(ShopCartDeletesResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The cart is reloaded from the server instead of the rows being removed
                    // locally, so totals and groups come from fresh data.
                    requestData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Deletes a single cart entry by its id; negative ids are ignored. The dialog was created by
     * childDelete before this runs, and the cart is reloaded on success.
     */
    private void deleteGoods(int id) {
        if (id < 0) {
            return;
        }

        ShopCartDelReq req = new ShopCartDelReq();
        req.setId(id);
        HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartDelResp>() {
            @Override
            public void onSuccess(ShopCartDelResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    dialog.dismiss();
                    requestData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Without a logged-in user nothing is requested. An empty result clears the list and resets
     * the total, the select-all box and the button text. Otherwise the adapter gets the new
     * groups, the total is recomputed and every group is expanded.
     */
    private void requestData() {
        if (UserDaoUtil.getUser() == null) {
            return;
        }

        HttpUtil.postByUser(new ShopCartQueryReq(), new HttpBaseCallback<ShopCartQueryResp>() {
            @Override
            public void onSuccess(ShopCartQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if(resp.getData() == null || resp.getData().isEmpty()){//没有数据时进行适配
                        adapter.setListData(null);
                        mMore.setVisibility(View.VISIBLE);
                        mMore.setFocusable(false);
                        content.setText("亲，您还没有商品哦,快去添加吧...");
                        mTotalFundText.setText("￥ 0.00");
                        checkBox.setChecked(false);
                        pay_btn.setText("结算");
                    }else{
                        mMore.setVisibility(View.GONE);
                        adapter.setListData(resp.getData());
                        // Runs after setListData so that goodscount and the total are computed
                        // from the newly loaded items and their selection flags.
                        updateTotalFundText();


                        LogUtils.I("TAG","getListInfo  a  == "+resp.getData());
                        if (resp.getData()!=null){
                        // Keeps the latest non-empty response list in the datas field.
                        getListInfo(resp.getData());
                            LogUtils.I("TAG","getListInfo  b");
                        }

                        //默认展开购物车
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listview.expandGroup(i);
                        }

                        // Refreshes the rows after all groups have been expanded.
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh indicator after both success and error.
                srollview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                // The error placeholder and toast appear only when nothing is shown yet; an
                // already loaded cart stays visible after a failed refresh.
                if(adapter.getData() == null || adapter.getData().isEmpty()){
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    /**
     * Holds the raw item list from the last non-empty cart query.
     */
    private List<ShopCartQueryResp.ShopCartItem> datas;
    private void getListInfo(List<ShopCartQueryResp.ShopCartItem> data){
        if (data==null){
            return;
        }
        datas=data;

        LogUtils.I("TAG","getListInfo  datas="+datas);
    }

    /**
     * Turns each chosen GoodInfo into an OrderGood made of the goods id as a BigDecimal, the count
     * and the standard id. For example, two chosen rows give two OrderGood entries, in selection
     * order.
     */
    private void requestCartData(OrderInfo order) {
        if (order == null || order.getGoodsList() == null || order.getGoodsList().isEmpty()) {
            LogUtils.E("EC", "getCartData fail!");
            return;
        }

        // Get order data from server
        List<GoodInfo> goods = order.getGoodsList();
        // An ArrayList is used, which implements Serializable; getOrderData relies on that when it
        // puts this list into the intent bundle.
        List<OrderGood> list = new ArrayList<>();
        for (GoodInfo info : goods) {
            list.add(new OrderGood(BigDecimal.valueOf(info.getGoodId()), info.getCount(),info.getStandardId()));
        }

        getOrderData(list);
    }

    /**
     * Applies for an order with the chosen items. For the three stock and offline return codes the
     * server message is shown directly. Other codes go through processHttpError, and on success
     * OrderPayActivity starts with the item list, the returned order data and isSingle false. A
     * null response is ignored without any message.
     */
    private void getOrderData(final List<OrderGood> orderlist) {
        if (orderlist == null || orderlist.isEmpty()) {
            return;
        }

        UserApplyOrderReq req = new UserApplyOrderReq();
        req.setItemList(orderlist);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserApplyOrderResp>() {
            @Override
            public void onSuccess(UserApplyOrderResp resp) {
                if (resp != null) {
                    if(!HttpErrorConstant.Http_Ret_Code_Not_ENOUGH_GOODS.equals(resp.getRetCode())
                            && !HttpErrorConstant.Http_Ret_Code_OVER_GOODS_STOCK.equals(resp.getRetCode())
                            &&!HttpErrorConstant.Http_Ret_Code_Not_GOODS_OFFLINE.equals(resp.getRetCode())){
                        if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                            Intent intent = new Intent(getContext(), OrderPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cartdata", (Serializable) orderlist);
                            bundle.putSerializable("cartOrderdata", (Serializable) resp.getData());
                            bundle.putBoolean("isSingle",false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getContext(), "无法获取订单数据");
                        }
                    }else{
                        ToastUtils.show(getContext(), resp.getRetMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.show(getContext(), "系统异常");
            }

            @Override
            public void onFinished() {

            }
        });
    }
    //收集所有已选中的商品
    protected OrderInfo CreateOrder() {
        // Always returns a non-null OrderInfo; its goods list may be empty. The chosen items are
        // ordered by store, then by their position within the store.
        OrderInfo newOrder = new OrderInfo();

        Map<String, List<GoodInfo>> childs = adapter.getMap();

        List<StoreInfo> list = adapter.getList();

        List<GoodInfo> goods = new ArrayList<>();
        for (StoreInfo d : list) {
            List<GoodInfo> cs = childs.get(d.getId());
            for (GoodInfo good : cs) {
                if (good.isChoosed()) {
                    goods.add(good);
                }
            }
        }

        newOrder.setGoodsList(goods);
        return newOrder;
    }


    /**
     * Fetches the goods base info to read maxNum, refuses when the current count has already
     * reached it, and otherwise asks the server to add one. For example, with maxNum 5 a count of
     * 5 is refused and a count of 4 becomes 5. A missing base info ends this path without any
     * message.
     */
    @Override
    public void doIncrease(final int groupPosition, int childPosition, View commodityView, boolean isChecked) {
        final GoodInfo good = adapter.getChild(groupPosition, childPosition).get(childPosition);
        if (good == null) {
            return;
        }

        final int id = good.getId();

        GoodsGetByIdReq getReq = new GoodsGetByIdReq();
        getReq.setGoodsId(good.getGoodId());
        HttpUtil.postByUser(getReq, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    GoodsGetByIdResp.GoodsBaseInfo baseInfo = resp.getBaseInfo();
                    if (baseInfo == null) {
                        return;
                    }

                    // The count is read when the base info response arrives, not when the button
                    // was pressed.
                    if(good.getCount()>=baseInfo.getMaxNum()){
                        ToastUtils.show(getContext(), "单笔最大限购数量最多不超过："+baseInfo.getMaxNum());
                        return ;
                    }
                    ShopCartChangeNumReq req = new ShopCartChangeNumReq();
                    req.setId(id);
                    req.setNum(1);
                    req.setChangeType("0");// 增加
                    HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartChangeNumResp>() {
                        @Override
                        public void onSuccess(ShopCartChangeNumResp resp) {
                            if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                                // The local count changes only after the server accepts the
                                // change, then the total and rows are refreshed.
                                int number = good.getCount();
                                good.setCount(++number);
                                updateTotalFundText();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void childDelete(int groupPosition, int childPosition, int cartId) {
        if (dialog == null)
            dialog = new LoudingDialogIOS(getContext());

        dialog.showOperateMessage("您确认要删除此商品吗？");
        dialog.setPositiveButton("确定",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                deleteGoods(cartId);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View commodityView, boolean isChecked) {
        final GoodInfo good = adapter.getChild(groupPosition, childPosition).get(childPosition);
        final int id = good.getId();
        int count = good.getCount();
        if (count == 1) {
            return;
        }

        GoodsGetByIdReq getReq = new GoodsGetByIdReq();
        getReq.setGoodsId(good.getGoodId());
        HttpUtil.postByUser(getReq, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {

                    GoodsGetByIdResp.GoodsBaseInfo baseInfo = resp.getBaseInfo();
                    if (baseInfo == null) {
                        return;
                    }
                    // This also blocks decreasing to the minimum sale quantity itself. Example:
                    // start amount 2 and count 2 is refused, while count 3 goes down to 2.
                    // A missing baseInfo ends this path quietly, as on the increase path.
                    if (good.getCount()<=baseInfo.getStartNum()) {
                        ToastUtils.show(getContext(), "购买数量不能低于起售数量！");
                        return ;
                    }

                    ShopCartChangeNumReq req = new ShopCartChangeNumReq();
                    req.setId(id);
                    req.setNum(1);
                    req.setChangeType("1");// 减少
                    HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartChangeNumResp>() {
                        @Override
                        public void onSuccess(ShopCartChangeNumResp resp) {
                            if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                                int number = good.getCount();
                                // Keeps the local count from going below zero if the server
                                // accepts a decrease at count zero.
                                if (number <= 0) {
                                    return;
                                }

                                good.setCount(--number);
                                updateTotalFundText();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets every item in the store to isChecked, including items whose goods state is not "0",
     * unlike doCheckAll. It then re-syncs the select-all box and the total. The store's own flag
     * is not set in this method.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked, List<StoreInfo> groups, Map<String, List<GoodInfo>> childs) {
        List<GoodInfo> cs = childs.get(groups.get(groupPosition).getId());
        for (int i = 0; i < cs.size(); i++) {
            cs.get(i).setChoosed(isChecked);
        }

        if (isAllCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // updateTotalFundText may uncheck the select-all box again when no item is chosen, so it
        // runs after the isAllCheck sync.
        updateTotalFundText();
        adapter.notifyDataSetChanged();
    }


    /**
     * The store follows the clicked state only if every item in it now has that state; otherwise
     * it is unchecked. For example, with three items of which two are checked after a click, the
     * store is unchecked. Once all three are checked, it is checked.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked, List<StoreInfo> groups, Map<String, List<GoodInfo>> childs) {
        StoreInfo store = groups.get(groupPosition);
        List<GoodInfo> cs = childs.get(store.getId());
        boolean isAllChecked = true;
        for (int i = 0; i < cs.size(); i++) {
            if (cs.get(i).isChoosed() != isChecked) {
                isAllChecked = false;
                break;
            }
        }

        if (isAllChecked) {
            store.setChoosed(isChecked);
        } else {
            store.setChoosed(false);
        }

        if (isAllCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        updateTotalFundText();
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when every store is chosen. A null adapter or an empty store list also gives true.
     */
    private boolean isAllCheck() {
        if(adapter != null) {
            for (StoreInfo group : adapter.getList())
                if (!group.isChoosed())
                    return false;
        }
        return true;
    }

    /**
     * Reads the checkbox after the click has toggled it. Checking marks every store chosen but
     * selects only items in goods state "0", so other items keep their previous flag. Unchecking
     * clears every store and item. An item with a null goods state throws a NullPointerException
     * on the equals call.
     */
    private void doCheckAll() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            StoreInfo s = adapter.getList().get(i);
            s.setChoosed(checkBox.isChecked());
            List<GoodInfo> childs = adapter.getMap().get(s.getId());
            for (int j = 0; j < childs.size(); j++) {
                if(checkBox.isChecked()){
                    // 全选时只选中正常状态的商品
                    if(childs.get(j).getGoodsState().equals("0")){
                        childs.get(j).setChoosed(true);
                    }
                }else{
                    childs.get(j).setChoosed(checkBox.isChecked());
                }

            }
        }
        updateTotalFundText();
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls getTotalFund first because that call resets and recounts goodscount. The count in the
     * label is the number of chosen rows, not their quantities. For example, two chosen rows with
     * counts 3 and 1 give "结算(2)", or "删除(2)" in edit mode. A zero count unchecks the select-all
     * box.
     */
    public void updateTotalFundText() {
        String number = "结算";
        String mtotoal = "";

        double totalprice = getTotalFund();
        if (!editble) {
            mtotoal = NumberFormatUtils.MoneyFormat(totalprice);
        } else {
            number = "删除";
        }

        if (goodscount != 0) {
            number += "(" + goodscount + ")";
        } else {
            checkBox.setChecked(false);
        }

        pay_btn.setText(number);
        mTotalFundText.setText(mtotoal);
    }

    /**
     * Number of chosen rows, written only as a side effect of getTotalFund.
     */
    private int goodscount = 0;
    /**
     * Sums price times count over the chosen items. finalPrice is used unless it is zero, in which
     * case price is used. For example, price 10, finalPrice 8 and count 3 add 24; finalPrice 0,
     * price 10 and count 2 add 20. The sum is a double, and formatting is left to
     * NumberFormatUtils.
     */
    private double getTotalFund() {
        goodscount =0;
        double totalFund = 0.0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                StoreInfo s = adapter.getList().get(i);
                List<GoodInfo> childs = adapter.getMap().get(s.getId());
                for (int j = 0; j < childs.size(); j++) {
                    GoodInfo good = childs.get(j);
                    if (good.isChoosed()) {
                        goodscount++;
                        double goodPrice = (good.getFinalPrice() == 0) ? good.getPrice() : good.getFinalPrice();
                        double goodcount = good.getCount();

                        totalFund += goodPrice * goodcount;
                    }
                }
            }
        }
        return totalFund;
    }

    /**
     * Delegates to the same cart query that the refresh listener uses.
     */
    @Override
    public void requestServer() {
        requestData();
    }


    /**
     * Quantity passed in by the adapter on the last changeCount; getNum returns it as the dialog's
     * starting text.
     */
    private int sNum;
    public int getNum() {
        return sNum;
    }
    /**
     * Writes goodsNum, the baseline that changeNumRequest subtracts from, and not sNum.
     */
    public void setNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
    /**
     * Row of the item being edited in the count dialog, kept so the later change callback updates
     * that row through adapter.changeDataCount.
     */
    private int groupPosition;//购物车列表标记position
    private int childPosition;

    /**
     * Opens the count dialog with the adapter's number and takes a snapshot of the row's goods id,
     * stock, cart id, count and state for the dialog listener. These fields keep their values
     * until the next call. If the row's GoodInfo is null, the previous snapshot stays in place.
     */
    @Override
    public void changeCount(int groupPosition, int childPosition, View commodityView, int num) {
        sNum=num;
        LogUtils.I("TAG","changeCount  sNum="+sNum);

        final CountDialogFragment frg = new CountDialogFragment();
        frg.setShowNum(getNum() + "");
        frg.setDialogListener(mDialogListener);
        frg.show(getSupportFragmentManager(), "dialogFragment");
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        GoodInfo good = adapter.getChild(groupPosition, childPosition).get(childPosition);
        if (good!=null){
            goodsId = good.getGoodId();
            storeCounts = good.getCurstock();
            cartId = good.getId();
            goodsNum = good.getCount();
            goodsState = good.getGoodsState();
        }

        frg.showKeyboard();
    }

    private TextView countView;
    /**
     * Count of the edited row when the dialog opened; changeNumRequest sends the difference from
     * it.
     */
    private int goodsNum;
    private int goodsId;
    private int storeCounts;
    private int cartId;
    private String goodsState;
    /**
     * Last text read from the dialog input, as a string.
     */
    private String buyNum;

    private CountDialogFragment.CountDialogListener mDialogListener = new CountDialogFragment.CountDialogListener() {


        // A zero goods id or zero stock in the snapshot stops here with no request, and the dialog
        // is not dismissed by this code. Otherwise validation and the change run after a fresh
        // base info fetch.
        @Override
        public void onDialogPositiveClick(DialogFragment dialog, EditText numView) {
            if(numView != null){
                LogUtils.D("EC","onDialogPositiveClick count = "+ numView.getText());
                LogUtils.D("EC","onDialogPositiveClick goodsId = "+ goodsId);
                LogUtils.D("EC","onDialogPositiveClick storeCounts = "+ storeCounts);
                if (goodsId == 0 || storeCounts == 0) {
                    return;
                }

                getGoodsBaseInfo(goodsId,numView,dialog);
            }
        }

        @Override
        public void onDialogNegativeClick(DialogFragment dialog) {

        }
    };

    /**
     * The input text is read when the response arrives. Valid input is sent as a change; invalid
     * input closes the dialog after checkNumsLegality has shown its message, or after it has
     * already requested the max number.
     */
    private void getGoodsBaseInfo(int goodId,final EditText numView,final DialogFragment dialog) {
        GoodsGetByIdReq getReq = new GoodsGetByIdReq();
        getReq.setGoodsId(goodId);
        HttpUtil.postByUser(getReq, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {

                    buyNum = numView.getText().toString();
                    LogUtils.I("TAG","getGoodsBaseInfo  buyNum="+ buyNum);

                    GoodsGetByIdResp.GoodsBaseInfo baseInfo = resp.getBaseInfo();
                    boolean isRegular = checkNumsLegality(buyNum,baseInfo);

                    if (isRegular) {
                        changeNumRequest(buyNum,numView,dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends the difference between the typed number and goodsNum as a size plus direction. For
     * example, with goodsNum 3, typing 7 sends 4 with type "0", typing 1 sends 2 with type "1",
     * and typing 3 sends 0 with type "0". On success the row is set to the typed number itself,
     * not increased by the difference.
     */
    private void changeNumRequest(final String buyNum, final EditText numView, final DialogFragment dialog) {
        if (goodsNum == 0 && buyNum == null) {
            return;
        }

        LogUtils.I("TAG","changeNumRequest  goodsNum="+goodsNum);


        ShopCartChangeNumReq req = new ShopCartChangeNumReq();
        req.setId(cartId);
         //Integer.parseInt(buyNum) 输入框的值
         //编辑状态的值。
        int sNum=Integer.parseInt(buyNum) - goodsNum;
        req.setNum(Math.abs(sNum));
        if (sNum < 0) {// 减少
            req.setChangeType("1");
        } else {// 增加
            req.setChangeType("0");
        }

        HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartChangeNumResp>() {
            @Override
            public void onSuccess(ShopCartChangeNumResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    adapter.changeDataCount(groupPosition,childPosition,Integer.parseInt(buyNum));
                    updateTotalFundText();
                }
            }

            @Override
            public void onFinished() {
                // Both dialog and numView are null when checkNumsLegality calls this for the max
                // number, so nothing is dismissed then.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs its checks in this order: base info present, non-empty text, parseable int, at least
     * startNum, at most maxNum. A null base info is refused without a message. For example, with
     * startNum 2 and maxNum 10, 1 is refused and 5 passes. For 15 it shows a toast and itself
     * sends a change to 10, then returns false so the caller closes the dialog.
     */
    private boolean checkNumsLegality(String buyNum,GoodsGetByIdResp.GoodsBaseInfo baseInfo) {
        if (baseInfo == null) {
            return false;
        }

        if (buyNum == null || buyNum.isEmpty()) {
            ToastUtils.show(getContext(), "请输入购买数量！");
            return false;
        }

        // Non-numeric or out-of-range text, for example text too long for an int, is rejected
        // here.
        try {
            Integer.parseInt(buyNum);
        } catch (NumberFormatException e) {
            ToastUtils.show(getContext(), "请输入购买数量！");
            return false;
        }
        // Integer.valueOf is unboxed for the comparison; the parse above guarantees it succeeds.
        if (Integer.valueOf(buyNum) < baseInfo.getStartNum()) {
            ToastUtils.show(getContext(), "购买数量不能低于起售数量：" + baseInfo.getStartNum());
            return false;
        }

        if (Integer.valueOf(buyNum) > baseInfo.getMaxNum()) {
            ToastUtils.show(getContext(), "单笔最大限购数量最多不超过：" + baseInfo.getMaxNum());
            // Sends the clamped value directly with no dialog, so the row ends at maxNum, computed
            // from the same goodsNum baseline.
            changeNumRequest(String.valueOf(baseInfo.getMaxNum()),null,null);
            return false;
        }

        return true;
    }

}
