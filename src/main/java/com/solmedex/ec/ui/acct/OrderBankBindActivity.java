/*
 * Runs a screen where the user binds a bank card in three server steps: request an SMS code,
 * optionally resend it, then submit the code to finish binding. On load, it fetches the list of
 * banks that support binding and the user's identity record in parallel. If an identity id comes
 * back, the name and ID-number fields are filled and locked, and later requests send that id
 * instead of the typed values. The bank is found either from the first six card digits matched
 * against the loaded list, or picked on a separate selection screen. A Handler-driven countdown on
 * the send button switches it from first send to resend once the countdown ends.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardAdd2VCodeReq;
import com.solmedex.ec.http.req.acct.AcctBankCardAuthCodeReq;
import com.solmedex.ec.http.req.acct.AcctBankCardReSendCodeReq;
import com.solmedex.ec.http.req.acct.AcctIdAuthGetReq;
import com.solmedex.ec.http.req.base.CompanyInfoQueryReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardAdd2VCodeResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardAuthCodeResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardReSendCodeResp;
import com.solmedex.ec.http.resp.acct.AcctIdAuthGetResp;
import com.solmedex.ec.http.resp.base.CompanyInfoQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BankCardUtil;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

/**
 * 功能:清单支付绑定银行卡界面
 */
