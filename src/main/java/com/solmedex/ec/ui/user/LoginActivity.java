/*
 * Logs in with a phone number and password and, when started through startActivity2Third, also
 * binds a third-party key to the user who logs in. The "type" extra picks the mode: loadData reads
 * it and, in third-party mode, keeps key and thirdType and opens a dialog offering to bind an
 * existing account or register. A successful login saves the user, binds the key in that mode,
 * sets up push and either opens the change-password screen or clears its flag before closing.
 * Cancel and the back key return to MainActivity when AppManager reports it on top, and otherwise
 * close the screen.
 */
package com.solmedex.ec.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.LoginReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.push.PushUtil;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.wxapi.WXUtil;

public class LoginActivity extends BaseActivity {

    private Button login_btn;
    private Button forget_button;
    private EditText phone;
    private EditText password;
    private TitleBarView title;
    private View weChat;
    /**
     * Login mode from the "type" extra, Login_Normal or Login_Third; null behaves as normal mode.
     */
    private String type;
    /**
     * Third-party key and its type, read only in Login_Third mode and later passed to
     * bindThirdUser or to the registration screen.
     */
    private String key;
    private String thirdType;
    private static String Login_Normal = "1";
    private static String Login_Third = "2";


    /**
     * isNew adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
     * Activity.
     */
    public static void startActivity(Context context, boolean isNew) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", Login_Normal);
        if (isNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen in third-party mode with the key and its type; loadData then shows the
     * bind-or-register dialog.
     */
    public static void startActivity2Third(Context context, String key, String thirdType, boolean isNew) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("thirdType", thirdType);
        intent.putExtra("key", key);
        intent.putExtra("type", Login_Third);
        if (isNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void findView() {
        // The title bar gets a cancel text on the left wired to cancleListener and a register
        // action on the right.
        title = $(R.id.title);
        title.setBaseType(this, R.string.login_button);//登录的文本
        title.setLeftClick(cancleListener);
        title.setLeftText("取消");
        title.setLeftTextViewColor(ContextCompat.getColor(this, R.color.black));
        title.setRightText(R.string.register_button);//注册的文本
        title.setRightClick(registerListener);

        login_btn = $(R.id.login_btn);
        forget_button = $(R.id.login_forget_button);
        phone = $(R.id.login_phone_et);
        password = $(R.id.login_password_et);
        weChat = $(R.id.wechat_rl);

        forget_button.getPaint().setAntiAlias(true);//去锯齿
    }

    @Override
    protected void regListener() {
        login_btn.setOnClickListener(loginListener);
        forget_button.setOnClickListener(forgetListener);
        weChat.setOnClickListener(wechatListener);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        LogUtils.I("EC", "type  =" + type);
        // Only Login_Third mode reads key and thirdType and shows the dialog; in normal mode both
        // stay null.
        if (type != null && type.equals(Login_Third)) {

            key = intent.getStringExtra("key");
            LogUtils.I("EC", "key  =" + key);
            thirdType = intent.getStringExtra("thirdType");
            showPopWindow(thirdType, key);
        }

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_login_v3;
    }

    @Override
    public void requestServer() {
    }

    /**
     * 登录
     */
    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A validation failure stops here after the toast from isLegal; no request is sent.
            if (!isLegal()) return;
            loginByNormal();
        }
    };

