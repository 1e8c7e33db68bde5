/*
 * Resets the secure password: the user asks for a verification code, enters the code, real name,
 * ID number and the new secure password twice, and submits. The send view posts a code request
 * and, on success, starts a one-second Handler countdown that keeps it disabled until the shared
 * showTime counter runs out. Submitting copies every field into the activity's strings, validates
 * them in isCheckLegal and posts UpdateSPWReq with the password, the code and the launcher's "key"
 * extra. verifyCodes then requestUpdate check the code, send the modify request with the returned
 * key, and on failure clear the code and request a new one through the Handler.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.FSPWCheckCodeReq;
import com.solmedex.ec.http.req.uc.FSPWModifyReq;
import com.solmedex.ec.http.req.uc.FSPWSendCodeReq;
import com.solmedex.ec.http.req.uc.UpdateSPWReq;
import com.solmedex.ec.http.resp.uc.FSPWCheckCodeResp;
import com.solmedex.ec.http.resp.uc.FSPWModifyResp;
import com.solmedex.ec.http.resp.uc.FSPWSendCodeResp;
import com.solmedex.ec.http.resp.uc.UpdateSPWResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

/**
 * 修改安全密码
 */
public class ForgetModifySecurePswdActivity extends BaseActivity implements View.OnClickListener {
    private String idNumber;
    private String userName;
    private String password;
    private String surePsd;
    private String vcode;
    /**
     * Seconds left in the resend countdown; each tick decrements it, so a countdown shows 119 down
     * to 0 before the counter is put back to 120.
     */
    private int showTime = 120;
    private TitleBarView title;
    private Button submit;
    private TextView send;
    private String codeKey;
    private EditText mCodes, mName, mID, mSecuriePsw, mAgainSure;
    private static final int MSG_COUNT_RECODE = 0x65;//101
    private static final String REQUEST_RESULT_CODES_NOT_EXIT = "108";
    private static final String REQUEST_RESULT_CODES_ERROR = "109";
    private static final String REQUEST_RESULT_CODE_SET = "114";

