/*
 * Shows the signed-in user's shopping cart as stores with their goods and keeps the footer total,
 * the pay button label and the select-all box in step with what is chosen. Every change of
 * selection or count ends in updateTotalFundText, which calls getTotalFund to count chosen goods
 * and sum their prices. The pay button has two meanings, chosen by the editble flag: in edit mode
 * it deletes the chosen goods, otherwise it builds an order and opens OrderPayActivity. Counts
 * change one step at a time through the adapter's plus and minus callbacks, or by typing a number
 * in a CountDialogFragment. In both paths the goods record is fetched first, its start and maximum
 * purchase limits are checked, and only then is the cart changed on the server.
 */
package com.solmedex.ec.ui.cart;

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
import com.solmedex.ec.base.BaseFragment;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表界面，包括编辑商品和删除商品操作
 */
public class CartListFragment extends BaseFragment implements
        CartListAdapter.CheckInterface, CartListAdapter.ModifyCountInterface, CartListAdapter.ChangeCountInterface {
    private TitleBarView title;
    private CheckBox checkBox;
    private Button pay_btn;
    private CartExpandableListView listview;
    private TextView mTotalFundText;
    /**
     * Empty-cart panel whose text is set through content; shown when the cart query returns no
     * stores, or when it fails while the adapter holds no data, and hidden as soon as items
     * arrive.
     */
    private View mMore;
    private TextView content;
    /**
     * Created on first use and shared by the delete-all-chosen path and the single-item delete
     * path; each path sets its own message and confirm action before showing it.
     */
    private LoudingDialogIOS dialog;

    @Override
    public void requestServer() {
        requestData();
    }

    private int index = 1;
    private PullToRefreshScrollView srollview;
    //刷新监听
    private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            {
                requestData();
            }
        }
    };
    /**
     * False means settle mode and true means delete mode; it decides what the pay button does and
     * how it is labelled, and it is reset to false each time the fragment becomes visible.
     */
    private boolean editble = false;
    private CartListAdapter adapter;
    /**
     * Last non-empty cart list, stored by getListInfo.
     */
    private List<ShopCartQueryResp.ShopCartItem> datas;

    @Override
    protected void findView(View view) {
        title = $(R.id.cart_list_title);
        title.setBaseType(getActivity(), "购物车");//title
        title.setLeftVisible(View.INVISIBLE);

        title.setRightText("编辑");
        checkBox = $(R.id.cart_chekbox);
        pay_btn = $(R.id.cart_list_pay);
        listview = $(R.id.cart_list);

        srollview = $(R.id.cart_scrollView);
        mTotalFundText = $(R.id.total_fund);

        mMore = $(R.id.back_rl);
        content = $(R.id.tv_content);

        // The adapter owns the store list and the map from store id to goods; selection, totals,
        // order building and deletes all read these collections.
        adapter = new CartListAdapter(getmContext());
        listview.setAdapter(adapter);
    }

    @Override
    protected void regListener() {
        title.setRightClick(editListener);
        checkBox.setOnClickListener(checkListener);
        pay_btn.setOnClickListener(payListener);
        srollview.setOnRefreshListener(refreshListener);
        // BOTH lets a pull from either end start a refresh, and both go to the same listener.
        srollview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        adapter.setChangeCountInterface(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shopping_cart_list;
    }

    /**
     * 编辑商品
     */
    private View.OnClickListener editListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The label is recomputed at once, so the button switches between "结算(n)" and "删除(n)"
            // and the total text is blanked in edit mode.
            editble = !editble;
            updateTotalFundText();
        }
    };

    /**
     * CheckBox全选/全不选
     */
    private View.OnClickListener checkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The CheckBox has already toggled when its click listener runs, so doCheckAll reads
            // the new state.
            doCheckAll();

        }
    };

    /**
     * 结算或删除商品
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // CreateOrder never returns null, but its goods list is empty when nothing is chosen,
            // and that case shows the toast.
            OrderInfo info = CreateOrder();
            if (info == null || info.getGoodsList() == null
                    || info.getGoodsList().isEmpty()) {
                ToastUtils.show(getContext(), "您还没有选择商品！");
                return;
            }
            // In edit mode the same button deletes the chosen goods after a confirm dialog,
            // instead of going to checkout.
            if (editble) {
                deleteGoods();
            } else {
                // Only state "0" counts as buyable; a single chosen good in any other state blocks
                // the whole checkout.
                for (GoodInfo good : info.getGoodsList()) {
                    if (!"0".equals(good.getGoodsState())) {
                        ToastUtils.show(getContext(), "不能购买已删除或下架的商品");
                        return;
                    }
                }
                requestCartData(info);
            }
        }
    };

    /**
     * 删除操作
     */
    private void deleteGoods() {
        // The dialog is reused, so its message and positive action are replaced on each call.
        if (dialog == null){
            dialog = new LoudingDialogIOS(getContext());
        }
        dialog.showOperateMessage("您确认要删除商品吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqestDeleteGoods();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Collects the cart ids of all chosen goods, store by store, and deletes them in one request;
     * after success the cart is reloaded so the list, totals and select-all box are rebuilt from
     * the server data.
     */
    private void reqestDeleteGoods() {
        List<Integer> cartIds = new ArrayList<>();
        Map<String, List<GoodInfo>> map = adapter.getMap();
        List<StoreInfo> list = adapter.getList();
        for (StoreInfo group : list) {
            List<GoodInfo> modles = map.get(group.getId());
            for (GoodInfo modle : modles) {
                if (modle.isChoosed()) {
                    cartIds.add(modle.getId());
                }
            }
        }
        // The request takes an Integer array, so the list is copied into an array of exactly its
        // size.
        Integer[] integers = new Integer[cartIds.size()];
        cartIds.toArray(integers);
        ShopCartDeletesReq req = new ShopCartDeletesReq();
        req.setId(integers);
        HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartDeletesResp>() {
            @Override
            public void onSuccess(ShopCartDeletesResp result) {
                // The reload happens only when processHttpError accepts the response.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (dialog != null) dialog.dismiss();
                    requestData();
                }
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Deletes a single cart row through the single-id request; it is reached from childDelete's
     * confirm button, which also dismisses the dialog.
     */
    private void deleteGoods(int cartId) {
        // A negative cart id is ignored, so no request is sent.
        if (cartId < 0) {
            return;
        }
        ShopCartDelReq req = new ShopCartDelReq();
        req.setId(cartId);
        HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartDelResp>() {
            @Override
            public void onSuccess(ShopCartDelResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    dialog.dismiss();
                    requestData();
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    //用来测试价格
    private void initTestPrice(List<ShopCartQueryResp.ShopCartItem> resp) {
        for (int i = 0; i < resp.size(); i++) {
            List<ShopCartQueryResp.GoodsDetailInfo> detailList = resp.get(i).getDetailList();
            for (int j = 0; j < detailList.size(); j++) {
                double finalPrice = detailList.get(j).getFinalPrice();
                detailList.get(j).setEmployeePrice(new BigDecimal(finalPrice * 0.6));
                detailList.get(j).setMicrouPrice(new BigDecimal(finalPrice * 0.8));
            }
        }
    }


    /**
     * Loads the cart from the server and either fills the adapter or shows the empty panel; it
     * also runs for every pull-to-refresh and every time the fragment becomes visible.
     */
    private void requestData() {
        // With no signed-in user no request is sent.
        if (UserDaoUtil.getUser() == null) {
            return;
        }
        HttpUtil.postByUser(new ShopCartQueryReq(), new HttpBaseCallback<ShopCartQueryResp>() {
            @Override
            public void onSuccess(ShopCartQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)) {
                    List<ShopCartQueryResp.ShopCartItem> dataList = result.getData();
                    if (dataList != null && !result.getData().isEmpty()) {
                        mMore.setVisibility(View.GONE);
                        List<ShopCartQueryResp.ShopCartItem> data = result
                                .getData();
                        // The adapter gets the new data before the totals are recomputed, because
                        // getTotalFund walks the adapter's groups and map.
                        adapter.setListData(data);
                        updateTotalFundText();
                        LogUtils.I("TAG", "getListInfo  a  == " + result.getData());
                        if (result.getData() != null) {
                            getListInfo(data);
                            LogUtils.I("TAG", "getListInfo  b");
                        }
                        // Every store group is expanded, so all goods are visible without tapping.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listview.expandGroup(i);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or null list clears the adapter and resets the footer to zero,
                        // the select-all box to unchecked and the button to plain "结算".
                        adapter.setListData(null);
                        mMore.setVisibility(View.VISIBLE);
                        mMore.setFocusable(false);
                        content.setText("亲，您还没有商品哦,快去添加吧...");
                        mTotalFundText.setText("￥ 0.00");
                        checkBox.setChecked(false);
                        pay_btn.setText("结算");
                    }

                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the pull-to-refresh spinner is stopped in both
                // cases.
                srollview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The error panel and toast appear only when nothing is loaded yet; a cart that is
                // already shown stays on screen.
                if ((adapter.getData() == null)
                        || adapter.getData().isEmpty()) {
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    /**
     * Stores a non-null cart list in datas; null is ignored, so the previous value stays.
     */
    private void getListInfo(List<ShopCartQueryResp.ShopCartItem> data) {
        if (data == null) {
            return;
        }
        datas = data;
        LogUtils.I("TAG", "getListInfo  datas=" + datas);
    }

    /**
     * 请求购物车数据
     */
    private void requestCartData(OrderInfo info) {
        // Converts the chosen goods into OrderGood entries of goods id, count and standard id,
        // then asks the server to create the order.
        if (info == null || info.getGoodsList() == null || info.getGoodsList().isEmpty()) {
            LogUtils.E("EC", "getCartData fail!");
            return;
        }
        List<GoodInfo> data = info.getGoodsList();
        List<OrderGood> orderData = new ArrayList<>();
        for (GoodInfo good : data) {
            // The goods id is wrapped as a BigDecimal because the OrderGood constructor takes one.
            OrderGood order = new OrderGood(BigDecimal.valueOf(good.getGoodId()), good.getCount(), good.getStandardId());
            orderData.add(order);
        }
        getOrderData(orderData);
    }

    /**
     * Sends the order request; on acceptance it opens the payment screen with the submitted goods
     * and the server's order data.
     */
    private void getOrderData(final List<OrderGood> orderData) {
        if (orderData == null || orderData.isEmpty()) {
            return;
        }
        UserApplyOrderReq req = new UserApplyOrderReq();
        req.setItemList(orderData);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserApplyOrderResp>() {
            @Override
            public void onSuccess(UserApplyOrderResp result) {
                if (result != null) {
                    // These three codes report a stock or off-shelf problem, and the server's own
                    // message is shown instead of the generic handling; any other code goes
                    // through processHttpError.
                    if (HttpErrorConstant.Http_Ret_Code_Not_ENOUGH_GOODS.equals(result.getRetCode()) ||
                            HttpErrorConstant.Http_Ret_Code_OVER_GOODS_STOCK.equals(result.getRetCode()) ||
                            HttpErrorConstant.Http_Ret_Code_Not_GOODS_OFFLINE.equals(result.getRetCode())) {
                        ToastUtils.show(getContext(), result.getRetMsg());
                    } else if (HttpErrorUtil.processHttpError(getContext(),result)) {
                        Intent intent = new Intent(getContext(), OrderPayActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast holds because requestCartData always builds orderData as an
                        // ArrayList.
                        bundle.putSerializable("cartdata", (Serializable) orderData);
                        bundle.putSerializable("cartOrderdata", (Serializable) result.getData());
                        bundle.putBoolean("isSingle", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getContext(), "无法获取订单数据");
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

    /**
     * Walks the stores in adapter order and, for each store, its goods from the map, collecting
     * every good marked chosen; it never returns null.
     */
    protected OrderInfo CreateOrder() {
        OrderInfo info = new OrderInfo();
        Map<String, List<GoodInfo>> map = adapter.getMap();
        List<StoreInfo> list = adapter.getList();
        List<GoodInfo> goods = new ArrayList<GoodInfo>();
        for (StoreInfo group : list) {
            List<GoodInfo> modles = map.get(group.getId());
            for (GoodInfo modle : modles) {
                if (modle.isChoosed()) {
                    goods.add(modle);
                }
            }
        }
        info.setGoodsList(goods);
        return info;
    }

    /**
     * 商品增加操作
     *
     * @param groupPosition 商品的组
     * @param childPosition 商品的序列
     * @param showCountView 改变的组件
     * @param isChecked     当前商品是否选中
     */
    @Override
    public void doIncrease(final int groupPosition, final int childPosition,
                           View showCountView, boolean isChecked) {
        // Increases the count by one. The goods record is fetched first so the maximum purchase
        // number can be checked, and the local count rises only after the server accepts the
        // change.
        List<GoodInfo> child = adapter.getChild(groupPosition, childPosition);
        final GoodInfo good = child.get(childPosition);
        if (good == null) {
            return;
        }
        final int cartId = good.getId();
        // 是否超过商品限定购买数量，有就提醒，否则增加操作
        GoodsGetByIdReq req = new GoodsGetByIdReq();
        req.setGoodsId(good.getGoodId());
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)) {
                    GoodsGetByIdResp.GoodsBaseInfo resp = result.getBaseInfo();
                    if (resp == null){
                        return;
                    }
                    // Example: count 5 with maxNum 5 is refused with a toast, while count 4 goes
                    // on to send a one-step increase.
                    if (good.getCount() >= resp.getMaxNum()){
                        ToastUtils.show(getContext(), "单笔最大限购数量最多不超过："+ resp.getMaxNum());
                        return;
                    }
                    ShopCartChangeNumReq req = new ShopCartChangeNumReq();
                    req.setId(cartId);
                    req.setNum(1);
                    // Change type "0" is an increase and "1" a decrease, here by one unit.
                    req.setChangeType("0");
                    HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartChangeNumResp>() {
                        @Override
                        public void onSuccess(ShopCartChangeNumResp result) {
                            if (HttpErrorUtil.processHttpError(getContext(),result)) {
                                // The count is read when the response arrives, so the step is
                                // added to whatever value is held then.
                                int currentCount = good.getCount();
                                currentCount++;
                                good.setCount(currentCount);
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
     * 商品删除的操作
     *
     * @param groupPosition 商品的组
     * @param childPosition 商品的序列
     * @param cartId        删除的商品id
     */
    @Override
    public void childDelete(int groupPosition, int childPosition, final int cartId) {
        // Confirms and then deletes one cart row by its cart id; the shared dialog is reused with
        // this message and action.
        if (dialog == null) {
            dialog = new LoudingDialogIOS(getContext());
        }
        dialog.showOperateMessage("您确认要删除此商品吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(cartId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 商品减少的操作
     *
     * @param groupPosition 商品的组
     * @param childPosition 商品的序列
     * @param showCountView 改变的组件
     * @param isChecked     当前商品是否选中
     */
    @Override
    public void doDecrease(final int groupPosition, final int childPosition,
                           View showCountView, boolean isChecked) {
        // Decreases the count by one after two checks: locally against 1, then on the server's
        // goods record against the start quantity.
        List<GoodInfo> child = adapter.getChild(groupPosition, childPosition);
        final GoodInfo good = child.get(childPosition);
        final int cartId = good.getId();
        int currentCount = good.getCount();
        // A count of 1 never goes lower, so no request is sent.
        if (currentCount == 1) { // 商品数量为1时不再减少
            return;
        }
        GoodsGetByIdReq req = new GoodsGetByIdReq();
        req.setGoodsId(good.getGoodId());
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)) {
                    GoodsGetByIdResp.GoodsBaseInfo resp = result.getBaseInfo();
                    if (resp == null){
                        return;
                    }
                    // Example: startNum 3 with count 3 is refused, while count 4 is allowed to go
                    // down to 3.
                    if (good.getCount() <= resp.getStartNum()){
                        ToastUtils.show(getContext(),"购买数量不能低于起售数量！");
                        return;
                    }
                    ShopCartChangeNumReq req = new ShopCartChangeNumReq();
                    req.setId(cartId);
                    req.setNum(1);
                    req.setChangeType("1");
                    HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartChangeNumResp>() {
                        @Override
                        public void onSuccess(ShopCartChangeNumResp result) {
                            if (HttpErrorUtil.processHttpError(getContext(),result)) {
                                int currentCount = good.getCount();
                                // Keeps the local count from going below zero even after the
                                // server accepts.
                                if (currentCount <= 0) {
                                    return;
                                }
                                currentCount--;
                                good.setCount(currentCount);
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
     * 选中组合框状态改变时会调用该方法
     *
     * @param groupPosition 组
     * @param isChecked     是否被选中
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked, List<StoreInfo> list, Map<String, List<GoodInfo>> map) {
        // Applies the group's new state to every good in that store, then syncs the select-all
        // box, totals and list.
        List<GoodInfo> childs = map.get(list.get(groupPosition).getId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }
        // The select-all box is checked only when every store group is chosen.
        if (isAllCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        updateTotalFundText();
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中框状态由于监听商品状态改变
     *
     * @param groupPosition 组的位置
     * @param childPosition 商品的位置
     * @param isChecked     选择框是否选中
     */
    @Override
    public void checkChild(int groupPosition, int childPosition,
                           boolean isChecked, List<StoreInfo> list, Map<String, List<GoodInfo>> map) {
        // Example: a store holds three goods and all are chosen with isChecked true, so the store
        // becomes chosen; if any one differs, the store is set unchosen.
        boolean allChildSameState = true; // 判断该组下面的所有子元素是否处于同一状态
        StoreInfo group = list.get(groupPosition);
        List<GoodInfo> childs = map.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        // 组内商品状态一致时，组的选中状态随之改变
        if (allChildSameState) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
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
     * Returns false as soon as any store group is unchosen; with no adapter or no groups it
     * returns true.
     */
    private boolean isAllCheck() {
        if (adapter != null) {
            List<StoreInfo> groups = adapter.getList();
            for (StoreInfo group : groups) {
                if (!group.isChoosed()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies the select-all box's new state to every store and its goods. Unchecking clears every
     * good, while checking chooses only goods in state "0", so goods in other states stay unchosen
     * even though their store is marked chosen.
     */
    private void doCheckAll() {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            StoreInfo group = adapter.getList().get(i);
            group.setChoosed(checkBox.isChecked());

            List<GoodInfo> childs = adapter.getMap().get(group.getId());
            // 下架的商品不选择
            for (int j = 0; j < childs.size(); j++) {
                if (!checkBox.isChecked()) {
                    childs.get(j).setChoosed(checkBox.isChecked());
                } else {//勾选全选，只选上架状态数据
                    if (childs.get(j).getGoodsState().equals("0")) {
                        childs.get(j).setChoosed(checkBox.isChecked());
                    }
                }
            }
        }
        updateTotalFundText();
        adapter.notifyDataSetChanged();
    }

    /**
     * Number of chosen goods, rebuilt by each call to getTotalFund and used for the button label.
     */
    private int goodscount = 0;

    /**
     * 统计操作: 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作 3.给底部的textView进行数据填充
     */
    public void updateTotalFundText() {
        // getTotalFund has to run first because it resets and refills goodscount, which is read
        // below.
        double totalFund = getTotalFund();
        String number = "";
        String buttonText = "结算";

        // In edit mode the total text is set to an empty string, because the button then deletes
        // rather than pays.
        if (!editble) {
            number = NumberFormatUtils.MoneyFormat(totalFund);
        } else {
            buttonText = "删除";
        }

        // Example: three chosen goods give "结算(3)" or "删除(3)". With none chosen, the label stays
        // bare and the select-all box is unchecked.
        if (goodscount != 0) {
            buttonText = buttonText + "(" + goodscount + ")";
        } else {
            checkBox.setChecked(false);
        }
        pay_btn.setText(buttonText);
        mTotalFundText.setText(number);
    }

    /**
     * Sums price times count over every chosen good in every store, and counts those goods into
     * goodscount along the way.
     */
    private double getTotalFund() {
        double money = 0;
        goodscount = 0;
        if (adapter != null) {
            int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                StoreInfo group = adapter.getList().get(i);
                List<GoodInfo> childs = adapter.getMap().get(group.getId());
                for (int j = 0; j < childs.size(); j++) {
                    GoodInfo good = childs.get(j);
                    if (good.isChoosed()) {
                        goodscount++;
                        double price = 0;
                        // A final price of 0 is treated as missing and the plain price is used.
                        // Example: finalPrice 12.5 with count 2, plus finalPrice 0 with price 8
                        // and count 1, gives 25 + 8 = 33.
                        if (good.getFinalPrice() == 0) {
                            price = good.getPrice();
                        } else {
                            price = good.getFinalPrice();
                        }
                        money += price * good.getCount();
                    }
                }
            }
        }
        return money;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, edit mode is left, the footer is refreshed and the
        // cart is reloaded.
        if (isVisibleToUser) { // 界面可见开始刷新数据
            editble = false;
            updateTotalFundText();
            requestServer();
        }
    }


    /**
     * 点击数量按钮
     *
     * @param groupp  购物车组数
     * @param childp  购物车列表中商品
     * @param showCountView
     * @param sNum    购物车中数量
     */

    private int cartId;
    private String goodsState;
    @Override
    public void changeCount(final int groupp, final int childp, View showCountView, int sNum) {
        // sNum is set before the dialog is built, because setShowNum reads it back through getNum.
        this.sNum = sNum;
        LogUtils.I("TAG", "changeCount  sNum="+this.sNum );
        CountDialogFragment dialogFragment = new CountDialogFragment();
        dialogFragment.setShowNum(""+getNum());
        dialogFragment.setDialogListener(mDialogListener);
        dialogFragment.show(getFragmentManager(), "dialogFragment");
        // The position and goods details are stored in fields because the dialog listener runs
        // later and reads them from here; they are set in this same call, before the user can
        // confirm.
        this.groupp = groupp;
        this.childp = childp;
        List<GoodInfo> child = adapter.getChild(groupp, childp);
        GoodInfo goodInfo = child.get(childp);
        if (goodInfo != null) {
            goodsId = goodInfo.getGoodId();
            storeCounts = goodInfo.getCurstock();
            cartId = goodInfo.getId();
            goodsNum = goodInfo.getCount();
            goodsState = goodInfo.getGoodsState();
        }

        // Opens the keyboard so the number can be typed at once.
        dialogFragment.showKeyboard();

    }
    /**
     * Count passed in by the adapter and shown as the dialog's starting value.
     */
    private int sNum;
    /**
     * Server-side count before the edit; changeNumRequest subtracts it from the typed number to
     * find the step size and direction.
     */
    private int goodsNum;
    private int goodsId;
    /**
     * Stock of the good being edited; a value of 0 makes the dialog's confirm do nothing.
     */
    private int storeCounts;
    private int groupp;
    private int childp;
    /**
     * Text last read from the count dialog and passed on to the change request.
     */
    private String buyNum;

    /**
     * 设置数量
     */
    public void setNum(int num) {
        // Replaces the baseline count that the next typed change is measured against.
        this.goodsNum = num;
    }

    /**
     * 获取显示数据
     */
    public int getNum() {
        // Returns the count given by the adapter on the last changeCount call.
        return sNum;
    }
    /**
     * Handles the count dialog's buttons; confirm starts the fetch, check and change chain for the
     * good recorded in changeCount.
     */
    private CountDialogFragment.CountDialogListener mDialogListener = new CountDialogFragment.CountDialogListener() {
        @Override
        public void onDialogPositiveClick(DialogFragment dialog, EditText numText) {
            if (numText != null){
                LogUtils.D("EC","onDialogPositiveClick count = "+numText.getText());
                LogUtils.D("EC","onDialogPositiveClick goodsId = "+goodsId);
                LogUtils.D("EC","onDialogPositiveClick storeCounts = "+storeCounts);
                // Goods id 0 or stock 0 stops the confirm here, so no request is sent and the
                // dialog stays open.
                if (goodsId == 0 || storeCounts == 0){
                    return;
                }
                getGoodsBaseInfo(goodsId,numText,dialog);
            }
        }
        @Override
        public void onDialogNegativeClick(DialogFragment dialog) {

        }
    };

    /**
     * 请求商品基本信息
     */
    private void getGoodsBaseInfo(int goodsId, final EditText numText, final DialogFragment dialog){
        // Fetches the goods record to get its start and maximum numbers, then validates the typed
        // value. Invalid input closes the dialog; valid input goes on to changeNumRequest, which
        // closes it when done.
        GoodsGetByIdReq req = new GoodsGetByIdReq();
        req.setGoodsId(goodsId);
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)){
                    // The text is read when the response arrives, not when confirm was pressed.
                    buyNum = numText.getText().toString();
                    LogUtils.I("TAG", "getGoodsBaseInfo  buyNum="+buyNum );
                    GoodsGetByIdResp.GoodsBaseInfo resp = result.getBaseInfo();
                    if (!checkNumsLegality(buyNum,resp)){
                        dialog.dismiss();
                        return;
                    }
                    changeNumRequest(buyNum,numText,dialog);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the difference between the typed number and goodsNum as one change request with a
     * direction. On success it writes the new count straight into the adapter rather than
     * reloading the cart.
     */
    private void changeNumRequest(final String buyNum, final EditText numText, final DialogFragment dialog) {
        // Returns only when both conditions hold.
        if (goodsNum == 0 && buyNum ==null) {
            return;
        }
        LogUtils.I("TAG", "changeNumRequest  goodsNum="+goodsNum );
        ShopCartChangeNumReq req = new ShopCartChangeNumReq();
        req.setId(cartId);
        // Example: typed "5" with goodsNum 3 gives 2, so an increase ("0") of 2; typed "2" with
        // goodsNum 5 gives -3, so a decrease ("1") of 3. Both values are parsed here again.
        int distinct = Integer.parseInt(buyNum) - goodsNum;
        req.setNum(Math.abs(distinct));
        if (distinct < 0){
            req.setChangeType("1");
        }else {
            req.setChangeType("0");
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartChangeNumResp>() {
            @Override
            public void onSuccess(ShopCartChangeNumResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)) {
                    //修改数量成功后，手动修改列表内数据信息后直接刷新列表
                    adapter.changeDataCount(groupp,childp,Integer.parseInt(buyNum));
                    // The adapter already holds the new count, so only the footer needs
                    // recomputing.
                    updateTotalFundText();
                }
            }

            @Override
            public void onFinished() {
                // The dialog is closed whether the change worked or not; it is null when the call
                // comes from checkNumsLegality's cap-to-maximum path.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * 购买数量判断
     */
    private boolean checkNumsLegality(String buyNum, GoodsGetByIdResp.GoodsBaseInfo resp) {
        // A missing goods record fails the check without a toast.
        if (resp == null){
            return false;
        }
        if (buyNum == null || buyNum.isEmpty()){
            ToastUtils.show(getContext(),"请输入购买数量！");
            return false;
        }
        // Non-numeric or out-of-range text is rejected here, after empty or null input above.
        try {
            Integer.parseInt(buyNum);
        } catch (NumberFormatException e) {
            ToastUtils.show(getContext(),"请输入购买数量！");
            return false;
        }
        // Start and maximum are checked only after parsing has succeeded.
        if (Integer.valueOf(buyNum) < resp.getStartNum()) {
            ToastUtils.show(getContext(), "购买数量不能低于起售数量："+resp.getStartNum());
            return false;
        }
        if (Integer.valueOf(buyNum) > resp.getMaxNum()) {
            ToastUtils.show(getContext(), "单笔最大限购数量最多不超过："+resp.getMaxNum());
            // An over-limit entry is not just refused: the cart is set to the maximum. Example:
            // maxNum 10, typed 15 and goodsNum 4 send an increase of 6. false is still returned,
            // so the caller closes the dialog.
            changeNumRequest(String.valueOf(resp.getMaxNum()),null,null);
            return false;
        }
        return true;
    }
}
