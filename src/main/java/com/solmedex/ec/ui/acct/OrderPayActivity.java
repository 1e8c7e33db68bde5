/*
 * Builds the order confirmation screen: it gathers the goods to buy, obtains per-shop order data,
 * shows totals and submits the order. Goods arrive from the launching intent in one of three
 * forms: a single item, an OrderInfo from the older cart, or a ready-made goods list with its
 * order data. The goods list, the address from the address query and the dispatch-cost reply are
 * each posted as a message to the handler. The handler's flags make sure costs are requested only
 * once both goods and address are known, and that totals are computed only once both order data
 * and costs exist. Coupon and address choices come back through onActivityResult. Submitting
 * builds one OrderItem per shop and opens payment-type selection when the server accepts the
 * order.
 */
package com.solmedex.ec.ui.acct;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderPayListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.GoodInfo;
import com.solmedex.ec.bean.OrderGood;
import com.solmedex.ec.bean.OrderInfo;
import com.solmedex.ec.bean.v2.GoodsItem;
import com.solmedex.ec.bean.v2.GoodsidItem;
import com.solmedex.ec.bean.v2.OrderItem;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorConstant;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.GoodsCreateItem;
import com.solmedex.ec.http.req.order.OrderCreateItem;
import com.solmedex.ec.http.req.order.OrderDispathCostReq;
import com.solmedex.ec.http.req.order.UserAddrQueryReq;
import com.solmedex.ec.http.req.order.UserApplyOrderReq;
import com.solmedex.ec.http.req.order.v2.AddOrderGeneralReq;
import com.solmedex.ec.http.resp.order.OrderAddNewResp;
import com.solmedex.ec.http.resp.order.OrderDispathCostResp;
import com.solmedex.ec.http.resp.order.UserAddrQueryResp;
import com.solmedex.ec.http.resp.order.UserApplyOrderResp;
import com.solmedex.ec.ui.acct.v2.UseCouponListActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sum of every entry in dispatchCostData, rebuilt by resetTotalPriceByCostList; with
     * mGoodsTotalPrice it forms the amount createOrder2 checks for length.
     */
    private double mDispatchFund = 0.0;
    private double mGoodsTotalPrice;
    /**
     * Id of the address currently shown, set only in loadAddrData; sent with the dispatch-cost and
     * order requests and handed to the address picker as the current choice.
     */
    private int mAddrId;

    private CommonListView listview;// 订单列表
    private OrderPayListAdapter mAdapter;

    /**
     * Per-shop order data, taken either from the server preview in getOrderData or straight from
     * the intent; it drives the adapter, coupon visibility, the totals and the submitted order
     * items.
     */
    private List<UserApplyOrderResp.OrderData> mOrderDataList;
    /**
     * Stays null until getDispatchCost succeeds; while null, initNewOrderListData produces no
     * items and the totals are never computed.
     */
    private List<OrderDispathCostResp.CostList> dispatchCostData;
    /**
     * Goods id, count and standard id triples; the same list feeds both the order preview request
     * and the dispatch-cost request.
     */
    private List<OrderGood> goodsList = new ArrayList<>();
    private View address_sel,mNavigationBar,sendtype_sel,mUseCoupon;
    private Button order;
    private TextView receiptName, receiptAddress, receiptNum, totalPrice, allTotal,dispatchfundTotal,goodsTotal,couponTotal;
    private TextView couponInfo;
    private TitleBarView title;
    private UserAddrQueryResp.UserAddrQueryItem item;
    /**
     * Each flag is set to true by its handler message and never reset. After goods and address
     * have both arrived, every later LOAD_ADDR_OK, such as the one from each onResume, asks for
     * dispatch costs again.
     */
    private boolean isAddrLoad = false, isGoodListDataOK = false, isOrderDataOK = false, isCostDataOK = false;

    private LoudingDialogIOS dialog;

    private static final int GOOD_LIST_DATA_OK = 0x1, LOAD_ADDR_OK = 0x02, ORDER_DATA_OK = 0x3, COST_DATA_OK = 0x4;

    /**
     * Only handleMessage reads or writes the four readiness flags. Each branch acts only when its
     * partner flag is also set, so the two async results can arrive in either order.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GOOD_LIST_DATA_OK:
                    isGoodListDataOK = true;
                    // Example: goods arrive first while isAddrLoad is still false, so nothing
                    // happens; the later LOAD_ADDR_OK then finds both flags true and requests
                    // costs.
                    if (isGoodListDataOK && isAddrLoad) {
                        getDispatchCost();
                    }
                    break;

                case LOAD_ADDR_OK:
                    isAddrLoad = true;
                    if (isGoodListDataOK && isAddrLoad) {
                        getDispatchCost();
                    }
                    break;

                case ORDER_DATA_OK:
                    isOrderDataOK = true;
                    // The adapter is rebuilt around the new order data, so cost data that arrived
                    // earlier must be handed to it again.
                    mAdapter = new OrderPayListAdapter(getContext(), mOrderDataList);
                    if (dispatchCostData != null) {
                        mAdapter.setDispatchCostData(dispatchCostData);
                    }
                    listview.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Totals need both order data and costs; whichever of ORDER_DATA_OK and
                    // COST_DATA_OK comes second computes them.
                    if (isCostDataOK) {
                        resetTotalPriceByCostList();
                    }
                    break;

                case COST_DATA_OK:
                    isCostDataOK = true;
                    if (isOrderDataOK) {
                        resetTotalPriceByCostList();
                    }
                    break;
            }
        }
    };
    private boolean isBackGift = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_pay_v3;
    }

    @Override
    protected void findView() {
        goodsTotal          = $(R.id.goodsTotal);//商品总价
        dispatchfundTotal  = $(R.id.dispatchfundTotal);//运费总价
        couponTotal         = $(R.id.couponTotal);// 优惠券总价
        allTotal            = $(R.id.allTotal);//应付总金额
        address_sel         = $(R.id.address_sel);//地址选择按钮
        mNavigationBar      = $(R.id.order_detail_bottom_bar);// 地址信息view
        sendtype_sel        = $(R.id.sel_send_type);// 发送方式view 预留功能
        order               = $(R.id.order_good_receipt_get);// 生成订单按钮
        receiptName         = $(R.id.order_good_pay_receiver);// 接收人姓名
        receiptAddress      = $(R.id.order_good_pay_address); // 接收人地址
        receiptNum          = $(R.id.order_good_pay_phone); // 接收人电话
        totalPrice          = $(R.id.total_price);// 应付金额
        mUseCoupon          = $(R.id.rl_use_coupon);// 选择优惠券
        couponInfo          = $(R.id.tv_use_coupon);

        title               = $(R.id.pay_title);// 标题栏
        title.setBaseType(this, "提交订单");


        listview            = $(R.id.order_good_receipt_listview);// 订单列表

        // A placeholder adapter with no data, so mAdapter already exists when getDispatchCost's
        // callback calls setDispatchCostData before the order data arrives.
        mAdapter = new OrderPayListAdapter(this, null);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {

        address_sel.setOnClickListener(this);
        sendtype_sel.setOnClickListener(this);
        order.setOnClickListener(this);

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarPopWindows menuWindow = new TitleBarPopWindows(getContext());
                menuWindow.setPopupWidowDropDown(v);
            }
        });

        mUseCoupon.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // 获取intent传入的数据
        Intent intent = getIntent();
        // Runs only when no orderSN extra is present. The sources are tried in this order: single
        // item, OrderInfo cart data, then a cart list.
        if (intent != null && intent.getStringExtra("orderSN") == null) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getBoolean("isSingle")) {
                UpdateViewByGoodsData((GoodsCreateItem) extras
                        .getSerializable("goodscontent"));
            } else if (extras != null && extras.getSerializable("cartdata") instanceof OrderInfo) {
                // the old cart (ui/acct CartListActivity) hands its chosen goods as an OrderInfo
                UpdateViewByCartData((OrderInfo) extras.getSerializable("cartdata"));
            } else if (extras != null && !extras.getBoolean("isSingle")) {
                // In this branch the order data already comes with the intent, so no preview
                // request is made. Both messages are posted to the queue and handled after
                // loadData returns.
                goodsList = (List<OrderGood>) extras.getSerializable("cartdata");
                handler.sendEmptyMessage(GOOD_LIST_DATA_OK);
                mOrderDataList = (List<UserApplyOrderResp.OrderData>) extras.getSerializable("cartOrderdata");
                // 当有活动的时候 不使用优惠券
                mUseCoupon.setVisibility(isWithActivity(mOrderDataList) ? View.GONE : View.VISIBLE);
                handler.sendEmptyMessage(ORDER_DATA_OK);
            }
        }
    }

    /**
     * Replaces goodsList with one OrderGood per cart entry, with the goods id converted to
     * BigDecimal, then requests the preview. A null or empty cart only logs, and the screen stays
     * without data.
     */
    private void UpdateViewByCartData(OrderInfo cartOrderdata) {
        if (cartOrderdata != null && cartOrderdata.getGoodsList() != null && !cartOrderdata.getGoodsList().isEmpty()) {
            List<GoodInfo> goodsContent = cartOrderdata.getGoodsList();
            goodsList.clear();
            for (GoodInfo goodInfo : goodsContent) {
                goodsList.add(new OrderGood(BigDecimal.valueOf(goodInfo.getGoodId()), goodInfo.getCount(), goodInfo.getStandardId()));
            }
            getOrderData(goodsList);
        } else {
            LogUtils.E("EC", "getCartData fail!");
        }
    }

    private void getOrderData(List<OrderGood> aList) {
        // An empty list posts no message, so dispatch costs are never requested.
        if (aList == null || aList.isEmpty()) {
            return;
        }
        // Posted before the preview request, so the dispatch-cost request can start while the
        // preview is still pending.
        handler.sendEmptyMessage(GOOD_LIST_DATA_OK);

        UserApplyOrderReq req = new UserApplyOrderReq();
        req.setItemList(aList);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserApplyOrderResp>() {
            @Override
            public void onSuccess(UserApplyOrderResp resp) {
                if (resp != null) {
                    // Stock-shortage, over-stock and offline codes show the server's own message.
                    // Together with other errors and a null reply, they fall through to finish().
                    if (HttpErrorConstant.Http_Ret_Code_Not_ENOUGH_GOODS.equals(resp.getRetCode()) ||
                            HttpErrorConstant.Http_Ret_Code_OVER_GOODS_STOCK.equals(resp.getRetCode()) ||
                            HttpErrorConstant.Http_Ret_Code_Not_GOODS_OFFLINE.equals(resp.getRetCode())) {

                        ToastUtils.show(getContext(), resp.getRetMsg());
                    } else if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        // Only this path keeps the screen open; it returns before the finish()
                        // below.
                        mOrderDataList = resp.getData();
                        mUseCoupon.setVisibility(isWithActivity(mOrderDataList) ? View.GONE : View.VISIBLE);
                        handler.sendEmptyMessage(ORDER_DATA_OK);
                        return;
                    } else {
                        ToastUtils.show(getContext(), "无法获取订单数据");
                    }
                }
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.show(getContext(), "系统异常");
                // A network failure also closes the screen, because there is no order data to
                // show.
                finish();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Scans details in order and returns true at the first whose activity discount is not exactly
     * 1. Example: discounts 1 and 0.8 give true. An entry that is null or has no detail list ends
     * the scan with false.
     */
    private boolean isWithActivity(List<UserApplyOrderResp.OrderData> mOrderDataList) {
        for (UserApplyOrderResp.OrderData orderData : mOrderDataList) {
            if (orderData != null && orderData.getDetailList() != null) {
                List<UserApplyOrderResp.OrderDetailData> detailList = orderData.getDetailList();
                for (UserApplyOrderResp.OrderDetailData detailData : detailList) {
                    // 如果有商品优惠价格和默认的不一样 说明有商品促销
                    if (detailData.getActivityDiscount().doubleValue() != 1) {
                        return true;
                    }
                }
            }else {
                // 数据错误
                LogUtils.E("ORDER_CREAT","复合订单数据错误");
                return false;
            }
        }
        return false;
    }

    /**
     * A single-item purchase becomes a one-element goods list and then follows the same preview
     * path as the cart.
     */
    private void UpdateViewByGoodsData(GoodsCreateItem goodsContent) {
        if (goodsContent == null) {
            return;
        }
        goodsList.clear();
        goodsList.add(new OrderGood(goodsContent.getGoodsId(), goodsContent.getBuyNum(), goodsContent.getStandardId()));
        getOrderData(goodsList);
    }

    @Override
    protected void onResume() {
        // Addresses are fetched again each time the screen comes forward. This includes returns
        // from the picker and the add-address screen, whose results onActivityResult has already
        // stored by then.
        super.onResume();
        getUserAddr();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_use_coupon:
                // Passes per-goods coupon conditions and the current coupon id; the choice comes
                // back under request code 276.
                Intent useCouponIntent = new Intent(getContext(),UseCouponListActivity.class);
                useCouponIntent.putExtra("couponDatas", getCouponConditionData());
                useCouponIntent.putExtra("couponId",giftcode);
                startActivityForResult(useCouponIntent,276);
                break;
            case R.id.address_sel:
                // Request code 267. The returned address is only stored in onActivityResult; the
                // next onResume reloads the list and shows the entry with the same id.
                Intent intent = new Intent(this, OrderPayAdressActivity.class);
                intent.putExtra("isSelAddr", true);
                intent.putExtra("currentAddrId", mAddrId);
                startActivityForResult(intent, 267);
                break;
            case R.id.order_good_receipt_get:
                // Disabled so a second tap cannot submit twice while the request runs; onFinished
                // of the order request turns it back on.
                v.setEnabled(false);
                createOrder2();
                break;
            default:
                break;
        }
    }

    private ArrayList<Integer> getOrderGoodsIds(){
        ArrayList<Integer> list = new ArrayList<>();
        if(mOrderDataList != null && ! mOrderDataList.isEmpty()){
            for(UserApplyOrderResp.OrderData data : mOrderDataList){
                List<UserApplyOrderResp.OrderDetailData> detailList = data.getDetailList();
                if(detailList != null && !detailList.isEmpty()){
                    for(UserApplyOrderResp.OrderDetailData order : detailList){
                        list.add(order.getGoodsId().intValue());
                    }
                }
            }
            return list;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current coupon and address untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 267:
                if (data != null && data.getExtras() != null) {
                    item = (UserAddrQueryResp.UserAddrQueryItem) data.getExtras().getSerializable("addr");
                }
                break;

            case 268:
                if (data != null) {
                    // Request code 268 comes from the add-address screen; -1 means no id was
                    // returned, and loadAddrDataById ignores it.
                    loadAddrDataById(data.getIntExtra("addrid", -1));
                }
                break;
            case 276:// 接收优惠券的返回值
                // Cleared first, so an OK result without data removes any coupon that was applied
                // before.
                giftfund = 0;
                giftcode = 0;
                if(data != null){
                    giftfund = data.getIntExtra("couponValue",0);
                    giftcode = data.getIntExtra("couponId",0);
                }
                resetTotalPriceByCostList();
                break;
        }
    }

    /**
     * Sets mAddrId and posts LOAD_ADDR_OK before filling the views. Region ids are turned into
     * names, and a null area name is left out of the joined address.
     */
    private void loadAddrData(UserAddrQueryResp.UserAddrQueryItem addrInfo) {
        if (addrInfo == null) {
            return;
        }

        mAddrId = addrInfo.getId();
        handler.sendEmptyMessage(LOAD_ADDR_OK);

        String province = RegionDaoUtil.getNameById(addrInfo.getProvince());
        String city = RegionDaoUtil.getNameById(addrInfo.getCity());
        String area = RegionDaoUtil.getNameById(addrInfo.getArea());
        mNavigationBar.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(addrInfo.getLinkManName())) {
            receiptName.setText(addrInfo.getLinkManName());
        }
        if (!StringUtils.isEmpty(addrInfo.getAddr())) {
            receiptAddress.setText(province
                    + city
                    + ((area == null) ? "" : area)
                    + addrInfo.getAddr());
        }
        String phoneNum = addrInfo.getLinkManTel();
        receiptNum.setText(phoneNum);
    }

    /**
     * 根据传入的地址id 重新加载地址 并回填地址信息
     *
     * @param addrid 地址id
     */
    private void loadAddrDataById(final int addrid) {
        // Looks the id up by fetching the whole address list again and loading the entry whose id
        // matches.
        if (addrid == -1) return;
        HttpUtil.postByUser(new UserAddrQueryReq(), new HttpBaseCallback<UserAddrQueryResp>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(UserAddrQueryResp response) {
                if (HttpErrorUtil.processHttpError(getContext(), response)) {
                    List<UserAddrQueryResp.UserAddrQueryItem> list = response.getData();
                    if (list != null && !list.isEmpty()) {
                        for (UserAddrQueryResp.UserAddrQueryItem item : list) {
                            if (item.getId() == addrid) {
                                loadAddrData(item);
                            }
                        }
                    }
                }
            }
        });
    }

    private int shopId = 123;
    /**
     * Copied into every order item that createOrder2 builds.
     */
    private String sendType = "1";

    /**
     * A value of 0 means no coupon. It is set from the coupon picker's result and cleared after a
     * successful order.
     */
    private double giftfund;// 优惠券的额度
    private int  giftcode ;// 优惠券的code


    /**
     * Builds the per-shop items and then checks the formatted goods-plus-dispatch sum. That sum
     * excludes any coupon, and a string longer than 13 characters stops the submit.
     */
    private void createOrder2() {
        ArrayList<OrderItem> orderListData = new ArrayList<OrderItem>();
        initNewOrderListData(orderListData);

        String  totalP = NumberFormatUtils.NumberFormat(mGoodsTotalPrice + mDispatchFund);
        LogUtils.I("EC-msg", "totalP = " + totalP);
        if (totalP.length() > 13) {
            ToastUtils.show(getContext(), "订单总金额超过金额限制范围，请重新下单");
            return;
        }
        AddOrderGeneralReq request = new AddOrderGeneralReq();
        request.setAddrId(mAddrId);
        request.setOrderItemList(orderListData);
        // 没有活动并且选了优惠券时才使用优惠券
        if(!isWithActivity(mOrderDataList) && giftfund != 0 ){
            // The coupon is gated on giftfund rather than giftcode; giftcode is widened to long by
            // adding 0L.
            request.setCouponNo(giftcode + 0L);
            request.setIsUseCoupon("1");
        }else{
            request.setIsUseCoupon("0");
        }
        HttpUtil.postByUser(request, new HttpBaseCallback<OrderAddNewResp>() {
            @Override
            public void onSuccess(OrderAddNewResp result) {

                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // After the server accepts the order, the coupon is dropped and the totals
                    // redrawn, so returning here shows no coupon still applied.
                    giftfund = 0;
                    giftcode = 0;
                    resetTotalPriceByCostList();
                    Intent intent = new Intent(getContext(), PayTypeSelActivity.class);
                    intent.putExtra("orderSn", result.getOrderSn());
                    intent.putExtra("totalPay", result.getTotalPay());
                    intent.putExtra("orderSNType" , result.getOrderSNType());
                    intent.putExtra("useWay" , result.getUseWay());
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onFinished() {
                // Runs once the request ends, whether it succeeded or not, so a failed submit can
                // be retried.
                order.setEnabled(true);
            }
        });

    }

    /**
     * 获取优惠券使用条件
     */
    private ArrayList<GoodsidItem> getCouponConditionData() {
        // Makes one entry per goods line, with the goods id and shop id as strings and a fund of
        // finalPrice times goodsNum. Example: 12.5 × 3 gives 37.5. Without order data the list is
        // empty.
        ArrayList<GoodsidItem> conditionIntent = new ArrayList<GoodsidItem>();
        if(mOrderDataList != null && !mOrderDataList.isEmpty()){
            for(UserApplyOrderResp.OrderData data : mOrderDataList){
                List<UserApplyOrderResp.OrderDetailData> detailList = data.getDetailList();
                for(UserApplyOrderResp.OrderDetailData orderData : detailList){
                    GoodsidItem useItem = new GoodsidItem();
                    useItem.setGoodsId(orderData.getGoodsId()+"");
                    useItem.setBussid(data.getShopId()+"");
                    useItem.setGoodsTotalFund(new BigDecimal(orderData.getFinalPrice()* orderData.getGoodsNum()));
                    conditionIntent.add(useItem);
                }
            }
            return conditionIntent;
        }
        return conditionIntent;
    }


    private void initOrderListData(List<OrderCreateItem> orderListData) {
        orderListData.clear();

        if (dispatchCostData == null || mOrderDataList == null || mOrderDataList.isEmpty()) {
            return;
        }

        for (UserApplyOrderResp.OrderData orderData : mOrderDataList) {
            OrderCreateItem addOrderItem = new OrderCreateItem();
            addOrderItem.setShopId(orderData.getShopId());
            addOrderItem.setDispatchFund(getDispatchFund(orderData));

            List<GoodsCreateItem> aList = new ArrayList<GoodsCreateItem>();
            List<UserApplyOrderResp.OrderDetailData> detailList = orderData.getDetailList();
            for (UserApplyOrderResp.OrderDetailData detailData : detailList) {
                GoodsCreateItem goodsEntity = new GoodsCreateItem();
                goodsEntity.setBuyNum(detailData.getGoodsNum());
                goodsEntity.setGoodsId(detailData.getGoodsId());
                goodsEntity.setNumNuit(detailData.getStandardName());
                goodsEntity.setStandardId(detailData.getStandardId());
                aList.add(goodsEntity);
            }
            addOrderItem.setGoodsItemList(aList);
            Map<UserApplyOrderResp.OrderData, String> orderRemarkData = mAdapter.getOrderRemarkData();
            if (orderRemarkData != null && orderRemarkData.containsKey(orderData)) {
                addOrderItem.setRemark(orderRemarkData.get(orderData));
            }
            addOrderItem.setSendType(sendType);
            orderListData.add(addOrderItem);
        }
    }

    private void initNewOrderListData(List<OrderItem> orderListData) {
        orderListData.clear();

        // Without costs or order data the list stays empty, and the request is sent with no items.
        if (dispatchCostData == null || mOrderDataList == null || mOrderDataList.isEmpty()) {
            return;
        }

        for (UserApplyOrderResp.OrderData orderData : mOrderDataList) {
            OrderItem addOrderItem = new OrderItem();
            addOrderItem.setShopId(orderData.getShopId());
            // Each shop gets only the costs that match its own goods lines, narrowed to float for
            // OrderItem.
            addOrderItem.setDispatchFund((float)getDispatchFund(orderData));

            List<GoodsItem> goodsLists = new ArrayList<>();
            List<UserApplyOrderResp.OrderDetailData> detailList = orderData.getDetailList();
            for (UserApplyOrderResp.OrderDetailData detailData : detailList) {
                GoodsItem goodsEntity = new GoodsItem();
                goodsEntity.setBuyNum(detailData.getGoodsNum());
                goodsEntity.setGoodsId(detailData.getGoodsId().intValue());
                goodsEntity.setNumUnit(detailData.getStandardName());
                goodsEntity.setStandardId(detailData.getStandardId());
                // 增加商品的优惠和商品优惠标志
                goodsEntity.setActivityDiscount(detailData.getActivityDiscount());
                // Uses the same exact-1 test as isWithActivity, so a goods line is marked as
                // joining an activity exactly when it would hide the coupon choice.
                if (detailData.getActivityDiscount().doubleValue() == 1.00d) {
                    goodsEntity.setIsJoinActivity("0");
                }else{
                    goodsEntity.setIsJoinActivity("1");
                }

                goodsLists.add(goodsEntity);
            }
            addOrderItem.setGoodsItemList(goodsLists);
            // Remarks are typed into the adapter and kept in a map keyed by the OrderData object
            // itself; shops without a remark send none.
            Map<UserApplyOrderResp.OrderData, String> orderRemarkData = mAdapter.getOrderRemarkData();
            if (orderRemarkData != null && orderRemarkData.containsKey(orderData)) {
                addOrderItem.setRemark(orderRemarkData.get(orderData));
            }
            addOrderItem.setSendType(sendType);
            orderListData.add(addOrderItem);
        }
    }

    /**
     * Adds every cost entry whose goods id and standard id both match one of this shop's goods
     * lines. Example: costs of 6 for goods 5 standard 2 and 4 for goods 5 standard 3, with a shop
     * line of goods 5 standard 2, give 6. Duplicate lines count the cost once per line.
     */
    private double getDispatchFund(UserApplyOrderResp.OrderData orderData) {

        if (orderData == null || orderData.getDetailList() == null || orderData.getDetailList().isEmpty()
                || dispatchCostData == null || dispatchCostData.isEmpty()) {
            return 0;
        }

        double total = 0;

        List<UserApplyOrderResp.OrderDetailData> detailList = orderData.getDetailList();

        for (OrderDispathCostResp.CostList dispathData : dispatchCostData) {
            for (UserApplyOrderResp.OrderDetailData detailData : detailList) {
                if (dispathData.getStandardId() == detailData.getStandardId()
                        && dispathData.getGoodsId().equals(detailData.getGoodsId())) {
                    total += dispathData.getCosts();
                }
            }
        }

        return total;
    }

    private void getUserAddr() {
        // On success the list goes to getFaultAddr, which posts LOAD_ADDR_OK through loadAddrData
        // and so may trigger the dispatch-cost request.
        HttpUtil.postByUser(new UserAddrQueryReq(), new HttpBaseCallback<UserAddrQueryResp>() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(UserAddrQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    getFaultAddr(result.getData());
                    LogUtils.I("OrderPayActivity", "result.getData()==" + result.getData());
                }
            }
        });
    }

    /**
     * 加载地址数据
     */
    protected void getFaultAddr(List<UserAddrQueryResp.UserAddrQueryItem> list) {
        // With no address picked yet, the first address that has both province and city and an
        // isdef of "0" is loaded at once; otherwise the first such address is used. If none has
        // province and city, the call with null reaches the empty branch below. With a picked
        // address, only the entry with the same id is loaded; if none matches, the display is
        // unchanged.
        if (list != null && !list.isEmpty()) {
            if (item == null) {
                UserAddrQueryResp.UserAddrQueryItem faultAddr = null;
                for (UserAddrQueryResp.UserAddrQueryItem addr : list) {
                    if (addr.getProvince() != null && addr.getCity() != null) {
                        if (addr.getIsdef().equals("0")) {
                            loadAddrData(addr);
                            return;
                        } else {
                            if (faultAddr == null) faultAddr = addr;
                        }
                    }
                }
                if (faultAddr == null) {
                    getFaultAddr(null);
                } else {
                    loadAddrData(faultAddr);
                }
            } else {
                for (UserAddrQueryResp.UserAddrQueryItem addr : list) {
                    if (addr.getId() == item.getId()) {
                        loadAddrData(addr);
                        return;
                    }
                }
            }
        } else {
            // Without any address there is no LOAD_ADDR_OK, so dispatch costs are never requested
            // until the user adds one.
            receiptName.setText("收货人：");
            receiptAddress.setText("");
            receiptNum.setText("电话：");
            mNavigationBar.setVisibility(View.GONE);
            showDialogtoSetAddr();
        }
    }

    private void showDialogtoSetAddr() {
        // The dialog is built once and reused on later calls. Its confirm button opens the
        // add-address screen under request code 268.
        if (dialog == null) {
            dialog = new LoudingDialogIOS(this);
            dialog.showOperateMessage("还没有绑定送货地址，立刻绑定？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getContext(),
                            OrderPayAddAdressActivity.class), 268);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Sends the current mAddrId and goodsList. On success the costs are stored, given to the
     * adapter and signalled; on failure dispatchCostData keeps its previous value.
     */
    protected void getDispatchCost() {
        OrderDispathCostReq orderDispathCostReq = new OrderDispathCostReq();
        orderDispathCostReq.setAddrId(mAddrId);
        orderDispathCostReq.setItemList(goodsList);
        HttpUtil.postByUser(orderDispathCostReq, new HttpBaseCallback<OrderDispathCostResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(OrderDispathCostResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    dispatchCostData = result.getResultList();
                    mAdapter.setDispatchCostData(dispatchCostData);
                    handler.sendEmptyMessage(COST_DATA_OK);
                }
            }
        });

    }

    /**
     * Dispatch here is the sum of every cost entry, while each goods line uses finalPrice unless
     * it is 0, in which case price is used. Example: price 20, finalPrice 0, quantity 2 gives 40;
     * a cost of 8 makes 48; a coupon of 10 shows 38.
     */
    private void resetTotalPriceByCostList() {

        mGoodsTotalPrice = 0d;
        mDispatchFund = 0d;

        if (dispatchCostData != null && !dispatchCostData.isEmpty()) {
            for (OrderDispathCostResp.CostList costDetail : dispatchCostData) {
                mDispatchFund += costDetail.getCosts();
            }
        }

        if (mOrderDataList != null && !mOrderDataList.isEmpty()) {
            for (UserApplyOrderResp.OrderData orderData : mOrderDataList) {
                List<UserApplyOrderResp.OrderDetailData> detailList = orderData.getDetailList();
                if (detailList != null && !detailList.isEmpty()) {
                    for (UserApplyOrderResp.OrderDetailData orderDetail : detailList) {
                        double price = (orderDetail.getFinalPrice() == 0) ? orderDetail.getPrice() : orderDetail.getFinalPrice();
                        mGoodsTotalPrice += price * orderDetail.getGoodsNum();
                    }
                }
            }
        }
        // The same total goes into both the bottom price view and the summary view.
        double allTotal = mGoodsTotalPrice + mDispatchFund;
        if(giftfund == 0){
            // 没有使用优惠券的时候
            couponTotal.setText("¥0.00");
        }else{
            // 使用了优惠券
            allTotal = mGoodsTotalPrice + mDispatchFund - giftfund;
            couponTotal.setText("-¥"+NumberFormatUtils.NumberFormat(giftfund));
        }

        goodsTotal.setText("¥" + NumberFormatUtils.NumberFormat(mGoodsTotalPrice));
        dispatchfundTotal.setText("¥" + NumberFormatUtils.NumberFormat(mDispatchFund));
        totalPrice.setText("¥" + NumberFormatUtils.NumberFormat(allTotal));
        this.allTotal.setText("¥" + NumberFormatUtils.NumberFormat(allTotal));
        String content = "选择可用优惠券";
        // The coupon label changes only when both the amount and the id are nonzero; otherwise it
        // invites the user to choose a coupon.
        if(giftfund != 0 && giftcode != 0){
            content = "使用优惠券抵扣¥"+NumberFormatUtils.NumberFormat(giftfund);
        }
        couponInfo.setText(content);
    }

    @Override
    public void requestServer() {
    }

}
