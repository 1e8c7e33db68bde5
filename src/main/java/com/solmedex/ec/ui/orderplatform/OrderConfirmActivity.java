/*
 * Runs the order-confirmation screen: it takes the cart ids it was started with, requests
 * settlement data for them from the server, shows the address, fees, coupon and delivery choices,
 * and submits the order. Settlement data reaches the screen through setmSettleInfos, which hands
 * it to showAdrr. showAdrr fills the shared amount and id fields, and the list helpers turn the
 * server lists into label arrays for the choice dialogs. Those same fields are later read by
 * submitOrder and SwitchLogistics to build their requests. The views must be bound in findView
 * before any settlement data is shown, because showAdrr writes straight into them. After a
 * successful submit the screen opens either the payment screen or the success screen, chosen by
 * the response's skip flag, and then closes itself.
 */
package com.solmedex.ec.ui.orderplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GoodMsgListAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartOfSettleReq;
import com.solmedex.ec.http.req.orderplatform.GoodList;
import com.solmedex.ec.http.req.orderplatform.OrderSubmitReq;
import com.solmedex.ec.http.req.orderplatform.SortOrGoodDetailOfSettleReq;
import com.solmedex.ec.http.req.orderplatform.SwitchLogisticsReq;
import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.CartOfSettleResp;
import com.solmedex.ec.http.resp.orderplatform.OrderSubmitResp;
import com.solmedex.ec.http.resp.orderplatform.SwitchLogisticsResp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城购买流程--结算订单界面
 */
public class OrderConfirmActivity extends BaseFragmentActivity implements View.OnClickListener{
    //收货地址的 跳转code
    private final static int Select_Addr_Requst_Code = 1;
    private final static int MALL_COUPON_ITEM_PARAM = 0; //传入键值，当前未使用
    private TitleBarView mTitle;
    private TextView mReceivor;
    private TextView mSendAddr;
    private TextView mPhoneNumber;

    //商品结算部分
    private TextView mGoodFare;
    private TextView mGoodBalance;
    private TextView mGoodSettle;
    private TextView mGoodTotal;
    private CommonListView mListView;
    private TextView mDeliveryWay;
    private TextView mCouponShow;
    private TextView mSendTime;
    private View mSendTimeLayout;
    private View mUseCoupon;
    private GoodMsgListAdapter mAdapter;

    /**
     * Comes first from the "cartIds" extra read in loadData, where null makes requestServer use
     * querySettleData instead of querySettleInfoById. addCartId then replaces it with the shop-car
     * ids of the goods the server returned, and submitOrder sends it.
     */
    private int[] mCartIds;
    private AddrListItem addrListItem;
    private EditText mBuyersMsg;
    private View mAddrLayout;
    /**
     * The four label arrays are built from the settlement lists and stay null while the matching
     * list is null or empty; showDialogFragment returns early when given a null array.
     */
    private String[] deliveryWayType = null;
    private String[] mCouponArray = null;
    private String[] mTimeArray = null;
    private String[] mZTSiteArray = null;

    // 活动结算部分
    private View mActiveContainer;
    private TextView mActiveFund;
    private TextView mCouponFund;
    private TextView mActiveType;
    private TextView mPayType;
    private CommonListView mActListView;
    private TextView mOrderSettle;

    // 从服务器获取的结算信息
    private CartOfSettleResp.SettleGoodsItem mSettleInfos;

    private double mActiveAmount; // 活动结算金额 (活动可支付)
    private double mGoodFee;  //运费
    private double mDepositAmount; // 押金
    private double mRemainAmount; // 尾款
    private double mCouponAmount; //优惠券金额
    private double mTotalAmount; //商品金额

    /**
     * mZTsiteId is sent as the pickup-site id when the send way is "2"; mAddId is the address id
     * that SwitchLogistics sends for the other send ways.
     */
    private int mZTsiteId;
    private int mAddId;
    private String mTimeId; //配送时间
    /**
     * Holds the send-way code as a string, one of "0" to "4" for the labels known to showAdrr and
     * addSendStr.
     */
    private String mSendWayId; //配送方式
    private String mCouponId; // 使用的优惠券编号
    private String mRemark;

    /**
     * One entry per settled good, holding its buy count and sale id, filled by addCartId and sent
     * by SwitchLogistics.
     */
    private List<GoodList> mGoodList = new ArrayList<>();

