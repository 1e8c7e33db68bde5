/*
 * Lets the user pick a payment channel for an ordering-platform order, asks the server for a pay
 * serial, then hands off to WeChat Pay or the YijiPayPlugin bank-card flow and reports the outcome
 * back to the server. loadData reads the order extras and fills a two-entry channel list; the pay
 * button runs PayBtnClick, then getTradeNo, which stores paySn and either launches WeChat and
 * finishes, or calls callYiJiFuPay, whose result returns through onActivityResult to notifyState.
 * The WeChat result arrives as a local broadcast registered in requestServer and unregistered in
 * onDestroy, and MessageSync forwards it with paySn, retrying through the handler. paySn, payway,
 * result and count are shared across these callbacks, so paySn must be set before either sync
 * request can send it.
 */
package com.solmedex.ec.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderAddCardAdapter;
import com.solmedex.ec.adapter.PayTypeSelAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PayListItem;
import com.solmedex.ec.bean.WXpayParam;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallMessageSyncReq;
import com.solmedex.ec.http.req.orderplatform.MallMessageSyncYiReq;
import com.solmedex.ec.http.req.orderplatform.MallPayReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.zhifubaopay.OrderPayResp;
import com.solmedex.ec.http.resp.zhifubaopay.PayStateSyncResp;
import com.solmedex.ec.ui.orderplatform.PlatformOrderListActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.wxapi.WXUtil;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;

import java.util.ArrayList;
import java.util.List;