    private void loginByNormal() {
        LoginReq loginReq = new LoginReq();
        loginReq.setUserName(phone.getText().toString());
        loginReq.setPassword(password.getText().toString());
        // Posts the raw phone and password text; the success branch runs only when
        // processHttpError returns true, and a transport error is shown as a network toast in
        // onError.
        HttpUtil.post(loginReq, new HttpBaseCallback<LoginResp>() {
            @Override
            public void onFinished() {
                LogUtils.I("EC", "onFinished");
            }

            @Override
            public void onSuccess(LoginResp data) {
                if (HttpErrorUtil.processHttpError(LoginActivity.this.getContext(), data)) {
                    // Saving the user comes first; binding, the push alias and the password flag
                    // follow, and then the screen closes.
                    UserDaoUtil.saveUser(data);
                    LogUtils.I("TAG", "loginByNormal   success");
                    // The third-party key is bound only to a user whose login succeeded.
                    if (type != null && type.equals(Login_Third)) {
                        LogUtils.I("EC", "Login_Third  ----");
                        UserUtils.bindThirdUser(LoginActivity.this.getContext(), key, thirdType);
                    }
                    // Push is resumed if it was stopped, then its alias is set to the user name
                    // from the response.
                    if (JPushInterface.isPushStopped(LoginActivity.this.getContext())) {
                        JPushInterface.resumePush(LoginActivity.this.getContext());
                    }
                    PushUtil.getInsatll().setAlias(LoginActivity.this.getContext(), data.getUserName());

                    // An IsEditPassword of "1" stores "1" under P_Pw_Edit_Key and opens
                    // ChangePasswordActivity; any other value removes the key, so a flag from an
                    // earlier login does not remain.
                    if ("1".equals(data.getIsEditPassword())) {
                        PreferencesUtils.putString(LoginActivity.this.getContext(), "P_Pw_Edit_Key", "1");
                        ChangePasswordActivity.startActivityPassword(LoginActivity.this.getContext());
                    } else {
                        PreferencesUtils.removeKey(LoginActivity.this.getContext(), "P_Pw_Edit_Key");
                    }

                    finish();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(LoginActivity.this.getContext(), "网络异常，登录失败！");
            }


        });
    }

    /**
     * 清除listener
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            phone.setText("");
        }
    };

    /**
     * 跳转主页
     */
    private View.OnClickListener cancleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When AppManager reports MainActivity on top, MainActivity is started with
            // FLAG_ACTIVITY_CLEAR_TOP, which brings an existing instance in the task forward and
            // closes the activities above it; otherwise only this screen is closed.
            if (AppManager.getInstance().getTopActivity() instanceof MainActivity) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }
    };

    /**
     * 忘记密码
     */
    private View.OnClickListener forgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ForgetActivity.startActivity(getContext());
        }
    };

    /**
     * 注册
     */
    private View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Registration replaces this screen, which is finished right after.
            RegisterActivity.startActivity(getContext());
            finish();
        }
    };

    /**
     * 微信登录
     */
    private View.OnClickListener wechatListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hands off to the WeChat login flow from WXUtil and closes this screen.
            WXUtil.thirdLoginByWX(getContext());
            finish();
        }
    };

    //验证
    protected boolean isLegal() {
        // Checks run in order: phone empty, phone pattern, password empty, password length; the
        // first failure shows its toast and returns false.
        String phone1 = phone.getText().toString();
        String pwd = password.getText().toString();
        if (StringUtils.isEmpty(phone1)) {
            ToastUtils.show(getContext(), "手机号不能为空");
            return false;
        }

        // The pattern needs 11 digits, a prefix from 130-139, 145-147, 150-159, 166, 170-179,
        // 180-189 or 198-199 followed by 8 digits; 13812345678 passes and 16012345678 fails
        // because 160 is not a listed prefix.
        if (!BeanValidateUtil.matcher(phone1, "^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$")) {
            ToastUtils.show(getContext(), "手机号无效");
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show(getContext(), "密码不能为空");
            return false;
        }
        // Length is counted in chars, 8 to 20 inclusive; abc12345 (8) passes and abc1234 (7)
        // fails.
        if (pwd.length() < 8 || pwd.length() > 20) {
            ToastUtils.show(getContext(), "密码需要8-20位");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as the cancel button, and the event is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppManager.getInstance().getTopActivity() instanceof MainActivity) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showPopWindow(String thirdstype, String cacheKey2) {
        // Without both a type and a key the dialog is not shown.
        if ((thirdstype == null) || (cacheKey2 == null)) return;
        LogUtils.I("EC", "showPopWindow");
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();

//        注意此处要放在show之后 否则会报异常
        window.setContentView(R.layout.thirds_login_dialog);
        TextView tv = (TextView) window.findViewById(R.id.dialog_content);
        Button cancel = (Button) window.findViewById(R.id.dialog_over);
        Button sure = (Button) window.findViewById(R.id.dialog_yes);
        tv.setText("如有小满账户请登录绑定，若没有请注册新用户");
        cancel.setText("绑定已有用户");
        // The bind option only closes the dialog, leaving the user on this form so that a
        // successful login binds the key.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.I("EC", "showPopWindow");
                dialog.dismiss();
            }
        });
        sure.setText("注册新用户");
        // The register option passes the key and type on to RegisterActivity in third-party mode
        // and closes this screen.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.I("EC", "showPopWindow");
                dialog.dismiss();
                RegisterActivity.startActivityThird(getContext(), cacheKey2, thirdstype, false);

                finish();
            }
        });
    }

}
