/*
 * Takes payment for one or more poverty-relief orders whose serial numbers and total arrive in the
 * launching Intent. On load it fetches the account balance, which builds the four payment choices.
 * On each resume it reloads the bank card list. Pressing pay either sends an apply request for the
 * chosen way or, once the verification code panel is visible, sends the confirm request with that
 * code and the paySn returned by the apply step. Bank card payment hands off to an external plugin
 * whose result comes back through onActivityResult, and a pending result starts a state-sync
 * request that _mHandler retries; mHandler runs the resend countdown on the send button.
 */
package com.solmedex.ec.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderAddCardAdapter;
import com.solmedex.ec.adapter.PayTypeSelAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PayListItem;
import com.solmedex.ec.bean.WXpayItem;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardQueryReq;
import com.solmedex.ec.http.req.acct.AcctBaseInfoReq;
import com.solmedex.ec.http.req.order.PayData;
import com.solmedex.ec.http.req.poverty.PovertyOrder;
import com.solmedex.ec.http.req.poverty.PovertyOrderPayApplyReq;
import com.solmedex.ec.http.req.poverty.PovertyOrderPayConfirmReq;
import com.solmedex.ec.http.req.poverty.PovertyPayStateSyncReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.http.resp.acct.AcctBaseInfoResp;
import com.solmedex.ec.http.resp.poverty.PovertyOrderPayApplyResp;
import com.solmedex.ec.http.resp.poverty.PovertyOrderPayConfirmResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.zhifubaopay.OrderPayResp;
import com.solmedex.ec.http.resp.zhifubaopay.PayStateSyncResp;
import com.solmedex.ec.ui.acct.OrderBankBindActivity;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.ui.user.SetPayPasswordActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.wxapi.WXUtil;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * [扶贫专用] 订单支付页面
 *
 */
public class PayTypePovertyActivity extends BaseActivity implements View.OnClickListener {

    private static final String REQUEST_RETURN_CODE_REBACK_ERROR = "152";               //提交订单回退异常
    /**
     * Response code for a repeated order; getTradeNo only shows the server's message for it and
     * goes no further.
     */
    private static final String REQUEST_RETURN_CODE_ORDER_REPEAT = "140";

    private static final String REQUEST_RETURN_CODE_Order_Combined = "186";             //合并订单下单返回
    /**
     * Message.what posted to _mHandler after a state sync fails, either by a non-zero retCode or
     * by a network error.
     */
    private static final int Notify_State_Code_Failure = -1;                            //支付状态同步接口调用失败
    /**
     * Request code passed to YijiPayPlugin.startPay; onActivityResult handles only results
     * carrying this code.
     */
    private static final int REQ_YJF_PAY = 11;

    private TitleBarView title;
    private PullToRefreshScrollView mScrollView;
    private TextView money;
    private Button btn_pay;
    private ListView paytypelistview;
    private ListView bankcardlistview;
    private EditText vcodeText;
    private View mAddCard;                          //添加银行卡
    private View mPayCodeView;                      //验证码
    private Button btn_send;                        //发送验证码按钮
    /**
     * Starts at 1 and is raised once per failed sync, and _mHandler retries only while it is at
     * most 3. The first call failing gives 2 and a retry, a second failure gives 3 and another
     * retry, and a third gives 4 and stops, so there are three attempts in all.
     */
    private int count = 1;                          //用于支付状态同步接口重试次数控制
    private ArrayList<String> ordersnlist;           //当前页面的订单集合
    /**
     * Rounded to two decimals in loadData and sent as payFund by both apply requests and the
     * confirm split.
     */
    private double totalPay;
    private PayTypeSelAdapter payadapter;
    /**
     * Filled by initPayTypeData in a fixed order; index 0 is the balance entry, which
     * PovertyOrderPayConfirm relies on through its sel == 0 checks.
     */
    private List<PayListItem> paytypelist = new ArrayList<PayListItem>();
    /**
     * Backing list for the bank card adapter; the card query response is handed to the adapter
     * through setData.
     */
    private List<AcctBankCardQueryResp.AcctBankCardItem> lists = new ArrayList<AcctBankCardQueryResp.AcctBankCardItem>();
    private OrderAddCardAdapter adapter;
    /**
     * Set from the account info response and compared with totalPay in cents when building the
     * confirm split.
     */
    private double localFund;   //本地账户余额


