/*
 * Shows the detail screen for one buyer order. It loads the order by the serial number passed in
 * the intent, fills the address, fee, shop, date and logistics views, and sets the bottom buttons
 * from the trade, pay, refund and rights states. regListener reads orderSN, and onResume calls
 * getOrderData on every resume, so the screen reloads after the user returns from the payment,
 * refund or review screens. The response is kept in orderData and mState, which the click handlers
 * read later to choose an action. Cancel, delete, confirm receipt, remind shipping and delay
 * receipt each post one request and report the result by toast; cancel and delete also close the
 * screen on success.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderListSubAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.ExpressModel;
import com.solmedex.ec.bean.v2.LogisticsCompanyItem;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.v2.LogisticsDetailReq;
import com.solmedex.ec.http.req.base.v2.CompanyInfoQuery2Req;
import com.solmedex.ec.http.req.goods.GoodsGetByIdReq;
import com.solmedex.ec.http.req.order.OrderCancelReq;
import com.solmedex.ec.http.req.order.OrderConfirmReceiveReq;
import com.solmedex.ec.http.req.order.OrderDeleteReq;
import com.solmedex.ec.http.req.order.OrderNotifySendReq;
import com.solmedex.ec.http.req.order.UserOrderDetailReq;
import com.solmedex.ec.http.req.order.v3.OrderDelayReceiveReq;
import com.solmedex.ec.http.req.uc.SPWCheckReq;
import com.solmedex.ec.http.resp.acct.v2.LogisticsDetailResp;
import com.solmedex.ec.http.resp.base.v2.CompanyInfoQuery2Resp;
import com.solmedex.ec.http.resp.goods.GoodsGetByIdResp;
import com.solmedex.ec.http.resp.order.OrderConfirmReceiveResp;
import com.solmedex.ec.http.resp.order.OrderDeleteResp;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.OrderNotifySendResp;
import com.solmedex.ec.http.resp.order.UserOrderDetailResp;
import com.solmedex.ec.http.resp.order.v3.OrderDelayReceiveResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.ui.acct.v2.KuaidiActivity2;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.shop.OrderReFundDetailActivity;
import com.solmedex.ec.ui.shop.OrderRebackFundActivity;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.DateUtil;
import com.solmedex.ec.utils.FastJsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ClipboardUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 *
 */