    /** 外部启动调用 */
    public static void startActivity(Context context, int[] CartId) {
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task gets the intent
        // through onNewIntent and is not created again; the ids travel under the "cartIds" key
        // that loadData reads.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("cartIds", CartId);
        context.startActivity(intent);
    }

    /**
     * Keeps the value even when it is null, but a null leaves the screen as it was, and
     * submitOrder then returns without sending anything.
     */
    public void setmSettleInfos(CartOfSettleResp.SettleGoodsItem mSettleInfos){
        this.mSettleInfos = mSettleInfos;

        if(mSettleInfos == null){
            return;
        }

        // 显示数据
        showAdrr(mSettleInfos);
    }

    /**
     * Fills the amount fields, rebuilds the choice arrays, and then shows the coupon, the delivery
     * way and the address; an address with no entry opens the bind-address dialog.
     */
    private void showAdrr(CartOfSettleResp.SettleGoodsItem mSettleInfos) {
        mGoodFee = mSettleInfos.getLogisticsFund();
        mDepositAmount = mSettleInfos.getTotalDepositFund();
        mRemainAmount = mSettleInfos.getTotalRemainFund();
        mTotalAmount = mSettleInfos.getTotalgoodsfund();
        // Payable before any coupon is goods total plus freight, e.g. total 100 and freight 10
        // give 110, which compareAmount splits against a deposit of 50 into 50 now and 60 balance.
        // A freight of 0 gives the same result as the else branch.
        double poorAmount;
        if(mGoodFee != 0){
            poorAmount = mTotalAmount + mGoodFee;
        }else {
            poorAmount = mTotalAmount;
        }
        compareAmount(poorAmount);
        mGoodFare.setText(NumberFormatUtils.MoneyFormat(mGoodFee));
        mGoodTotal.setText(NumberFormatUtils.MoneyFormat(mTotalAmount));

        // These run before the dialogs can be opened, so each dialog lists the choices from the
        // newest settlement data.
        addCartId(mSettleInfos);
        addCouponStr(mSettleInfos);
        addSendStr(mSettleInfos);
        addTimeStr(mSettleInfos);
        addZTSiteStr(mSettleInfos);

        // With no coupon, only the prompt text changes, so mCouponAmount and mCouponId keep their
        // earlier values. The payable amount passed to compareAmount above does not subtract the
        // coupon; only SwitchLogistics subtracts it.
        if(mSettleInfos.getCoupon() == null){
            mCouponShow.setText("选择优惠劵");
        }else {
            mCouponShow.setText(mSettleInfos.getCoupon().getName());
            mCouponAmount = mSettleInfos.getCoupon().getMoney();
            mCouponFund.setText(NumberFormatUtils.MoneyFormat(mCouponAmount));
            mCouponId = mSettleInfos.getCoupon().getCouponsn();
        }

        // Maps the send-way code to its label; an unknown code leaves the label unchanged, and a
        // null code makes the string switch throw NullPointerException.
        switch (mSettleInfos.getSendWay()){
            case "0":
                mDeliveryWay.setText("不要配送");
                break;
            case "1":
                mDeliveryWay.setText("农商宝配送");
                break;
            case "2":
                mDeliveryWay.setText("自提");
                break;
            case "3":
                mDeliveryWay.setText("快递");
                break;
            case "4":
                mDeliveryWay.setText("大宗物流");
                break;
            default:
                break;
        }

        mSendWayId = mSettleInfos.getSendWay()+"";

        // mAddId is taken from the settlement address so that SwitchLogistics can ask for the
        // freight of this address.
        addrListItem = mSettleInfos.getAddrInfo();
        if (addrListItem != null) {
            mAddId = addrListItem.getId();  //用于切换物流金额 时使用
        }

        // With no address the receiver fields are cleared and a non-cancelable dialog asks the
        // user to bind one or leave the screen.
        if (addrListItem == null){
            mReceivor.setText(null);
            mPhoneNumber.setText(null);
            mSendAddr.setText(null);
            showDialog2SetAddr();
        }else {
            addrListItem.getIsdefaddr();
            mReceivor.setText(addrListItem.getReceivername());
            mPhoneNumber.setText(addrListItem.getReceiverphone());
            // Region fields hold numeric ids, parsed with Integer.parseInt, so a non-numeric id
            // throws NumberFormatException. The names are joined with no separator in the order
            // province, city, county, optional street, then the detail address.
            if(addrListItem.getStreet() == null || addrListItem.getStreet().isEmpty()){
                mSendAddr.setText(RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getProvince()))+
                        RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getCity()))+
                        RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getCounty()))+
                        addrListItem.getAddr());
            }else {
            mSendAddr.setText(RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getProvince()))+
                    RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getCity()))+
                    RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getCounty()))+
                    RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getStreet()))+
                                addrListItem.getAddr());
            }
        }
    }

    /**
     * Builds mZTSiteArray and mZTIds with the same indexes, so the index of a chosen label gives
     * the matching pickup-site id.
     */
    private void addZTSiteStr(CartOfSettleResp.SettleGoodsItem mSettleInfos) {
        List<CartOfSettleResp.ZTSiteItem> ztSiteItems = mSettleInfos.getZtSiteList();
        if(ztSiteItems == null || ztSiteItems.isEmpty()){
            return;
        }else {
            mZTSiteArray = new String[ztSiteItems.size()];
            mZTIds = new int[ztSiteItems.size()];
            for(int i = 0 ; i < ztSiteItems.size() ; i++){
                // Each label has three lines: contact, phone and address, with each line indented
                // by two spaces.
                mZTSiteArray[i] =  "  联系人："+ztSiteItems.get(i).getName()+"\n"+"  电话号码："+
                        ztSiteItems.get(i).getLinktel()+"\n"+
                        "  地址："+RegionDaoUtil.getNameById(ztSiteItems.get(i).getProvince())+
                        RegionDaoUtil.getNameById(ztSiteItems.get(i).getCity())+
                        RegionDaoUtil.getNameById(ztSiteItems.get(i).getCounty())+
                        ztSiteItems.get(i).getAddr();
                mZTIds[i] = ztSiteItems.get(i).getId();
            }
        }
    }

    /**
     * mGoodList is not cleared here, so its entries add to any left by an earlier call, while
     * mCartIds is allocated again each time.
     */
    private void addCartId(CartOfSettleResp.SettleGoodsItem mSettleInfos) {
        List<CartOfSettleResp.GoodsInfosItem> goodInfosItems = mSettleInfos.getGoodsList();
        if(goodInfosItems == null || goodInfosItems.isEmpty()){
            return;
        }else {
            mCartIds = new int[goodInfosItems.size()];
            for (int i = 0; i < goodInfosItems.size(); i++) {
                GoodList goodList = new GoodList();
                mCartIds[i] = goodInfosItems.get(i).getShopcarId();
                goodList.setBuyNum(goodInfosItems.get(i).getNum());
                goodList.setSaleId(goodInfosItems.get(i).getSaleId());
                mGoodList.add(goodList);
            }
        }
    }

    private void addTimeStr(CartOfSettleResp.SettleGoodsItem mSettleInfos) {
        List<CartOfSettleResp.SendTimeItem> sendTimeItems = mSettleInfos.getSendTimeList();
        if(sendTimeItems == null || sendTimeItems.isEmpty()){
            return;
        }else {
            mTimeArray = new String[sendTimeItems.size()];
            for (int i = 0; i < sendTimeItems.size(); i++) {
                // Each label is start and end joined by a hyphen, e.g. start "9:00" and end
                // "12:00" give "9:00-12:00".
                mTimeArray[i] = sendTimeItems.get(i).getStarttime() +"-"+ sendTimeItems.get(i).getEndtime();
            }
        }
    }

    private void addCouponStr(CartOfSettleResp.SettleGoodsItem mSettleInfos) {
        List<CartOfSettleResp.DefauleCouponItem> couponItems = mSettleInfos.getCouponList();
        if(couponItems == null || couponItems.isEmpty()){
            return;
        }else {
            mCouponArray = new String[couponItems.size()];
            for (int i = 0; i < couponItems.size(); i++) {
                // Label i is the name of coupon i, so a selected index matches the coupon list
                // order.
                mCouponArray[i] = couponItems.get(i).getName();
            }
        }
    }

    private void addSendStr(CartOfSettleResp.SettleGoodsItem mSettleInfos) {
        List<String> sendWayList = mSettleInfos.getSendWayList();
        if(sendWayList == null || sendWayList.isEmpty()){
            return;
        }else {
            deliveryWayType = new String[sendWayList.size()];
            for (int i = 0; i < sendWayList.size(); i++) {
                // The raw code is stored first, so a code not matched by the switch stays in the
                // array as its own text.
                deliveryWayType[i] = sendWayList.get(i);
                switch (sendWayList.get(i)) {
                    case "0":
                        deliveryWayType[i] = "不要配送";
                        break;
                    case "1":
                        deliveryWayType[i] = "农商宝配送";
                        break;
                    case "2":
                        deliveryWayType[i] = "自提";
                        break;
                    case "3":
                        deliveryWayType[i] = "快递";
                        break;
                    case "4":
                        deliveryWayType[i] = "大宗物流";
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_confirm;
    }

    /**
     * Binds every view that showAdrr, compareAmount and onClick write to or listen on.
     */
    @Override
    protected void findView() {
        mTitle = $(R.id.title_lo);
        mReceivor = $(R.id.order_addr_receive);
        mPhoneNumber = $(R.id.order_addr_phone);
        mSendAddr = $(R.id.order_addr_content);
        mGoodFare = $(R.id.good_fare);
        mGoodSettle = $(R.id.good_settle);
        mGoodBalance = $(R.id.good_balance);
        mGoodTotal = $(R.id.good_total_refund);
        mListView = $(R.id.good_list_view);
        mBuyersMsg = $(R.id.good_buyers_message);
        mAddrLayout = $(R.id.good_addr_ll);
        mDeliveryWay = $(R.id.delivery_way);
        mCouponShow = $(R.id.coupon_use_tv);
        mUseCoupon = $(R.id.coupon_use_rl);
        mSendTimeLayout = $(R.id.send_time_rl);
        mSendTime = $(R.id.send_time_tv);

        mActiveFund = $(R.id.activity_balance);
        mCouponFund = $(R.id.coupon_balance);

        mPayType = $(R.id.pay_type_tv);
        mActiveType = $(R.id.activity_use_tv);
        mActListView = $(R.id.active_good_list_view);
        mActiveContainer = $(R.id.active_container);

        mOrderSettle = $(R.id.order_settle);
    }

    @Override
    protected void regListener() {
        // The title's left image reports to onClick, where the title_left_imageview case closes
        // the screen.
        mTitle.setLeftClick(this);
        mAddrLayout.setOnClickListener(this);
        mDeliveryWay.setOnClickListener(this);
        mUseCoupon.setOnClickListener(this);
        mSendTimeLayout.setOnClickListener(this);

        EditUtils.checkEmoji2Regx(this, mBuyersMsg);
    }

    @Override
    protected void loadData() {
        mTitle.setTitle("确认订单");
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setLeftImage(R.drawable.back_selector);

        // Null when the screen was started without the extra; requestServer then asks for
        // settlement data without cart ids.
        mCartIds = getIntent().getIntArrayExtra("cartIds");

        mAdapter = new GoodMsgListAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void requestServer() {
        // The loading dialog is dismissed in the onFinished callback of whichever settlement
        // request requestServer starts.
        getLoadingDialog().show();
        if(mCartIds == null) {
            querySettleData();
        }else {
            querySettleInfoById();
        }
    }

    /** 从服务器拉取结算信息 */
    private void querySettleData() {
        SortOrGoodDetailOfSettleReq settleReq = new SortOrGoodDetailOfSettleReq();

        HttpUtil.postByUser(settleReq, new HttpBaseCallback<CartOfSettleResp>() {
            @Override
            public void onSuccess(CartOfSettleResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                }
            }

            @Override
            public void onFinished() {
                // Dismisses the loading dialog that requestServer showed.
                getLoadingDialog().dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 1, the address picker, is handled; the code 268 used by
        // the bind-address dialog falls to the default case.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case Select_Addr_Requst_Code:
                    if(data != null){
                        addrListItem = (AddrListItem) data.getExtras().getSerializable("addr");
                        mAddId = addrListItem.getId();
                        // Picking the default address ("1") fetches the settlement data again,
                        // while any other address is only shown on screen, so the freight and
                        // amounts from the last settlement stay as they were.
                        if("1".equals(addrListItem.getIsdefaddr())) {
                            if(mCartIds == null) {
                                querySettleData();
                            }else {
                                querySettleInfoById();
                            }
                        }else {
                            String street = addrListItem.getStreet();
                            mReceivor.setText(addrListItem.getReceivername());
                            mPhoneNumber.setText(addrListItem.getReceiverphone());
                            // An empty or null street adds an empty string, so the text is
                            // province, city, county, then the detail address.
                            mSendAddr.setText(RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getProvince()))+
                                    RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getCity()))+
                                    RegionDaoUtil.getNameById(Integer.parseInt(addrListItem.getCounty()))+
                                    (street == null || street.isEmpty() ? "" :
                                            RegionDaoUtil.getNameById(Integer.parseInt(street)))+
                                    addrListItem.getAddr());
                        }
                    }
                    break;
                default:
                    break;
                }
            }
    }


    /** 从服务器拉取购物车中选取的商品ID的结算信息 */
    private void querySettleInfoById() {
        CartOfSettleReq settleReq = new CartOfSettleReq();
        // Posts the cart ids so the server settles exactly those cart entries.
        settleReq.setCarids(mCartIds);

        HttpUtil.postByUser(settleReq, new HttpBaseCallback<CartOfSettleResp>() {
            @Override
            public void onSuccess(CartOfSettleResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().dismiss();
            }
        });
    }

    private void showDialog2SetAddr(){
        // Not cancelable, so the back key cannot close it; the user must pick cancel, which closes
        // the whole screen, or confirm.
        final AlertDialog builderT = new AlertDialog.Builder(getContext()).create();
        builderT.setCancelable(false);
        builderT.show();
        Window windowT = builderT.getWindow();
        // The custom layout is set on the window after show(), replacing the content of the dialog
        // that was just shown.
        windowT.setContentView(R.layout.order_dialog_style);

        TextView text_content = (TextView) windowT.findViewById(R.id.dialog_content);
        Button btn_overt = (Button)windowT.findViewById(R.id.dialog_over);
        Button btn_yest = (Button)windowT.findViewById(R.id.dialog_yes);

        text_content.setText("还没有绑定送货地址，立刻绑定？");
        btn_overt.setText("取消");
        btn_overt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderT.dismiss();
                finish();
            }
        });
        btn_yest.setText("确定");
        btn_yest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderT.dismiss();
                // Opens the add-address screen with request code 268.
                startActivityForResult(new Intent(getContext(),MallAddAddrActivity.class),
                        268);
            }
        });
    }

    /** 点击确认订单按钮*/
    public void confirmOrder(View view) {
        // The View parameter matches the signature Android requires for a click handler named in
        // an XML layout.
        submitOrder();
    }

    private void submitOrder() {
        // Without settlement data or an address, nothing is sent and the user gets no message.
        if(mSettleInfos == null || addrListItem == null){
            return;
        }

        mRemark = mBuyersMsg.getText().toString();
        OrderSubmitReq submitReq = new OrderSubmitReq();
        submitReq.setAddrId(addrListItem.getId());
        submitReq.setCarids(mCartIds);

        submitReq.setPayChannel("1");
        submitReq.setPayWay("3");
        if(mCouponId != null || !"".equals(mCouponId)){
            submitReq.setCouponNo(mCouponId);
        }
        // The freight comes from the server settlement object, not from mGoodFee.
        submitReq.setLogisticsFee(mSettleInfos.getLogisticsFund());
        if(mRemark != null || !"".equals(mRemark)){
            submitReq.setRemark(mRemark);
        }
        submitReq.setSendTime(mTimeId);
        submitReq.setSendWay(mSendWayId);
        // Pickup ("2") needs a non-empty pickup-site list; with none the method returns without
        // sending, and otherwise mZTsiteId is sent as the pickup address.
        if("2".equals(mSendWayId)){
            if(mSettleInfos.getZtSiteList() == null || mSettleInfos.getZtSiteList().isEmpty()){
                return ;
            }else {
                submitReq.setCarryAddrId(mZTsiteId);
            }
        }

        HttpUtil.postByUser(submitReq, new HttpBaseCallback<OrderSubmitResp>() {
            @Override
            public void onSuccess(OrderSubmitResp result) {
                if(HttpErrorUtil.processHttpError(getContext() ,result)){
                    // A response with no data or no skip flag leaves the user on this screen.
                    if(result.getData() == null || result.getData().getSkip() == null){
                        return;
                    }
                    // Skip "0" opens the payment screen and any other value opens the success
                    // screen. finish() runs after either one, so pressing back does not return to
                    // this confirmation.
                    if("0".equals(result.getData().getSkip())){
                        OrderPaysActivity.startActivity(getContext() , result.getData());
                    }else {
                        OrderPaySuccessActivity.startActivity(getContext() , result.getData());
                    }
                    finish();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Pickup-site ids, index-aligned with mZTSiteArray as built in addZTSiteStr.
     */
    private int[] mZTIds;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.good_addr_ll:
                // 跳转到选择地址界面
                startActivityForResult(new Intent(this, SelectAddrActivity.class), Select_Addr_Requst_Code);
                break;
            case R.id.delivery_way:
                showDialogFragment("配送",deliveryWayType);
                break;
            case R.id.coupon_use_rl:
                // The coupon dialog also needs settlement data with a coupon list. The other
                // choices pass their arrays straight through, and showDialogFragment returns on
                // null.
                if(mSettleInfos != null && mSettleInfos.getCouponList() != null) {
                    showDialogFragment("优惠劵", mCouponArray);
                }
                break;
            case R.id.send_time_rl:
                showDialogFragment("时间", mTimeArray);
                break;
            case R.id.title_left_imageview:
                finish();
                break;

            default:
                break;
        }
    }
    /** 选择时间  配送方式的方法*/
    private void showDialogFragment(String title , String[] strARY) {

        // Returns when either the title or the choice array is null, e.g. when the server sent no
        // send times.
        if (title == null || strARY == null){
            return;
        }

        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        // Looks for an earlier dialog under the tag "dialogFragment" and adds its removal to the
        // transaction.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (fragment != null) {
            // 移除已存在的对话框
            mFragTransaction.remove(fragment);
        }

    }

    /** 修改配送方式时 调用此接口 */

    private void SwitchLogistics(){
        // The request carries the goods list, the goods total and the send way, plus the
        // pickup-site id for pickup ("2") or the address id for every other way.
        SwitchLogisticsReq req = new SwitchLogisticsReq();
        req.setGoodsList(mGoodList);
        req.setOrderPrice(mTotalAmount);
        req.setSendWay(mSendWayId);
        if("2".equals(mSendWayId)){
            req.setSiteId(mZTsiteId);
        }else {
            req.setSendAddrId(mAddId);
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<SwitchLogisticsResp>() {
            @Override
            public void onSuccess(SwitchLogisticsResp result) {
                if(HttpErrorUtil.processHttpError(getContext() ,result)){
                    // 重新设置部分数据，采用局部刷新
                    mGoodFare.setText(NumberFormatUtils.MoneyFormat(mGoodFee));
                    LogUtils.I("NSB02" ,"SwitchLogistics mGoodFee = "+mGoodFee);
                    double poorAmount;
                    if(mCouponAmount != 0){
                        poorAmount = mTotalAmount+mGoodFee-mCouponAmount;
                    }else {
                        poorAmount = mTotalAmount+mGoodFee;
                    }
                    compareAmount(poorAmount);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /** 支付金额 (包括尾款和押金)的计算方法*/
    private void compareAmount(double poorAmount) {

        // Payable at or above the deposit shows the deposit as the amount to pay now and the rest
        // as balance, e.g. 110 and 50 give 50 and 60; when they are equal the balance is 0.
        if(poorAmount >= mDepositAmount){
            mGoodSettle.setText(NumberFormatUtils.MoneyFormat(mDepositAmount));
            mGoodBalance.setText(NumberFormatUtils.MoneyFormat(poorAmount-mDepositAmount));
            mOrderSettle.setText(NumberFormatUtils.MoneyFormat(poorAmount));
        }else {
            // When the payable amount is below the deposit, the settle field shows the payable
            // amount and the balance shows zero. For example, payable 30.00 with deposit 50.00 shows
            // 30.00 and ￥0.00, and the order total also shows 30.00.
            mGoodSettle.setText(NumberFormatUtils.MoneyFormat(poorAmount));
            mGoodBalance.setText("￥0.00");
            mOrderSettle.setText(NumberFormatUtils.MoneyFormat(poorAmount));
        }
    }

}