public class OrderBankBindActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Message code for the countdown tick; the handler ignores any other message.
     */
    private static final int UPDATE_BUTTON = 1001;
    private Button send;
    private Button bind;
    private TitleBarView title;
    private EditText cardNum;
    private EditText name;
    private EditText idCard;
    private EditText phoneNum;
    private EditText vcode;
    private TextView bankNameTV;
    private View chooseBank;

    private List<CompanyInfoQueryResp.CompanyInfo> mCompanyInfoList;

    /**
     * Set by each successful first send or resend, and required by bandCard; while it is null,
     * binding is refused with a toast.
     */
    private String mVcodeKey = null; // 验证码key，用于绑定银行卡时提交
    /**
     * Becomes true only when a countdown reaches zero, and stays true afterwards, so every later
     * press of the send button resends instead of starting over.
     */
    private boolean isResentVcodeKey = false; // 是否重发验证码
    /**
     * Filled by the six-digit lookup, the bank picker result, or the label fallback in
     * GetVcodeKey, and sent as the bank code.
     */
    private String bankcode = null; // 银行代码
    /**
     * Written only by getBankCodeByName; the picker result updates the label but not this field.
     */
    private String bankname = null; // 银行名称

    private int time = 60; // 倒数计时
    /**
     * Each tick lowers time by one and reposts itself after 1000 ms; starting from 60, the button
     * shows 59, 58, … 1, and on the tick where time reaches 0 it shows the resend text, restores
     * 60 and re-enables the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_BUTTON) {
                time --;
                if (time > 0) {
                    send.setText("" + time);
                    mHandler.sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);
                } else {
                    isResentVcodeKey = true;
                    send.setText("重新发送");
                    time = 60;
                    send.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_pay_bind;
    }

    @Override
    protected void findView() {
        send = (Button)$(R.id.order_pay_bind_send);
        bind = (Button)$(R.id.order_pay_bind_btn);
        title = (TitleBarView)$(R.id.pay_bind_title);

        title.setBackground(getResources().getColor(R.color.color_head_top_title)); // 设置背景色，R.color.color_head_top_title
        title.setTitle("绑定银行卡"); // 设置标题
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick)); // 设置标题颜色
        title.setTitleTextSize(18); // 设置标题字体大小
        title.setRightImage(R.drawable.image_more);// 加载右边图标
        title.setLeftImage(R.drawable.back_selector); // 加载左边图标
        cardNum = (EditText)$(R.id.order_pay_bind_numscontent);
        name = (EditText)$(R.id.order_pay_bind_namecontent);
        idCard = (EditText)$(R.id.order_pay_bind_bodycontent);
        phoneNum = (EditText)$(R.id.order_pay_bind_phonecontent);
        bankNameTV = (TextView)$(R.id.order_pay_bind_bank_name);
        vcode = (EditText)$(R.id.order_pay_bind_codecontent);

        chooseBank = $(R.id.choose_bank);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(this);
        title.setRightClick(this);

        send.setOnClickListener(this);
        bind.setOnClickListener(this);
        chooseBank.setOnClickListener(this);

        cardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is only looked up at exactly six digits, so typing a seventh digit
                // keeps the current bank, and deleting below six clears it.
                String num = cardNum.getText().toString();
                /*
                 * 输入满6位时根据卡号识别银行
                 */
                if (num != null && num.length() == 6) {
                    bankcode = getBankCodeByName(BankCardUtil.getBankName(num));
                    // When no code matches, the label is blanked even if bankname still holds an
                    // earlier match, because the check is on bankcode.
                    bankNameTV.setText(bankcode == null ? "" : bankname);
                } else if (num == null || num.length() < 6) {
                    bankNameTV.setText("");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        LoadBankBaseInfo();

        getAcctID();
    }


    /**
     * Both the cached copy and the network reply fill mCompanyInfoList, and only when
     * processHttpError accepts the result; until then, card-prefix lookups fall into the
     * list-missing branch of getBankCodeByName.
     */
    private void LoadBankBaseInfo(){
        /*
         * 去后台服务器获取银行信息
         */
        CompanyInfoQueryReq req = new CompanyInfoQueryReq();
        req.setType("1");
        req.setBizCode("issupportbindcard");
        HttpUtil.postToCache(10, req, new HttpCacheCallback<CompanyInfoQueryResp>() {
            @Override
            public boolean onCache(CompanyInfoQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mCompanyInfoList = result.getData();
                }
                return true;
            }

            @Override
            public void onSuccess(CompanyInfoQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mCompanyInfoList = result.getData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Walks the loaded bank list in order and returns the code of the first entry whose name
     * equals, or is contained in, the given name; for example, a name "ABC Bank Savings" matches
     * an entry "ABC Bank". As a side effect it sets bankname to the matched entry name, or to null
     * when the input name is null or empty.
     */
    private String getBankCodeByName(String name) {
        LogUtils.I("NSB02", "name =" + name);

        if (null != name && !name.equals("")) {
            if (null != mCompanyInfoList && false == mCompanyInfoList.isEmpty()) {
                for (CompanyInfoQueryResp.CompanyInfo item : mCompanyInfoList) {
                    LogUtils.I("NSB02", "item.getName() =" + item.getName());
                    // 名称相同或本地名称包含后台返回的名称即视为匹配
                    if (item.getName().equals(name) || name.contains(item.getName())) {
                        bankname = item.getName();
                        return item.getCode();
                    }
                }

                // 走到这边说明此银行可能不被支持
                ToastUtils.show(getContext(), "暂不支持该银行卡");
                return null;
            } else {
                // 走到这边说明网络异常
                ToastUtils.show(getContext(), "网络异常,请手动选择银行卡");
            }
        } else {
            // 走到这边说明卡号有问题,无法判断
            bankname = null;
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.I("NSB02", "OrderBankBindActivity onActivityResult, requestCode = " + requestCode);

        // 269 is the request code used when starting BankSelActivity in onClick; the result
        // carries the chosen bank under the extras "name" and "code".
        if (269 == requestCode && RESULT_OK == resultCode) {
            if (null != data) {
                LogUtils.I("NSB02", "data.getStringExtra(name) = " + data.getStringExtra("name"));
                LogUtils.I("NSB02", "data.getStringExtra(code) = " + data.getStringExtra("code"));

                bankNameTV.setText(data.getStringExtra("name"));
                bankcode = data.getStringExtra("code");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows leftWindow = new TitleBarPopWindows(getContext());
                leftWindow.setPopupWidowDropDown(v);
                break;
            case R.id.order_pay_bind_send:
                // The first press and presses during a countdown cannot get here, because the
                // button is disabled until a request fails or the countdown ends.
                if (isResentVcodeKey) {
                    ResentVcodeKey();
                } else {
                    GetVcodeKey();
                }
                break;
            case R.id.order_pay_bind_btn:
                bandCard();
                break;
            case R.id.choose_bank: {
                Intent intent = new Intent(this, BankSelActivity.class);
                intent.putExtra("type", "issupportbindcard");
                startActivityForResult(intent, 269);
                break;
            }
        }
    }

    private void bandCard() {
        // Requires a non-empty code and a key from an earlier send; the request carries only the
        // key and the code, not the card fields.
        if (vcode.getText() != null && vcode.getText().toString() != null && !vcode.getText().toString().isEmpty()) {
            if (null == mVcodeKey) {
                ToastUtils.show(getContext(), "验证码异常");
            } else {
                AcctBankCardAuthCodeReq req = new AcctBankCardAuthCodeReq();
                req.setVcodeKey(mVcodeKey);
                req.setVcode(vcode.getText().toString());
                HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardAuthCodeResp>() {
                    @Override
                    public void onSuccess(AcctBankCardAuthCodeResp result) {
                        if (HttpErrorUtil.processHttpError(getContext(), result)) {
                            ToastUtils.show(getContext(), "成功绑定银行卡");
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        } else {
            ToastUtils.show(getContext(),"请填写验证码");
        }
    }

    @Override
    public void requestServer() {

    }

    /**
     * Stays -1 unless getAcctID gets a response with a non-null id; GetVcodeKey and checkInputData
     * branch on this value.
     */
    private int userAcctid = -1; // 用户身份认证id，-1表示未认证

    private void getAcctID() {
        HttpUtil.postByUser(new AcctIdAuthGetReq(), new HttpBaseCallback<AcctIdAuthGetResp>() {
            @Override
            public void onSuccess(AcctIdAuthGetResp result) {
                // A missing id leaves the fields editable and userAcctid at -1, so the user must
                // type name and ID number.
                if (HttpErrorUtil.processHttpError(getContext(), result) && result.getId() != null) {
                    userAcctid = result.getId();
                    updateViewByUserAcctid(result);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 根据用户是否已经认证过来决定对视图更新
     */
    protected void updateViewByUserAcctid(AcctIdAuthGetResp result) {
        // Fills and locks the identity fields so the user cannot edit values that would conflict
        // with the stored identity sent via userAuthId.
        name.setText(result.getName());
        name.setEnabled(false);
        idCard.setText(result.getCardNo());
        idCard.setEnabled(false);
    }

    /**
     * Called only with false, after a successful first send, so the card, identity, phone and bank
     * choice stay fixed for the resend and bind steps that reuse the same key.
     */
    private void setEnableView(boolean enable) {
        cardNum.setEnabled(enable);
        name.setEnabled(enable);
        idCard.setEnabled(enable);
        phoneNum.setEnabled(enable);
        chooseBank.setEnabled(enable);
    }

    private void GetVcodeKey() {
        // Validation toasts its own message and returns false, so nothing is sent and the button
        // stays unchanged.
        if (checkInputData()) {
            send.setEnabled(false);
            send.setText("正在发送");
            
            // 去服务器获取验证码key
            AcctBankCardAdd2VCodeReq req = new AcctBankCardAdd2VCodeReq();
            req.setBankcardNo(cardNum.getText().toString()); // 设置银行卡卡号

            // An unverified user sends the typed ID number and name; a verified one sends only the
            // stored identity id.
            if (userAcctid == -1) {
                req.setCardNo(idCard.getText().toString());
                req.setName(name.getText().toString());
            } else {
                req.setUserAuthId(userAcctid);
            }
            req.setMobile(phoneNum.getText().toString()); // 设置手机号码

            // If neither the six-digit lookup nor the picker set a code, the visible label text is
            // matched against the bank list as a last attempt; this may still leave bankcode null.
            if (null == bankcode || bankcode.isEmpty()) {
                bankcode = getBankCodeByName("" + bankNameTV.getText());
            }

            req.setBankCode(bankcode); // 设置银行代码
            req.setBankName("" + bankNameTV.getText()); // 设置银行名称

            HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardAdd2VCodeResp>() {
                @Override
                public void onSuccess(AcctBankCardAdd2VCodeResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        // The button is set to "60" here, while time is already 60 from its
                        // initial value or the reset paths, so the first tick shows 59.
                        send.setText("60");
                        send.setEnabled(false);
                        setEnableView(false);
                        mHandler.sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);

                        mVcodeKey = result.getVcodeKey();
                    } else {
                        send.setText("重新发送");
                        time = 60;
                        send.setEnabled(true);
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.I("NSB02", "+++++HttpBaseCallback:onError " + ex.toString());
                    send.setText("重新发送");
                    time = 60;
                    send.setEnabled(true);
                }
            });
        }
    }

    /**
     * Sends the current key and replaces it with the one returned, so bandCard submits against the
     * latest code; the inputs are already locked, so they are not touched here.
     */
    private void ResentVcodeKey() {
        send.setEnabled(false);
        send.setText("正在发送");

        AcctBankCardReSendCodeReq req = new AcctBankCardReSendCodeReq();
        req.setVcodeKey(mVcodeKey);

        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardReSendCodeResp>() {
            @Override
            public void onSuccess(AcctBankCardReSendCodeResp result) {
                // When the server reports a failure, the button is reset so the user can resend.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    send.setText("60");
                    send.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);

                    mVcodeKey = result.getVcodeKey();
                } else {
                    send.setText("重新发送");
                    time = 60;
                    send.setEnabled(true);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("NSB02", "+++++HttpBaseCallback:onError " + ex.toString());
                send.setText("重新发送");
                time = 60;
                send.setEnabled(true);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: card number
     * non-empty, bank label non-empty, then ID number and name for unverified users, then phone
     * number; only a phone that passes returns true.
     */
    private boolean checkInputData() {
        /*
         * 检查输入框中的内容是否合法
         */
        boolean result = false;

        if(cardNum.getText() != null && cardNum.getText().toString() != null && false == cardNum.getText().toString().isEmpty()) {
            // A bank must already be shown, either from the six-digit lookup or from the picker,
            // before the identity and phone checks run.
            if (bankNameTV.getText() != null && bankNameTV.getText().length() > 0) {
                if (userAcctid == -1) { // 未认证
                    // 验证身份证号
                    if (idCard.getText() == null || idCard.getText().toString() == null || idCard.getText().toString().isEmpty()) {
                        ToastUtils.show(this, "身份证号码不能为空");
                        return result;
                    } else if (!BeanValidateUtil.validateIdNo(idCard.getText().toString())) {
                        ToastUtils.show(this, "身份证号码无效");
                        return result;
                    }

                    // 验证名字
                    if (name.getText() == null || name.getText().toString() == null || name.getText().toString().isEmpty()) {
                        ToastUtils.show(this, "名字不能为空");
                        return result;
                    } else if (!BeanValidateUtil.matcher(name.getText().toString(), 2, 8)) {
                        ToastUtils.show(this, "姓名不合法");
                        return result;
                    }
                }

                // 验证手机号
                if (phoneNum.getText() == null || phoneNum.getText().toString() == null || phoneNum.getText().toString().isEmpty()) {
                    ToastUtils.show(this, "手机号码不能为空");
                    return result;
                } else {
                    // Accepts 11 digits starting with 13, 15, 17 or 18, where the digit after 15
                    // may be any digit except 4; for example, 13812345678 passes and 15412345678
                    // fails.
                    if (!BeanValidateUtil.matcher(phoneNum.getText().toString(), "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$")) {
                        ToastUtils.show(this, "手机号码无效");
                        return result;
                    } else {
                        return true;
                    }
                }
            } else {
                ToastUtils.show(this, "不能识别银行卡号");
                return result;
            }
        } else {
            ToastUtils.show(this, "银行卡号不能为空");
            return result;
        }
    }
}