    /**
     * Puts into the intent the key that ResetSPW reads back on each submit and sends as the secret
     * question key; it is not copied into a field.
     */
    public static void startActivityModifySecure(Context context, String key) {
        Intent intent = new Intent(context, ForgetModifySecurePswdActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        title = $(R.id.secure_title);
        submit = $(R.id.submit_btn);
        send = $(R.id.send_tv);
        mCodes = $(R.id.secure_pswd_content);
        mName = $(R.id.real_name_content);
        mID = $(R.id.id_number_content);
        mSecuriePsw = $(R.id.safe_password_content);

        mAgainSure = $(R.id.confirm_password_content);
    }

    @Override
    protected void regListener() {
        submit.setOnClickListener(this);
        send.setOnClickListener(this);

        // Only the two password inputs get the emoji check from EditUtils; the code, name and ID
        // fields do not.
        EditUtils.checkEmoji2Regx(this, mSecuriePsw);
        EditUtils.checkEmoji2Regx(this, mAgainSure);

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right-hand title button opens a TitleBarPopWindows drop-down anchored to the tapped
        // view.
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TitleBarPopWindows titleBarPopWindows = new TitleBarPopWindows(ForgetModifySecurePswdActivity.this);
                titleBarPopWindows.setPopupWidowDropDown(view);
            }
        });
    }

    @Override
    protected void loadData() {
        title.setTitle(R.string.modify_security_password);
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);
    }

    /**
     * Created with the default constructor while the activity is built, so messages run on the
     * main thread and can touch the send view directly; MSG_COUNT_RECODE drives the countdown and
     * message 2 restarts the code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNT_RECODE) {
                // While time remains, each tick decrements, shows the remaining seconds, greys out
                // and disables the send view and schedules the next tick one second later; from
                // 120 the first tick shows 119 and the 120th shows 0.
                if (showTime > 0) {
                    showTime--;
                    send.setText("剩余" + showTime + "秒");
                    send.setBackground(getResources().getDrawable(R.drawable.common_button_shape_cd));
                    send.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_grid));
                    send.setEnabled(false);
                    handler.sendEmptyMessageDelayed(MSG_COUNT_RECODE, 1000);
                } else {
                    // The tick that finds showTime at 0 ends the chain: the counter goes back to
                    // 120 and the send view shows the resend text and is enabled again.
                    showTime = 120;
                    send.setText("重新发送");
                    send.setEnabled(true);
                }
            } else if (msg.what==2){
                mCodes.setText("");
                sendCode();
            }
        }
    };

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv:
                // Both buttons check connectivity first; offline they only show a toast and send
                // no request.
                if (!AppUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(getContext(), "网络无法连接，请检查网络设置，再重试");
                } else {
                    sendCode();//发送验证码
                }

                break;
            case R.id.submit_btn:
                if (!AppUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(getContext(), "网络无法连接，请检查网络设置，再重试");
                } else {
                    // The values are copied before validation because isCheckLegal, ResetSPW and
                    // requestUpdate all read these fields rather than the views.
                    vcode = mCodes.getText().toString();
                    idNumber = mID.getText().toString();
                    userName = mName.getText().toString();
                    password = mSecuriePsw.getText().toString();
                    surePsd = mAgainSure.getText().toString();
                    // Stops on the first failed rule; isCheckLegal has already shown its toast.
                    if (!isCheckLegal()) return;

                    ResetSPW();
                }


                break;
        }
    }


    /**
     * Posts the new secure password with the entered code and the launcher's key through
     * HttpUtil.postByUser; only when processHttpError returns true does it toast success and close
     * the screen.
     */
    private void ResetSPW() {
        UpdateSPWReq updateSPWReq = new UpdateSPWReq();
        updateSPWReq.setPassword(password);
        updateSPWReq.setVcode(vcode);
        LogUtils.I("EC", "key = " + getIntent().getStringExtra("key"));
        updateSPWReq.setSecretQuestionKey(getIntent().getStringExtra("key"));
        HttpUtil.postByUser(updateSPWReq, new HttpBaseCallback<UpdateSPWResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(UpdateSPWResp data) {

                if (HttpErrorUtil.processHttpError(ForgetModifySecurePswdActivity.this.getContext(), data)) {
                    ToastUtils.show(ForgetModifySecurePswdActivity.this.getContext(), "密码修改成功");
                    finish();
                }
            }
        });

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The request carries no fields of its own; the countdown starts one second after a
        // successful send, and a failed send shows the server message and leaves the send view
        // enabled.
        FSPWSendCodeReq fspwSendCodeReq = new FSPWSendCodeReq();
        HttpUtil.postByUser(fspwSendCodeReq, new HttpBaseCallback<FSPWSendCodeResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(FSPWSendCodeResp data) {
                if (HttpErrorUtil.processHttpError(ForgetModifySecurePswdActivity.this.getContext(), data)) {
                    ToastUtils.show(ForgetModifySecurePswdActivity.this.getContext(), "发送成功");
                    handler.sendEmptyMessageDelayed(MSG_COUNT_RECODE, 1000);
                } else {
                    ToastUtils.show(ForgetModifySecurePswdActivity.this.getContext(), data.getRetMsg());
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyCodes(String code) {
        // A null or empty code returns without sending a request.
        if (code == null || code.isEmpty()) return;


        LogUtils.I("TAG", "  verifyCodes   start  ");
        FSPWCheckCodeReq fspwCheckCodeReq = new FSPWCheckCodeReq();
        fspwCheckCodeReq.setVcode(code);
        HttpUtil.postByUser(fspwCheckCodeReq, new HttpBaseCallback<FSPWCheckCodeResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(FSPWCheckCodeResp data) {
                LogUtils.I("TAG", "  result    " + data);
                // When processHttpError returns true, the key in the check response goes straight
                // to requestUpdate; otherwise the server message is shown.
                if (HttpErrorUtil.processHttpError(ForgetModifySecurePswdActivity.this.getContext(), data)) {
                    requestUpdate(data.getKey());

                    LogUtils.I("TAG", "  verifyCodes   end    ");
                } else {
                    ToastUtils.show(ForgetModifySecurePswdActivity.this.getContext(), data.getRetMsg());
                }
            }
        });

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_state_foget_modify_security;
    }

    private void getCodeKey(String key) {
        codeKey = key;
        LogUtils.I("TAG", "  getCodeKey   key  ==  " + key);
    }

    private void requestUpdate(String cKey) {
        // A null or empty key from the check response ends the chain without a request or a
        // message.
        if (cKey == null || cKey.isEmpty()) return;
        LogUtils.I("TAG", "  requestUpdate   cKey  ==  " + cKey);
        FSPWModifyReq fspwModifyReq = new FSPWModifyReq();

        // Uses the ID number, password and real name captured by the last submit click, so onClick
        // must have filled these fields first.
        fspwModifyReq.setIdCard(idNumber);
        fspwModifyReq.setSecPassword(password);
        fspwModifyReq.setRealName(userName);
        fspwModifyReq.setCodeKey(cKey);
        HttpUtil.postByUser(fspwModifyReq, new HttpBaseCallback<FSPWModifyResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(FSPWModifyResp data) {
                if (HttpErrorUtil.processHttpError(ForgetModifySecurePswdActivity.this.getContext(), data)) {
                    LogUtils.I("TAG", "  requestUpdate   cKey  ==end  ");
                    ToastUtils.show(ForgetModifySecurePswdActivity.this.getContext(), "修改成功");
                    finish();
                } else {
                    // On failure the server message is shown with a note that the code was resent,
                    // and message 2 makes the Handler clear the code field and call sendCode,
                    // which restarts the countdown once the send succeeds.
                    ToastUtils.show(ForgetModifySecurePswdActivity.this.getContext(), data.getRetMsg() + ",验证码已经重发，注意查收！");
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    //验证
    private boolean isCheckLegal() {
        // Checks in order: code, password, confirmation, then that both match and are 6 long; the
        // first failing rule shows its toast and returns false.
        if (vcode != null && !"".equals(vcode)) {
            if (password != null && !"".equals(password)) {
                if (surePsd != null && !"".equals(surePsd)) {
                    if (password != null && surePsd != null) {
                        if (!surePsd.equals(password)) {
                            ToastUtils.show(getContext(), "两次密码输入不一致");
                            return false;
                        }
                    }
                    // The two strings are equal by this point, so this rejects any length other
                    // than 6; 12345 typed twice has length 5 and is rejected.
                    if (password.length() != 6 && surePsd.length() != 6) {
                        ToastUtils.show(getContext(), "安全密码必须为6位数字");
                        return false;
                    }
                } else {
                    ToastUtils.show(getContext(), "确认安全密码不能为空");
                    return false;
                }
            } else {
                ToastUtils.show(getContext(), "安全密码不能为空");
                return false;
            }
        } else {
            ToastUtils.show(getContext(), "验证码不能为空");
            return false;
        }

        return true;
    }
}