    /**
     * Retry loop for the state sync: each failure message calls notifyState2S again until count
     * passes 3.
     */
    private Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Notify_State_Code_Failure:
                    if (count <= 3) {
                        notifyState2S();
                    }
                    break;
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_pay_type_poverty;
    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.pay_poverty_title);
        mAddCard = $(R.id.order_pay_container);
        money = (TextView) $(R.id.order_good_pay_content);
        btn_pay = (Button) $(R.id.order_poverty_pay_get);
        btn_send = (Button) $(R.id.order_pay_bind_send);
        vcodeText = (EditText) $(R.id.order_pay_bind_codecontent);
        mPayCodeView = $(R.id.code_view);
        paytypelistview = (ListView) $(R.id.pay_poverty_listview);
        bankcardlistview = (ListView) $(R.id.bankcard_poverty_listview);
        mScrollView = (PullToRefreshScrollView) $(R.id.order_pay_poverty_sv);

        // Both pull directions run the same card reload.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        payadapter = new PayTypeSelAdapter(this);
        paytypelistview.setAdapter(payadapter);
        adapter = new OrderAddCardAdapter(lists, this);
        bankcardlistview.setAdapter(adapter);
        bankcardlistview.setVisibility(View.GONE);
        mAddCard.setVisibility(View.GONE);

    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                GetBankCardData();
                // Called right after starting the request, so the refresh indicator closes before
                // the card data returns.
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                GetBankCardData();
                mScrollView.onRefreshComplete();
            }
        });

        bankcardlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the chosen card; PovertyOrderApplyToPay reads it back through
                // getCurSel.
                adapter.setCurSel(position);
            }
        });

        paytypelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This position picks the branch in OrderPayApplay and is the sel tested in
                // PovertyOrderPayConfirm.
                payadapter.setSelPosition(position);
            }
        });

        mAddCard.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitle("扶贫支付");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);


        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which the zero check below rejects.
            totalPay = intent.getDoubleExtra("totalPay", 0);
            // Rounds to two decimals by format and re-parse, e.g. 12.3456 is formatted as "12.35"
            // and parsed back to 12.35.
            DecimalFormat df = new DecimalFormat("######0.00");
            totalPay = Double.parseDouble(df.format(totalPay));
            ordersnlist = intent.getStringArrayListExtra("ordersns");

            // finish() does not return from this method, so the amount label and the balance
            // request below still run before the activity closes.
            if (totalPay == 0.0) {
                ToastUtils.show(getContext(), "获取订单金额失败！");
                finish();
            }
            money.setText("订单总额：" + NumberFormatUtils.MoneyFormat(totalPay));
        }

        // The balance response is what fills the payment type list; until it arrives paytypelist
        // is empty.
        getAcctBaseInfo();
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a card added in OrderBankBindActivity shows up on return.
        GetBankCardData();
    }

    /**
     * 易极付支付结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes from the plugin map to the toasts below: 300 cancelled, 401 error, 400
        // failed, 200 success, 201 processing. Any other code is ignored.
        if (REQ_YJF_PAY == requestCode) {
            if (300 == resultCode) {
                ToastUtils.show(getContext(), "支付取消");
                finish();
            } else if (401 == resultCode) {
                ToastUtils.show(getContext(), "支付异常");
                finish();
            } else if (400 == resultCode) {
                ToastUtils.show(getContext(), "支付失败");
                finish();
            } else if (200 == resultCode) {
                ToastUtils.show(getContext(), "支付成功");
                finish();
                // finish() only marks the activity to close, so starting SuccessActivity
                // afterwards still works.
                startActivity(new Intent(getContext(), SuccessActivity.class));
                // 支付成功判断是否设置过密保问题，如果没设置过，需要弹出设置密保提示框
                if (UserDaoUtil.getUser() != null
                        && (UserDaoUtil.getUser().getIsSetSecretQuestion() != null && UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0"))) {
                    SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), "addQuestion");
                }
            } else if (201 == resultCode) {
                ToastUtils.show(getContext(), "支付处理中");
                // A processing result asks the server to sync state before closing; failures are
                // retried via _mHandler.
                notifyState2S();
                finish();
            }

            if (data != null && data.hasExtra("message")) {
                data.getStringExtra("message");
            }
        }
    }

    /**
     * Sends the order list with payWay "1", the same value getTradeNo uses for card payment. A
     * retCode of "0" means success. Any other retCode, or a network error, raises count and posts
     * a retry. If processHttpError returns false, nothing is retried.
     */
    private void notifyState2S() {
        PovertyPayStateSyncReq payReq = new PovertyPayStateSyncReq();
        payReq.setOrderSns(getOrderSns(ordersnlist));
        payReq.setPayWay("1");
        HttpUtil.postByUser(payReq, new HttpBaseCallback<PayStateSyncResp>() {
            @Override
            public void onSuccess(PayStateSyncResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getRetCode().equals("0")) {
                        ToastUtils.show(getContext(), "发送成功");
                    } else {
                        count++;
                        _mHandler.sendEmptyMessage(Notify_State_Code_Failure);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                count++;
                _mHandler.sendEmptyMessage(Notify_State_Code_Failure);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Routes the three clickable views: add card, send code, and pay.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_container:
                // 去添加银行卡
                startActivity(new Intent(this, OrderBankBindActivity.class));
                break;

            case R.id.order_pay_bind_send:
                LogUtils.I("NSB02", "点击发送验证码");
                OrderPayApplay();
                // Disabled at once to block repeat sends. It becomes enabled again when the
                // countdown ends, when the apply request errors, or in hideVcodeView.
                v.setEnabled(false);
                break;

            case R.id.order_poverty_pay_get:
                // 支付
                PayButtonOnClick();
                break;
        }
    }

    private void PayButtonOnClick() {
        // The pay password check comes first. Without a password the user is sent to set one and
        // nothing else runs.
        if (!UserUtils.IsSetPassWord()) {
            // 未设置支付密码
            startActivity(new Intent(getContext(), SetPayPasswordActivity.class));
        } else {
            if (mPayCodeView.getVisibility() == View.VISIBLE) {
                if (vcodeText.getText() == null || vcodeText.getText().toString() == null
                        || vcodeText.getText().toString().isEmpty()) {
                    // With an empty code nothing is locked, so the user can fill it in and pay.
                    ToastUtils.show(getContext(), "请填写验证码");
                    return;
                }
            }
            // An empty list means the balance response has not arrived yet. It is requested again
            // and the click ends before any inputs are locked.
            if (paytypelist.isEmpty()) {
                getAcctBaseInfo();
                return;
            }
            // Inputs are locked once the checks have passed, before the request goes out, so the
            // selected way of paying and card cannot change mid-flow.
            btn_pay.setEnabled(false);
            setAllEnable(false);
            // A visible code panel means an apply already succeeded and returned a paySn, so this
            // press confirms; otherwise it starts the apply for the chosen way.
            if (mPayCodeView.getVisibility() == View.VISIBLE) {
                OrderPayConfirm();
            } else {
                OrderPayApplay();
            }
        }
    }


    private void setAllEnable(boolean state) {
        mAddCard.setEnabled(state);
        paytypelistview.setEnabled(state);
        bankcardlistview.setEnabled(state);
    }

    /**
     * 支付申请
     */
    private void OrderPayApplay() {
        // The branch is picked by the label text of the selected entry, so these strings must
        // match the ones in initPayTypeData exactly; a label matching none does nothing.
        if (paytypelist.get(payadapter.getSelPosition()).getText().equals("余额")) {
            applyToPay();
        } else if (paytypelist.get(payadapter.getSelPosition()).getText().equals("支付宝")) {
            callZhifubaoPay();
        } else if (paytypelist.get(payadapter.getSelPosition()).getText().equals("微信支付")) {
            // payway is stored in a field because getTradeNo reads it both to build the request
            // and again in its callback to pick WeChat or card handling.
            payway = "6";
            getTradeNo();
        } else if (paytypelist.get(payadapter.getSelPosition()).getText().equals("银行卡支付")) {
            payway = "1";
            getTradeNo();
        }
    }

    /**
     * "6" for WeChat and "1" for bank card; set only by OrderPayApplay.
     */
    private String payway;

    /**
     * 调用易极付支付
     */
    private void callYiJiFuPay(String tradeNo) {
        LoginResp users = UserDaoUtil.getUser();
        // The plugin is started only when a logged-in user and a trade number are both present;
        // the user id is passed as a string.
        if (users != null && tradeNo != null) {
            int userId = users.getUserId();
            try {
                // The context is cast to Activity so the plugin can start for a result, which
                // returns with REQ_YJF_PAY to onActivityResult.
                YijiPayPlugin.startPay((Activity) getContext(), tradeNo, REQ_YJF_PAY, String.valueOf(userId));
            } catch (Exception e) {
                LogUtils.W("NSB02", "e = " + e.toString());
            }
        }
    }

    /**
     * 获取易极付的trade_no
     */
    private void getTradeNo() {

        // The request is sent only with a non-zero total and a chosen payway.
        if (totalPay != 0.0 && payway != null) {
            PovertyOrderPayApplyReq payReq = new PovertyOrderPayApplyReq();
            payReq.setOrderSns(getOrderSns(ordersnlist));
            payReq.setPayFund(totalPay);
            payReq.setPayway(payway);

            HttpUtil.postByUser(payReq, new HttpBaseCallback<OrderPayResp>() {

                @Override
                public void onSuccess(OrderPayResp result) {
                    if (result != null) {
                        String retCode = result.getRetCode();
                        // The three special codes are checked before processHttpError so each
                        // shows the server's own message. Code 186 also opens the order list and
                        // closes this page.
                        if (retCode.equals(REQUEST_RETURN_CODE_ORDER_REPEAT)) {
                            ToastUtils.show(getContext(), result.getRetMsg());
                        } else if (retCode.equals(REQUEST_RETURN_CODE_REBACK_ERROR)) {
                            ToastUtils.show(getContext(), result.getRetMsg());
                        } else if (retCode.equals(REQUEST_RETURN_CODE_Order_Combined)) {
                            ToastUtils.show(getContext(), result.getRetMsg());
                            startActivity(new Intent(getContext(), OrderPageActivity.class));
                            finish();
                        } else if (!HttpErrorUtil.processHttpError(getContext(), result)) {
                            return;
                        } else if (payway.equals("6")) {
                            //微信支付
                            String param_weChat = result.getParams();
                            // For WeChat the response params hold JSON that is mapped to WXpayItem
                            // and passed to WXUtil; the page closes right after starting the
                            // payment.
                            WXpayItem pay_result = JsonUtil.jsonToBean(param_weChat, WXpayItem.class);
                            WXUtil.weChatPay(getContext(), pay_result);
                            finish();
                        } else if (payway.equals("1")) {
                            //易极付支付
                            String tradeNo = result.getTradeNo();
                            callYiJiFuPay(tradeNo);
                        }
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 申请给手机发送验证码
     */
    private void applyToPay() {
        PovertyOrderApplyToPay();
    }

    /**
     * 提交验证码进行支付
     */
    private void OrderPayConfirm() {
        PovertyOrderPayConfirm();
    }


    private String paySn;

    /**
     * 申请给手机发送验证码
     */
    private void PovertyOrderApplyToPay() {
        // -1 means no card is selected, in which case the lookup is skipped; a selected position
        // with no item stops the apply before any request is sent.
        int sel = adapter.getCurSel();
        PovertyOrderPayApplyReq req = new PovertyOrderPayApplyReq();
        if (sel != -1) {
            AcctBankCardQueryResp.AcctBankCardItem card = (AcctBankCardQueryResp.AcctBankCardItem) adapter.getItem(sel);
            if (card == null) {
                LogUtils.E("NSB02", "获取银行卡信息失败");
                return;
            }

        }

        // The apply request carries only the total and the order list.
        req.setPayFund(totalPay);
        req.setOrderSns(getOrderSns(ordersnlist));
        HttpUtil.postByUser(req, new HttpBaseCallback<PovertyOrderPayApplyResp>() {
            @Override
            public void onSuccess(PovertyOrderPayApplyResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // Kept for PovertyOrderPayConfirm, which sends it with the entered code.
                    paySn = result.getPaySn();
                    ShowVcodeView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(getContext(), "请求超时，请检查网络再重试");
                btn_send.setText("重新发送");
                // Resets the countdown so a later ShowVcodeView starts again from 60.
                time = 60;
                btn_send.setEnabled(true);
            }

            @Override
            public void onFinished() {

            }
        });
        // Runs as soon as the request is posted, before any reply, so the code panel appears and
        // the send button shows a sending state at once.
        mPayCodeView.setVisibility(View.VISIBLE);
        btn_send.setEnabled(false);
        btn_send.setText("正在发送..");
    }

    /**
     * 提交订单，进行正常支付
     */
    private void PovertyOrderPayConfirm() {
        // Position in the payment type list; 0 is the balance entry.
        int sel = payadapter.getSelPosition();
        LogUtils.I("NSB02", "paySn = " + paySn);
        getLoadingDialog().show();
        String vcode = vcodeText.getText().toString();
        PovertyOrderPayConfirmReq req = new PovertyOrderPayConfirmReq();
        req.setOrderSns(getOrderSns(ordersnlist));
        if (mPayCodeView.getVisibility() == View.VISIBLE) {
            req.setVcode(vcode);
            req.setPaySn(paySn);
            // Amounts are compared as whole cents, truncated by the int casts. With localFund
            // 30.00 and totalPay 50.00, 3000 < 5000, so the list holds 20.00 tagged "1" and 30.00
            // tagged "2". With enough balance no list is added in this branch.
            if (sel == 0 && (int) (localFund * 100) < (int) (totalPay * 100)) {
                //本地金额余额不足
                List<PayData> payAcctList = new ArrayList<PayData>();
                payAcctList.add(new PayData((totalPay - localFund), "1"));
                payAcctList.add(new PayData(localFund, "2"));
                req.setPayAcctList(payAcctList);
            }
        } else if (sel == 0 && (int) (localFund * 100) >= (int) (totalPay * 100)) {
            //本地金额支付
            List<PayData> payAcctList = new ArrayList<PayData>();
            payAcctList.add(new PayData(totalPay, "2"));
            req.setPayAcctList(payAcctList);
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<PovertyOrderPayConfirmResp>() {
            @Override
            public void onSuccess(PovertyOrderPayConfirmResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    ToastUtils.show(getContext(), "支付成功！");
                    SuccessActivity.StartActivityPaySuccess(getContext());
                    // 支付成功判断是否设置过密保问题，如果没设置过，需要弹出设置密保提示框
                    if (UserDaoUtil.getUser() != null
                            && (UserDaoUtil.getUser().getIsSetSecretQuestion() != null && UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0"))) {
                        SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), "addQuestion");
                    }
                    // Closes only after SuccessActivity and, when the secret question flag is "0",
                    // the question setup screen have been started.
                    finish();
                } else {
                    ToastUtils.show(getContext(), "支付失败！");
                    // Hiding the panel also re-enables every input, so the next pay press starts
                    // over with a fresh apply.
                    hideVcodeView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hideVcodeView();
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog shown above is always
                // closed.
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 获取订单列表
     *
     * @param list
     * @return
     */
    private List<PovertyOrder> getOrderSns(ArrayList<String> list) {
        // Wraps each serial number in a PovertyOrder, keeping list order; a null or empty list
        // yields null rather than an empty list.
        if (list != null && !list.isEmpty()) {
            List<PovertyOrder> data = new ArrayList<PovertyOrder>();
            for (String sn : list) {
                PovertyOrder order = new PovertyOrder();
                order.setOrderSn(sn);
                data.add(order);
            }
            return data;
        }
        return null;
    }

    /**
     * Seconds left on the resend countdown; reset to 60 when the countdown ends and in the show,
     * hide and error paths.
     */
    private int time = 60;
    private static final int UPDATE_BUTTON = 1001;
    /**
     * Each tick lowers time and schedules the next tick one second later. Starting from 60 the
     * button shows 59 down to 1, and on reaching 0 it shows the resend text and is enabled again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_BUTTON) {
                time--;
                if (time > 0) {
                    btn_send.setText((time + ""));
                    mHandler.sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);
                } else {
                    btn_send.setText("重新发送");
                    time = 60;
                    btn_send.setEnabled(true);
                }
            }
        }
    };

    /**
     * Called after a successful apply. It re-enables only the pay button so the code can be
     * submitted, while the lists and add-card view stay locked.
     */
    protected void ShowVcodeView() {
        mPayCodeView.setVisibility(View.VISIBLE);
        time = 60;
        btn_send.setEnabled(false);
        btn_pay.setEnabled(true);

        // The first tick is sent at once, so the countdown text appears without a one-second
        // delay.
        mHandler.sendEmptyMessage(UPDATE_BUTTON);
    }

    /**
     * Undoes the locking done in PayButtonOnClick and clears the code step, so the next pay press
     * sends a new apply.
     */
    protected void hideVcodeView() {
        mPayCodeView.setVisibility(View.GONE);
        time = 60;
        btn_send.setEnabled(true);
        btn_pay.setEnabled(true);
        setAllEnable(true);
    }

    /**
     * 数据查询
     */
    private void GetBankCardData() {
        // The response replaces the adapter's card data only when processHttpError accepts it.
        HttpUtil.postByUser(new AcctBankCardQueryReq(), new HttpBaseCallback<AcctBankCardQueryResp>() {
            @Override
            public void onSuccess(AcctBankCardQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    adapter.setData(result.getData());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getAcctBaseInfo() {
        HttpUtil.postByUser(new AcctBaseInfoReq(), new HttpBaseCallback<AcctBaseInfoResp>() {
            @Override
            public void onSuccess(AcctBaseInfoResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // The balance is read before the list is rebuilt, because the balance entry
                    // shows this value.
                    localFund = result.getGeneralfund().doubleValue();
                    initPayTypeData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 初始化支付方式
     */
    private void initPayTypeData() {
        // Clearing first keeps repeated balance responses from adding duplicate entries.
        paytypelist.clear();
        // The balance entry must stay first, since the confirm request treats position 0 as the
        // balance.
        paytypelist.add(new PayListItem(R.drawable.icon_localfund, "余额", "" + localFund));
        PayListItem zhifubaopay = new PayListItem(R.drawable.icon_zhifubao, "支付宝", "");
        paytypelist.add(zhifubaopay);

        PayListItem weixinpay = new PayListItem(R.drawable.weixin_pay_logo, "微信支付", "");
        paytypelist.add(weixinpay);

        PayListItem yiJiFuPay = new PayListItem(R.drawable.icon_bankcard, "银行卡支付", "");
        paytypelist.add(yiJiFuPay);

        payadapter.setData(paytypelist);
    }


    /**
     * 　　* create the order info. 创建订单信息
     * <p/>
     */
    private String getOrderInfo() {

        // 签约合作者身份ID（商户PID）
        String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

        // 签约卖家支付宝账号（商户收款账号）
        orderInfo += "&seller_id=" + "\"" + "seller@shop.example" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + "alipaysn" + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + "样例精品电商产品" + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + "您生活的好帮手" + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + totalPay + "\"";

        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "https://shop.example/trade/alipay/resultNotify" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付成功后跳转的页面
        orderInfo += "&return_url=\"m.alipay.com\"";

        // The result is key="value" pairs joined by &; every value is fixed except total_fee,
        // which comes from totalPay.
        return orderInfo;
    }


    // 支付宝支付调起
    private void callZhifubaoPay() {
        // ZhifubaoPay is obtained with the "poverty" key, then given the order string and the
        // order list with total before pay(btn_pay) starts it.
        ZhifubaoPay pay = ZhifubaoPay.getInstance(getContext(), "poverty");

        pay.setOrderinfo(getOrderInfo());
        pay.setmOrderSns(getOrderSns(ordersnlist), totalPay);
        pay.pay(btn_pay);

        // Inputs are re-enabled right after pay() returns, without waiting for a payment result.
        btn_pay.setEnabled(true);
        setAllEnable(true);
    }

}