public class PayTypeMallActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shows the selectable channels; the selected row index comes from payadapter, and PayBtnClick
     * maps that index back into paytypelist.
     */
    private ListView paytypelistview;    //支付方式
    private ListView bankcardlistview;
    private OrderAddCardAdapter adapter;
    private PayTypeSelAdapter payadapter;
    /**
     * Order matters: PayBtnClick indexes this list with the adapter's selected position, so both
     * must hold the same items in the same order.
     */
    private List<PayListItem> paytypelist = new ArrayList<>();
    private PullToRefreshScrollView mScrollView;
    private TextView money;
    private Button btn_pay;

    private TitleBarView title;
    private View mAddCard;
    private String mGoodNo, mGoodName, mOrderSn,payway;
    /**
     * Public static flag set to true on the WeChat path so other classes can read it; nothing here
     * resets it.
     */
    public static boolean isMall = false;
    private double remainFund;
    /**
     * Raw result text from the WeChat broadcast; MessageSync sends nothing until both this and
     * paySn are non-null.
     */
    private String result;
    /**
     * Counts failed WeChat sync attempts for the retry limit in _mHandler; it is never reset, so
     * later broadcasts get fewer retries.
     */
    private int count;
    private boolean isLastFund;
    private static final int Notify_State_Code_Failure = -1;
    /**
     * paySn is the serial returned by getTradeNo and sent with every sync request; mYiJiState is
     * "1" or "0" and is set in onActivityResult just before notifyState reads it.
     */
    private String paySn,mYiJiState;
    private boolean isOrder;
    /**
     * Request code passed to YijiPayPlugin.startPay so its result can be recognised in
     * onActivityResult.
     */
    private static final int REQ_YJF_PAY = 13;

    /**
     * Retries the WeChat sync after a failed response: failures 1 to 3 each trigger another call,
     * and the 4th failure makes count 4, so the handler stops after four requests in total.
     */
    private Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Notify_State_Code_Failure:
                    if(count <= 3){
                        MessageSync();
                    }
                    break;
            }

        }
    };

    /**
     * This overload stores no isLastFund extra, so loadData reads false and getTradeNo sends fund
     * way "1". With SINGLE_TOP, an instance already at the top of the stack is reused instead of a
     * new one being created.
     */
    public static void startActivity(Context context, String goodNo, String goodName, String orderSn, boolean isNot, double remainFund) {
        Intent intent = new Intent(context, PayTypeMallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("goodNo", goodNo);
        intent.putExtra("goodName", goodName);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("isOrderSn", isNot);
        intent.putExtra("remainFund", remainFund);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also carries isLastFund; true makes getTradeNo send fund way
     * "2".
     */
    public static void startActivity(Context context, String goodNo, String goodName, String orderSn, double remainFund, boolean isNot, boolean isLastFund) {
        Intent intent = new Intent(context, PayTypeMallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("goodNo", goodNo);
        intent.putExtra("goodName", goodName);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("isOrderSn", isNot);
        intent.putExtra("isLastFund", isLastFund);
        intent.putExtra("remainFund", remainFund);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_pay_type_poverty;
    }

    @Override
    protected void findView() {
        title = (TitleBarView)$(R.id.pay_poverty_title);
        mAddCard = $(R.id.order_pay_container);
        money = (TextView)$(R.id.order_good_pay_content);
        btn_pay = (Button)$(R.id.order_poverty_pay_get);
        paytypelistview = (ListView)$(R.id.pay_poverty_listview);
        bankcardlistview = (ListView)$(R.id.bankcard_poverty_listview);
        mScrollView = (PullToRefreshScrollView)$(R.id.order_pay_poverty_sv);
        // BOTH lets the scroll view be pulled from either end.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        payadapter = new PayTypeSelAdapter(this);
        paytypelistview.setAdapter(payadapter);

        // The bank-card list and the add-card container stay hidden; only the channel list is
        // shown.
        bankcardlistview.setVisibility(View.GONE);
        mAddCard.setVisibility(View.GONE);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTypeMallActivity.this.finish();
            }
        });


        paytypelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection lives only in the adapter; PayBtnClick reads it back with
                // getSelPosition.
                payadapter.setSelPosition(position);
            }
        });

        btn_pay.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitle("订货平台支付");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);

        if(getIntent() != null){
            isOrder = getIntent().getBooleanExtra("isOrderSn",false);
            mGoodNo = getIntent().getStringExtra("goodNo");
            mGoodName= getIntent().getStringExtra("goodName");
            mOrderSn= getIntent().getStringExtra("orderSn");
            isLastFund = getIntent().getBooleanExtra("isLastFund",false);
            // A missing amount defaults to 0 and is still shown, formatted by MoneyFormat.
            remainFund = getIntent().getDoubleExtra("remainFund",0);
            money.setText("支付金额：" + NumberFormatUtils.MoneyFormat(remainFund));
            initPayTypeData();
        }
    }

    @Override
    public void requestServer() {
        // Listens for the WeChat pay result broadcast; onDestroy removes this registration so the
        // receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(bcr, new IntentFilter("com.ec.wechat"));
    }

    private BroadcastReceiver bcr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                result = intent.getStringExtra("result");
                MessageSync();
            }
        }
    };

    private void MessageSync(){
        // Does nothing until getTradeNo has stored paySn and a broadcast has supplied a result.
        if (this.result != null && this.paySn != null){
            MallMessageSyncReq req = new MallMessageSyncReq();
            req.setPaySN(this.paySn);
            req.setPaySourceState(result);
            HttpUtil.postByUser(req, new HttpBaseCallback<PayStateSyncResp>() {
                @Override
                public void onSuccess(PayStateSyncResp result) {
                    // processHttpError returning true means the server accepted the state;
                    // otherwise the failure is counted and a retry is queued through _mHandler.
                    if (HttpErrorUtil.processHttpError(getContext(),result)){
                        ToastUtils.show(getContext(),"通知成功！");
                    }else {
                        count++;
                        _mHandler.sendEmptyMessage(Notify_State_Code_Failure);
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    private void initPayTypeData() {
        paytypelist.clear();

        // The label texts here are what PayBtnClick compares against, so renaming one without the
        // other makes that channel do nothing.
        PayListItem weixinpay = new PayListItem(R.drawable.weixin_pay_logo, "微信支付", "");
        paytypelist.add(weixinpay);

        PayListItem yiJiFuPay = new PayListItem(R.drawable.icon_bankcard,"银行卡支付","");
        paytypelist.add(yiJiFuPay);

        payadapter.setData(paytypelist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_poverty_pay_get:                      //确定支付
                PayBtnClick();
                break;
        }


    }

    private void PayBtnClick(){
        // -1 means no channel has been chosen yet.
        if (payadapter.getSelPosition() == -1) {
            ToastUtils.show(getContext(), "请选择支付方式！");
            return;
        }

        PayListItem payList = paytypelist.get(payadapter.getSelPosition());
        if (payList != null) {
            if (payList.getText().equals("支付宝")) {
                // Each branch disables the button to block a second submit; getTradeNo's
                // onFinished turns it back on when the request ends.
                btn_pay.setEnabled(false);
                callZhifubaoPay();
            } else if (payList.getText().equals("微信支付")) {
                btn_pay.setEnabled(false);
                // payway "6" selects WeChat and "1" selects bank card; getTradeNo and its callback
                // branch on these values.
                payway = "6";
                isMall = true;
                getTradeNo();
            } else if (payList.getText().equals("银行卡支付")) {
                btn_pay.setEnabled(false);
                payway = "1";
                getTradeNo();
            }
        }

    }

    private void getTradeNo(){
        MallPayReq req = new MallPayReq();
        // Fund way "2" for a last-fund payment, otherwise "1".
        if (isLastFund){
            req.setFundWay("2");
        }else {
            req.setFundWay("1");
        }
        // The order flag is sent inverted: isOrder true becomes "0", false becomes "1".
        if (isOrder){
            req.setIsOrderSn("0");
        }else {
            req.setIsOrderSn("1");
        }
        req.setGoodsdesc(mGoodNo);
        req.setGoodsname(mGoodName);
        req.setOrderSN(mOrderSn);
        // Channel "2" for WeChat (payway "6"); every other payway, including bank card "1", sends
        // "8".
        if (payway.equals("6")) {
            req.setPaychannel("2");
        }else {
            req.setPaychannel("8");
        }
        req.setPaySource("1");
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderPayResp>() {
            @Override
            public void onSuccess(OrderPayResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)){
                    // Saved before branching so the later WeChat or Yiji state sync can send it.
                    paySn = result.getPaysn();
                    if (payway.equals("6")) {
                        btn_pay.setEnabled(true);
                        WXpayParam pay_result = result.getWxPayResp();
                        WXUtil.weChatPayex(getContext(),pay_result);
                        // The page closes right after WeChat is launched; the outcome is expected
                        // to come back through the broadcast.
                        finish();
                    }else if(payway.equals("1")){
                        btn_pay.setEnabled(true);
                        String tradeNo = result.getParameter();
                        callYiJiFuPay(tradeNo);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs whatever the outcome, so the button becomes usable again after a server
                // error too.
                btn_pay.setEnabled(true);
            }
        });
    }

    private void callYiJiFuPay(String tradeNo){
        LoginResp users = UserDaoUtil.getUser();
        // Returns quietly when no user is stored locally or the server gave no trade number; the
        // payment is simply not started.
        if(users==null){
            return;
        }
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }
        int userId = users.getUserId();
        try {
            // Starts the plugin's pay screen; its outcome returns to onActivityResult under
            // REQ_YJF_PAY, with the user id passed as a string.
            YijiPayPlugin.startPay((Activity) getContext(), tradeNo, REQ_YJF_PAY, String.valueOf(userId));

        } catch (Exception e) {
            // Start failures are only logged; the user sees no message.
            LogUtils.W("NSB02", "e = " + e.toString());
        }

    }

    private void callZhifubaoPay(){
        // Uses the shared ZhifubaoPay instance in "mall" mode and pays only when goods name, order
        // serial and goods number are all present.
        ZhifubaoPay pay = ZhifubaoPay.getInstance(getContext(), "mall");
        if (mGoodName != null && mOrderSn != null && mGoodNo != null) {
            pay.setMallPayData(mGoodName,mOrderSn,mGoodNo,isOrder);
            pay.pay(btn_pay);
            // Re-enabled as soon as pay() returns.
            btn_pay.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQ_YJF_PAY == requestCode) {
            // Codes 300 (cancel), 401 (exception) and 400 (failure) report state "0"; 200
            // (success) and 201 (processing) report "1". Cancel and exception keep the page open
            // so the user can try again; any other code sends nothing.
            if (300 == resultCode) {
                mYiJiState = "0";
                ToastUtils.show(getContext(), "支付取消");
                notifyState();
            } else if (401 == resultCode) {
                mYiJiState = "0";
                ToastUtils.show(getContext(), "支付异常");
                notifyState();
            } else if (400 == resultCode) {
                mYiJiState = "0";
                ToastUtils.show(getContext(), "支付失败");
                notifyState();
                // finish only schedules the close, so the state report and any following
                // startActivity still run.
                finish();
            } else if (200 == resultCode) {
                mYiJiState = "1";
                ToastUtils.show(getContext(), "支付成功");
                notifyState();
                finish();
                // On success the page is replaced by SuccessActivity.
                startActivity(new Intent(getContext(),SuccessActivity.class));
            } else if (201 == resultCode) {
                mYiJiState = "1";
                ToastUtils.show(getContext(), "支付处理中");
                notifyState();
                // While the payment is still processing, the order list opens with argument 2 in
                // place of this page.
                PlatformOrderListActivity.startActivity(getContext(), 2);
                finish();
            }
            if (null != data && data.hasExtra("message")) {
                String msg = data.getStringExtra("message");
            }

        }
    }

    /**
     * Builds a dialog saying the payment is processing; confirming it opens the order list with
     * argument 2 and closes this page.
     */
    private void popPaying(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("通知")
                .setMessage("支付正在处理中...")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PlatformOrderListActivity.startActivity(getContext(), 2);
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the Yiji outcome with paySn; unlike MessageSync it makes only one attempt, and only a
     * successful response shows a toast.
     */
    private void notifyState(){
        MallMessageSyncYiReq req = new MallMessageSyncYiReq();
        req.setPaySourceState(mYiJiState);
        req.setPaySN(paySn);
        HttpUtil.postByUser(req, new HttpBaseCallback<PayStateSyncResp>() {
            @Override
            public void onSuccess(PayStateSyncResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)){
                    ToastUtils.show(getContext(),"通知发送成功！");
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in requestServer.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bcr);
    }
}