public class OrderDeliveryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * The label on btn_cancle decides between cancelling and deleting in onClick. The label on
     * receipt_btn, together with mState, picks the main action. The label on translate picks
     * between requesting a refund and viewing refund details.
     */
    private Button btn_cancle, receipt_btn, translate;// btn_cancle 取消订单按钮  translate 申请退款
    private CommonListView listview;
    private ScrollView sView;
    /**
     * Built over lists in findView; UpdateViewByOrderData later hands it the order's detail list
     * through setData.
     */
    private OrderListSubAdapter adapter;
    private TitleBarView title;
    //订单的数据的那块信息
    private TextView mSendOrderNumTV,mReceiverNameTV, mReceiverTelTV,mReceiverAddrTV,mDispatchFundTV, mGoodsFundTV,
            mOrderFundTV, mAckFundTV, mOrderSNTV,mTradeDateTV, mShopNameTV, mOrderStateTV;
    private ImageView mShopIconIV;
    /**
     * Bottom action bar, hidden for closed and completed orders.
     */
    private View mBottomView;
    private Button btn_delay;
    /**
     * Always hidden by UpdateViewByOrderData.
     */
    private View view_ordersendsn;
    private TextView contact_shop, mSendCompany, btn_copy, order_coupon;
    /**
     * Tapping this row opens the full tracking screen for orderSN.
     */
    private RelativeLayout rl_kuaidi;
    private TextView kuaidi_content, kuaidi_time, calculated_date, create_date;
    private TextView order_good_remark,logistics_company,logistics_code;//买家的留言

    private View mShopHead;

    /**
     * Numeric trade state parsed from orderData in UpdateViewByOrderData. onClick uses it to
     * choose what receipt_btn does: 0 pay, 1 remind shipping, 2 confirm receipt, 3 review.
     */
    private int mState; //订单状态

    /**
     * Empty until the first load, so the goods list shows nothing before the order arrives.
     */
    private List<OrderDetailItem> lists = new ArrayList<OrderDetailItem>();//订单明细集合

    /**
     * Order serial number from the "orderSN" intent extra, read in regListener; every request in
     * this class is keyed by it.
     */
    private String orderSN;

    /**
     * Last successful order detail response. It is null until the first load succeeds and is
     * replaced on every reload.
     */
    private UserOrderDetailResp orderData; //订单的数据

    /**
     * A single confirmation dialog, created on first use and shared by delOrder, cancelOrder and
     * AccessGoods. Each of these rewrites its message and positive action before showing it.
     */
    private LoudingDialogIOS dialog;

    protected void findView() {
        // 标题栏
        title = (TitleBarView) $(R.id.receipt_title);
        title.setBaseType(this, "订单详情");
        // 底部
        receipt_btn = (Button) $(R.id.order_good_receipt_get);
        translate = (Button) $(R.id.order_good_receipt_see);
        btn_cancle = (Button) $(R.id.order_good_cancle);
        sView = (ScrollView) $(R.id.order_receipt_sv);
        sView.smoothScrollTo(0, 0);
        listview = (CommonListView) $(R.id.order_good_receipt_listview);
        mShopHead = $(R.id.shop_head_rl);


        // The adapter is bound to the still-empty list here; goods rows appear only after
        // UpdateViewByOrderData supplies data.
        adapter = new OrderListSubAdapter(this, lists);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // 收获地址  物流信息
        mSendOrderNumTV = (TextView) $(R.id.order_good_receipt_num);
        mReceiverNameTV = (TextView) $(R.id.order_good_receipt_receiver);
        mReceiverAddrTV = (TextView) $(R.id.order_good_receopt_address);
        mReceiverTelTV = (TextView) $(R.id.order_good_receopt_phone);

        // 费用信息
        mDispatchFundTV = (TextView) $(R.id.dispatch_fund);
        mGoodsFundTV = (TextView) $(R.id.good_fund);
        mOrderFundTV = (TextView) $(R.id.order_fund);
        mAckFundTV = (TextView) $(R.id.ack_fund);

        // 交易信息
        mOrderSNTV = (TextView) $(R.id.order_sn);
        mTradeDateTV = (TextView) $(R.id.trade_date);

        // 店铺的信息
        mShopNameTV = (TextView) $(R.id.order_shop_top_content);
        mOrderStateTV = (TextView) $(R.id.order_shop_top_state);
        mShopIconIV = (ImageView) $(R.id.order_shop_top_icon);

        // 底部的布局
        mBottomView = $(R.id.layout_bottom);
        btn_delay = (Button) $(R.id.btn_delay);
        view_ordersendsn = ($(R.id.view_ordersendsn));
        mSendCompany = (TextView) $(R.id.order_good_receipt_send);
        btn_copy = (TextView) $(R.id.btn_copy);
        contact_shop = (TextView) $(R.id.contact_shop);
        order_coupon = (TextView) $(R.id.order_coupon);

        // 快递信息
        rl_kuaidi = (RelativeLayout) $(R.id.rl_kuaidi);
        // The logistics row stays hidden until getTimelineData finds a tracking entry, or
        // getOrderData fills placeholder text for a non-courier delivery type.
        rl_kuaidi.setVisibility(View.GONE);
        kuaidi_content = (TextView) $(R.id.kuaidi_content);
        kuaidi_time = (TextView) $(R.id.kuaidi_time);
        order_good_remark = (TextView) $(R.id.order_good_remark);

        //下单日期  发货日期
        create_date = (TextView) $(R.id.create_date);
        calculated_date = (TextView) $(R.id.calculated_date);
        //物流公司 物流单号。
        logistics_company = (TextView) $(R.id.logistics_company);
        logistics_code = (TextView) $(R.id.logistics_code);

    }

    //获取物流信息，显示最新一条
    protected void getTimelineData(){
        // Requests tracking details for orderSN. getOrderData calls this only when the delivery
        // type maps to KUAIDI. The response's detail field is a JSON string that is parsed into
        // ExpressModel.
        LogisticsDetailReq mLogReq = new LogisticsDetailReq();
        mLogReq.setOrderSn(orderSN);

        HttpUtil.postByUser(mLogReq, new HttpBaseCallback<LogisticsDetailResp>() {
                    @Override
                    public void onSuccess(LogisticsDetailResp resp) {
                        if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                            if (!StringUtils.isEmpty(resp.getDetail())) {

                                ExpressModel model = null;
                                try {
                                    // A parse failure leaves model null and shows a toast. The
                                    // finally block still fills the company name and tracking
                                    // number from the top-level response fields, so those appear
                                    // even when the timeline cannot be read.
                                    model = FastJsonUtil.jsonToBean(resp.getDetail(), ExpressModel.class);
                                } catch (Exception e) {
                                    ToastUtils.show(getContext(), "物流信息错误");
                                    e.printStackTrace();
                                } finally {

                                    // Starts a second request; the company label is filled
                                    // asynchronously once that list arrives.
                                    getCurrentCompany(resp.getSendcomcode());

                                    logistics_code.setText("物流单号：" + resp.getSendorderno());

                                }

                                // Only the first address entry is shown, and only when the list
                                // has at least one element. With an empty or missing list the row
                                // stays hidden.
                                if (model != null
                                        && model.getAddress() != null
                                        && model.getAddress().size() > 0) {

                                    ExpressModel.ExpressInfo info = model.getAddress().get(0);
                                    // Making the row visible here is what lets a tap on it reach
                                    // the full tracking screen.
                                    rl_kuaidi.setVisibility(View.VISIBLE);
                                    kuaidi_content.setText(info.getLogisticAddress());
                                    kuaidi_time.setText(info.getLogisticDate());

                                }
                            }

                        }

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        // A network failure only logs and shows a toast; the logistics row keeps
                        // its hidden or earlier state.
                        LogUtils.I("EC", "+++++HttpBaseCallback:onError " + e.toString());
                        ToastUtils.show(getContext(), "无法获取物流信息, 稍后再试");
                    }
                }

        );

    }

    //根据物流公司编码查询并显示物流公司名称
    protected void getCurrentCompany(String code){

        // Looks up a carrier's display name by fetching page 1 of the company list, with up to 300
        // rows, and scanning it for the given code. code must not be null, since each item is
        // compared with code.equals. A code that is not among those 300 rows leaves the company
        // label unchanged.
        final CompanyInfoQuery2Req model = new CompanyInfoQuery2Req();
        model.setPage(1);
        model.setRows(300);

        HttpUtil.postByUser(model, new HttpBaseCallback<CompanyInfoQuery2Resp>() {
            @Override
            public void onSuccess(final CompanyInfoQuery2Resp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // An empty or missing list leaves the company label as it was.
                    if (resp.getData() != null && resp.getData().size()>0){
                        for (LogisticsCompanyItem dataItem:resp.getData()){
                            // The first item whose code matches wins. For example, code "A1"
                            // matching the third item sets the label from that item's name and
                            // stops the loop.
                            if (code.equals(dataItem.getCode())){
                                logistics_company.setText("物流公司：" + dataItem.getName());
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + e.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });

    }



    @Override
    protected void regListener() {
        // The back arrow just closes the screen.
        title.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        title.setRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The right title button opens a drop-down menu anchored to the tapped view.
                TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
                pop.setPopupWidowDropDown(v);
            }
        });

        // This activity is the one listener for all button taps, and onClick tells them apart by
        // view id.
        rl_kuaidi.setOnClickListener(this);

        receipt_btn.setOnClickListener(this);
        translate.setOnClickListener(this);

        btn_cancle.setOnClickListener(this);
        btn_delay.setOnClickListener(this);
        mShopHead.setOnClickListener(this);
        listview.setOnItemClickListener(this);

        btn_copy.setOnClickListener(this);
        contact_shop.setOnClickListener(this);

        // orderSN is read here. getOrderData returns early when it is missing or empty, so no
        // request is made without it.
        Intent t = getIntent();
        if (t != null) {
            orderSN = t.getStringExtra("orderSN");
        }

    }

    /**
     * 请求服务器获取订单交易信息
     */
    private void getOrderData() {

        // Guard: with no serial number the screen stays unfilled and no loading dialog appears.
        if (orderSN == null || orderSN.isEmpty()) return;

        // The loading dialog is hidden again in the callback's onFinished.
        getLoadingDialog().show();
        UserOrderDetailReq req = new UserOrderDetailReq();
        req.setOrderSn(orderSN);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserOrderDetailResp>() {

            @Override
            public void onSuccess(UserOrderDetailResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    //刷新数据
                    orderData = resp;
                    // The views are refreshed first; the logistics section below comes afterwards
                    // because it may start another request.
                    UpdateViewByOrderData();

                    StaticUtils.LogisticsSendType sendTypeBeanResult = null;
                    // Logistics are considered only from trade state 2 (awaiting receipt) upward,
                    // and only when sendType is numeric. For example, tradeState "2" with sendType
                    // "1" passes, while tradeState "1" or sendType "x" skips the section.
                    // tradeState itself must parse as an integer.
                    if (Integer.valueOf(orderData.getTradeState()) >= 2 && StringUtils.isNumeric(orderData.getSendType())) {
                        sendTypeBeanResult = StaticUtils.LogisticsSendType.getLogisticsSendTypeByCode(Integer.parseInt(orderData.getSendType()));
                        // A courier type loads the real timeline. Any other known type shows its
                        // name with placeholder tracking text. An unknown code maps to null and
                        // leaves the row hidden.
                        if (sendTypeBeanResult == StaticUtils.LogisticsSendType.KUAIDI){
                            getTimelineData();
                        } else if (sendTypeBeanResult != null){
                            rl_kuaidi.setVisibility(View.VISIBLE);
                            logistics_code.setText("物流单号: " + "暂无");
                            logistics_company.setText("快递公司:" + sendTypeBeanResult.getType());
                            kuaidi_content.setText("暂无快递信息");
                            kuaidi_time.setText("暂无时间信息");
                        }
                    }


                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().hide();
            }
        });

    }

    /**
     * 根据服务器的订单交易信息来更新当前界面内容
     */
    protected void UpdateViewByOrderData() {
        // Refills every view from orderData. It is called after each successful response in
        // getOrderData and does nothing when no order has loaded.
        if (orderData == null) return;
        //订单明细
        adapter.setData(orderData.getDetail());
        adapter.notifyDataSetChanged();

        //收货信息
        mReceiverNameTV.setText(orderData.getLinkManName());
        view_ordersendsn.setVisibility(View.GONE);

        // Region ids are turned into names from the local region table. Only a missing area name
        // is replaced by an empty string, so the address then reads province name, city name, then
        // the street address.
        String provinceName = RegionDaoUtil.getNameById(orderData.getProvince());
        String cityName = RegionDaoUtil.getNameById(orderData.getCity());
        String areaName = RegionDaoUtil.getNameById(orderData.getArea());
        if (areaName == null) areaName = "";
        mReceiverAddrTV.setText(provinceName + cityName + areaName + orderData.getAddr());

        mReceiverTelTV.setText(orderData.getLinkManTel());

        //费用信息
        mDispatchFundTV.setText(NumberFormatUtils.MoneyFormat(orderData.getDispatchFund()));

        // The goods amount is derived rather than sent: orderFund minus dispatchFund, for example
        // 120.00 - 10.00 shows 110.00.
        mGoodsFundTV.setText(NumberFormatUtils.MoneyFormat(orderData.getOrderFund() - orderData.getDispatchFund()));

        mOrderFundTV.setText(NumberFormatUtils.MoneyFormat(orderData.getOrderFund()));

        mAckFundTV.setText(NumberFormatUtils.MoneyFormat(orderData.getAckFund()));

        //店铺信息
        mShopNameTV.setText(orderData.getShopName());

        // Loads the shop logo from its path with the xUtils image loader.
        x.image().bind(mShopIconIV, orderData.getLogoPath());

        //订单状态
        mState = Integer.valueOf(orderData.getTradeState());

        //交易信息
        mOrderSNTV.setText(orderSN);
        create_date.setText(orderData.getTradeDate());
        if (!StringUtils.isEmpty(orderData.getRemark())) {
            // The buyer remark line is written only when the remark is non-empty; otherwise the
            // view keeps its current text.
            order_good_remark.setText("买家留言：" + orderData.getRemark());
        }
        // The payment and shipping dates are written only when the server sends them; a null date
        // leaves the view's current text.
        if (orderData.getPayTime() != null) {
            mTradeDateTV.setText(DateUtil.dateToString(orderData.getPayTime()));
        }
        if (orderData.getSendCreateDate() != null) {
            calculated_date.setText(DateUtil.dateToString(orderData.getSendCreateDate()));
        }
        // Shows the discount as orderFund minus ackFund after a minus sign, e.g. orderFund 100.00
        // and ackFund 90.00 prints "-10.00".
        order_coupon.setText("-" + NumberFormatUtils.MoneyFormat(orderData.getOrderFund() - orderData.getAckFund()));

        //底部按钮
        btn_cancle.setVisibility(View.GONE);
        btn_delay.setVisibility(View.GONE);
        // States are 0 awaiting payment, 1 awaiting shipment, 2 awaiting receipt, 3 awaiting
        // review and 4 closed; any other value is treated as completed.
        switch (mState) {
            case 0://待付款
                btn_cancle.setVisibility(View.VISIBLE);

                // Pay state "0" (unpaid) and "3" (failed) both offer payment, while "1" (paying)
                // hides the action button. Any other pay state leaves the buttons unchanged.
                if (orderData.getOrderPayState().equals("0")) {
                    translate.setVisibility(View.INVISIBLE);

                    receipt_btn.setText("支付");
                    mOrderStateTV.setText("未支付");
                } else if (orderData.getOrderPayState().equals("1")) {
                    translate.setVisibility(View.INVISIBLE);
                    receipt_btn.setVisibility(View.GONE);
                    mOrderStateTV.setText("支付中");
                } else if (orderData.getOrderPayState().equals("3")) {//支付失败
                    translate.setVisibility(View.INVISIBLE);
                    receipt_btn.setText("支付");
                    mOrderStateTV.setText("支付失败");
                }
                break;

            case 1://待发货
                //根据退款和维权状态决定是否显示提醒发货
                if ((orderData.getRefundState().equals("0") || orderData.getRefundState().equals("2")) && orderData.getRightsState().equals("0")) {
                    receipt_btn.setText("提醒发货");

                    receipt_btn.setVisibility(View.VISIBLE);
                } else
                    receipt_btn.setVisibility(View.GONE);
                mOrderStateTV.setText("待发货");

                //申请退款
                updateRefundView();

                break;

            case 2://待收货
                //根据退款状态决定是否可以确认收货
                if (orderData.getRefundState().equals("0") || orderData.getRefundState().equals("2") || orderData.getRefundState().equals("1")) {

                    //判断是否可以延长收获
                    btn_delay.setVisibility(orderData.isOrderProducible() ? View.VISIBLE : View.GONE);

                    receipt_btn.setText("确认收货");
                    receipt_btn.setVisibility(View.VISIBLE);
                } else if (orderData.getRefundState().equals("4")) {
                    if (orderData.getRightsState().equals("0") || orderData.getRightsState().equals("2") || orderData.getRightsState().equals("4") || orderData.getRightsState().equals("1")
                            ) {
                        receipt_btn.setText("确认收货");
                        receipt_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    receipt_btn.setVisibility(View.GONE);
                }
                mOrderStateTV.setText("待收货");

                //申请退款
                updateRefundView();
                break;

            case 3://待评价
                mOrderStateTV.setText("待评价");
                // Hides the refund button; the main button becomes the review entry, which onClick
                // handles for mState 3.
                translate.setVisibility(View.INVISIBLE);
                receipt_btn.setText("添加评价");
                break;

            case 4://交易关闭
                mOrderStateTV.setText("交易关闭");
                btn_cancle.setVisibility(View.VISIBLE);
                btn_cancle.setText("删除订单");
                // Closed and completed orders hide the bottom bar and relabel btn_cancle, so a tap
                // on it deletes the order instead of cancelling it.
                mBottomView.setVisibility(View.GONE);
                break;

            default:// 交易完成
                mOrderStateTV.setText("交易完成");
                mBottomView.setVisibility(View.GONE);
                btn_cancle.setVisibility(View.VISIBLE);
                btn_cancle.setText("删除订单");
                break;

        }
    }

    /**
     * Sets the label on translate from the refund state, and for refund states "1", "3", "4" and
     * "5" overrides the status text. onClick later reads the label to choose between the refund
     * request screen and the refund detail screen. Does nothing when no refund state is present.
     */
    private void updateRefundView() {
        //判断申请退款的状态
        if (orderData == null || orderData.getRefundState() == null || orderData.getRefundState().isEmpty())
            return;

        switch (orderData.getRefundState()) {
            case "1"://待处理
                translate.setText("查看退款详情");

                mOrderStateTV.setText("等待退款");

                break;
            case "2":
                translate.setText("申请退款");
                break;
            case "4":
                translate.setText("查看退款详情");

                // State "4" shows the rights status text looked up from the rights state.
                mOrderStateTV.setText(StaticUtils.getRightStateString(orderData.getRightsState()));
                break;
            case "3":
                translate.setText("查看退款详情");

                mOrderStateTV.setText("等待退款");

                break;
            case "5"://完成
                translate.setText("查看退款详情");
                mOrderStateTV.setText("退款完成");

                break;
            case "0"://可以申请
                translate.setText("申请退款");
                break;
        }
        // Reached for every non-empty refund state, including unrecognised ones, which keep the
        // previous label but still become visible.
        translate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Several branches read orderData, so they rely on getOrderData having succeeded at least
        // once.
        switch (v.getId()) {

            case R.id.rl_kuaidi:
                KuaidiActivity2.startActivity(getContext(),orderSN);

                break;
            case R.id.shop_head_rl:
                ShopDetailActivity2.startActivity(getContext(), orderData.getShopId(), false);
                break;
            case R.id.order_good_cancle:

                // The action follows the label UpdateViewByOrderData left on the button; any label
                // other than the two below does nothing.
                String btn_cancle_text = ((TextView) v).getText().toString();
                if ("取消订单".equals(btn_cancle_text)) {
                    cancelOrder();
                } else if ("删除订单".equals(btn_cancle_text)) {
                    delOrder();
                }
                break;

            case R.id.order_good_receipt_get:
                // Prefixing "" turns the CharSequence into a String before the comparisons.
                String detail = "" + ((Button) v).getText();

                // The rights labels open the refund detail screen in the buyer role "0". Otherwise
                // the action follows mState, and state 2 refuses confirmation while the refund
                // state is "1" (pending).
                if (detail.equals("发起维权") || detail.equals("维权详情")) {
                    Intent it2 = new Intent(getContext(), OrderReFundDetailActivity.class);
                    it2.putExtra("orderSN", orderSN);
                    it2.putExtra("refundstate", orderData.getRefundState());
                    it2.putExtra("rightstate", orderData.getRightsState());
                    it2.putExtra("role", "0");
                    startActivity(it2);
                } else {
                    if (mState == 2)//待收货
                    {
                        if (orderData.getRefundState().equals("1")) {
                            ToastUtils.show(getContext(), "您的订单正在申请退款中，若要收货请先取消退款！");
                        } else {
                            AccessGoods();
                        }
                    } else if (mState == 1)//待发货
                    {
                        RequestSendGoods();
                    } else if (mState == 0) {//待付款
                        // The payment screen receives ackFund as the total, along with the use and
                        // type flags it reads.
                        Intent it = new Intent(getContext(), PayTypeSelActivity.class);
                        it.putExtra("orderSn", orderSN);
                        it.putExtra("totalPay", orderData.getAckFund());
                        it.putExtra("useWay", "1");
                        it.putExtra("orderSNType", "1");
                        startActivity(it);
                    } else if (mState == 3) {//待评价
                        Intent it2 = new Intent(getContext(), OrderReviewsActivity.class);
                        it2.putExtra("orderSN", orderSN);
                        startActivity(it2);
                    }
                }
                break;
            case R.id.order_good_receipt_see://申请退款
                Button btn = (Button) v;
                if (btn.getText() != null) {
                    String rightstring = "" + btn.getText();
                    // The labels come from updateRefundView: "申请退款" starts a refund request, and
                    // "查看退款详情" opens the refund details.
                    if (rightstring.equals("申请退款")) {
                        Intent it = new Intent(getContext(), OrderRebackFundActivity.class);
                        it.putExtra("orderSN", orderSN);
                        startActivity(it);
                    } else if (rightstring.equals("查看退款详情")) {
                        Intent it2 = new Intent(getContext(), OrderReFundDetailActivity.class);
                        it2.putExtra("orderSN", orderSN);
                        it2.putExtra("refundstate", orderData.getRefundState());
                        it2.putExtra("rightstate", orderData.getRightsState());
                        it2.putExtra("role", "0");
                        startActivity(it2);
                    }
                }
                break;
            case R.id.btn_copy:
                // Copies the order number as displayed, which is orderSN once the order has
                // loaded.
                ClipboardUtils.copy(mOrderSNTV.getText().toString());
                ToastUtils.show(this, "复制成功！");
                break;
            case R.id.btn_delay:
                // A delay is allowed only while the trade state is 2, and it is refused while a
                // refund is pending ("1"), the same rule as confirming receipt.
                if (Integer.parseInt(orderData.getTradeState()) == 2) {
                    if (orderData.getRefundState().equals("1")) {
                        ToastUtils.show(getContext(), "您的订单正在申请退款中，若要收货请先取消退款！");
                    } else {
                        delayGoodsRecieve();
                    }
                }
                break;
            case R.id.contact_shop:
                // Contacts the shop through its owner's user id and the shop name.
                UserUtils.callMantel(this, orderData.getShopUserId(), orderData.getShopName());
                break;
            default:
                break;
        }
    }

    //删除订单
    private void delOrder() {

        // The shared dialog is created lazily, and its message and positive action are replaced on
        // every call, so the last caller's action is the one that runs.
        if (dialog == null) {
            dialog = new LoudingDialogIOS(this);
        }

        dialog.showOperateMessage("您确认要删除此订单吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes; on success reqDelOrder shows a
                // toast and finishes the activity.
                reqDelOrder();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //删除订单
    private void reqDelOrder() {
        // Deletes the order by serial number. On success the screen closes; a rejected response
        // leaves it open.
        OrderDeleteReq req = new OrderDeleteReq();
        req.setOrderSn(orderSN);
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderDeleteResp>() {

            @Override
            public void onSuccess(OrderDeleteResp resp) {

                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(), "成功删除订单");
                    finish();
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Asks for confirmation; reqCancelOrder then cancels the order and closes the screen on
     * success.
     */
    private void cancelOrder() {
        if (dialog == null) {
            dialog = new LoudingDialogIOS(this);
        }

        dialog.showOperateMessage("您确认要取消此订单吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reqCancelOrder();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 确认收货
     */
    private void AccessGoods() {
        // The message and action are reset on every call, since the dialog is shared with delete
        // and cancel.
        if (dialog == null) {
            dialog = new LoudingDialogIOS(OrderDeliveryActivity.this);
        }
        dialog.showOperateMessage("为了保护您的货款安全，请在收到货物再点击“确定”");
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirmation proceeds only when a local user record exists; otherwise the dialog
                // just closes.
                if (UserDaoUtil.getUser() != null) {
                    comfirmAccessGoods();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //输入支付密码
    private void ShowPassWordPopwindow(View v) {
        // Shows the password pop-up under the given view. When input finishes, CheckPassWord
        // verifies the password and confirms receipt on success.
        InputPasswordPopWindow popWinInputPassWord = new InputPasswordPopWindow(getContext());
        popWinInputPassWord.showAsDropDown(v);

        // 密码输入完毕的监听
        popWinInputPassWord.setOnPopWindowDismissListener(
                new InputPasswordPopWindow.OnPopWindowDismissListener() {

                    @Override
                    public void onInputFinish(String passWord) {
                        CheckPassWord(passWord);
                    }
                });
    }

    //验证支付密码
    private void CheckPassWord(String passWord) {
        // Anything other than exactly six characters is ignored without a request or a message;
        // for example, "12345" returns here.
        if (passWord == null || passWord.length() != 6) {
            return;
        }
        SPWCheckReq checkMod = new SPWCheckReq();
        checkMod.setSecuritypassword(passWord);
        checkMod.setBizCode("receive");
        HttpUtil.postByUser(checkMod, new HttpBaseCallback<SPWCheckOnCashResp>() {

            @Override
            public void onSuccess(SPWCheckOnCashResp resp) {
                // Only a verified password leads to comfirmAccessGoods; a network error shows a
                // verification-failed toast instead.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    //请求服务器确认收货
                    comfirmAccessGoods();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + e.toString());
                ToastUtils.show(getContext(), "密码验证失败");
            }
        });

    }

    //取消订单
    private void reqCancelOrder() {
        // The cancel request uses OrderDeleteResp as its response type; success shows a toast and
        // closes the screen.
        OrderCancelReq req = new OrderCancelReq();
        req.setOrderSn(orderSN);
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderDeleteResp>() {

            @Override
            public void onSuccess(OrderDeleteResp resp) {

                if (HttpErrorUtil.processHttpError(OrderDeliveryActivity.this, resp)) {
                    ToastUtils.show(OrderDeliveryActivity.this, "成功取消订单");
                    finish();
                }

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //确认收货
    private void comfirmAccessGoods() {
        // Confirms receipt for orderSN. On success it opens the review screen, and when the stored
        // user has not set a secret question ("0") it also opens the question setup. A rejected
        // response shows a retry toast.
        OrderConfirmReceiveReq req = new OrderConfirmReceiveReq();
        req.setOrderSn(orderSN);
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderConfirmReceiveResp>() {

            @Override
            public void onSuccess(OrderConfirmReceiveResp resp) {

                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // The review screen is started before the secret-question check, so when both
                    // open, the question screen is started second.
                    startOrderReviewsActivity();
                    //密保问题
                    LoginResp user = UserDaoUtil.getUser();
                    if (user == null) return;
                    if ("0".equals(user.getIsSetSecretQuestion())) {
                        SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), "addQuestion");
                    }
                } else {
                    ToastUtils.show(getContext(), "网络异常，请重试！");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void startOrderReviewsActivity() {
        // Starts the review screen for this order through the context.
        Intent intent = new Intent(getContext(), OrderReviewsActivity.class);
        intent.putExtra("orderSN", orderSN);
        getContext().startActivity(intent);
    }

    // 提醒卖家发货
    private void RequestSendGoods() {

        // A notifyState of "1" means a reminder was already sent, so no request is made. orderData
        // is refreshed only by the next getOrderData, so notifyState keeps its loaded value until
        // then.
        if (orderData.getNotifyState().equals("1")) {
            ToastUtils.show(getContext(), "已提醒卖家发货");
            return;
        }
        OrderNotifySendReq req = new OrderNotifySendReq();
        req.setOrderSn(orderSN);
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderNotifySendResp>() {

            @Override
            public void onSuccess(OrderNotifySendResp resp) {

                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(), "提醒发货成功");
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

        // Reloads on every resume, so the screen reflects changes made in the payment, refund,
        // review or other screens opened from here.
        getOrderData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_receipt_v3;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a goods row first checks that item's status on the server before opening its
        // detail page.
        if (adapter == null) return;
        // The row's goods id is passed on; a null id stops in getGoodsBaseInfo.
        getGoodsBaseInfo(adapter.getItem(position).getGoodsId());
        LogUtils.E("EC", "商品id==" + adapter.getItem(position).getGoodsId());
    }

    private void getGoodsBaseInfo(final Integer goodsId) {

        // Rows without a goods id are ignored.
        if (goodsId == null) return;

        GoodsGetByIdReq req = new GoodsGetByIdReq();
        req.setGoodsId(goodsId);
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsGetByIdResp>() {

                    @Override
                    public void onSuccess(GoodsGetByIdResp resp) {
                        if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                            GoodsGetByIdResp.GoodsBaseInfo baseInfo = resp.getBaseInfo();
                            if (baseInfo != null) {
                                LogUtils.E("EC", "getGoodsBaseInfo nlineState==" + baseInfo.getOnlineState());
                                //在线状态。1：已下线
                                if (baseInfo.getOnlineState() != null && baseInfo.getOnlineState().equals("1")) {
                                    ToastUtils.show(getContext(), "抱歉此商品已经下架！");
                                } else {
                                    GoodsDetailMessageActivity3.startActivity(getContext(), goodsId, true);
                                }

                            } else {
                                ToastUtils.show(getContext(), "抱歉此商品已经不存在！");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                    }

                }

        );
    }

    //延长收货
    private void delayGoodsRecieve() {

        // Asks the server to extend the receipt deadline. A request is sent each time the button
        // passes the checks in onClick.
        OrderDelayReceiveReq req = new OrderDelayReceiveReq();
        req.setOrderSn(orderSN);
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderDelayReceiveResp>() {
            @Override
            public void onSuccess(OrderDelayReceiveResp resp) {

                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(), "成功延长收货");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // The base callback's error handling runs first, and the retry toast follows.
                super.onError(e, isOnCallback);
                ToastUtils.show(getContext(), "网络异常，请重试！");
            }
        });

    }


    @Override
    public void requestServer() {
    }
}
