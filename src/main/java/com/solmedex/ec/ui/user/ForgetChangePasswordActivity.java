/*
 * Finishes a forgotten-password reset. It receives a code key and a mobile number, reads the new
 * password twice, and sends the mobile, key and password to the server. isLegal guards the
 * request. After the server accepts it, a success toast shows, the login screen opens and this
 * screen closes.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.ForgetPWEditPWReq;
import com.solmedex.ec.http.resp.uc.ForgetPWEditPWResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;

public class ForgetChangePasswordActivity extends BaseActivity {

    private TitleBarView title;
    private EditText ePassword, eSurePassword;
    private Button sure;

    /**
     * The reset key from the launching intent, read in loadData and sent as the request's code
     * key.
     */
    private String key;
    private String mobile;
    /**
     * Copied from the two fields on each tap before isLegal runs, because isLegal reads these
     * fields and not the views.
     */
    private String password, surePassword;

    /**
     * A null or empty key returns without starting the screen and without any message; the mobile
     * value is passed through unchecked.
     */
    public static void startActivity(Context context, String key, String mobile) {
        if (key == null || "".equals(key))
            return;
        Intent intent = new Intent(context, ForgetChangePasswordActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_forget_change_password3;
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void findView() {
        // As changeListener reads them, change_old_password_et holds the new password and
        // change_new_password_et holds its confirmation.
        ePassword = $(R.id.change_old_password_et);
        eSurePassword = $(R.id.change_new_password_et);
        sure = $(R.id.change_sure_btn);
        title = $(R.id.change_password_title);
        title.setBaseType(this,"修改密码");
    }

    @Override
    protected void regListener() {
        sure.setOnClickListener(changeListener);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        mobile = intent.getStringExtra("mobile");
    }

    private View.OnClickListener changeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            password = ePassword.getText().toString();
            surePassword = eSurePassword.getText().toString();
            // A false result from isLegal means validation failed, so nothing is sent.
            if (!isLegal()) {
                return;
            }
            ForgetPWEditPWReq req = new ForgetPWEditPWReq();
            req.setMobile(mobile);
            req.setCodeKey(key);
            req.setPassword(password);
            HttpUtil.post(req, new HttpBaseCallback<ForgetPWEditPWResp>() {
                @Override
                public void onSuccess(ForgetPWEditPWResp resp) {
                    if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        ToastUtils.show(getContext(), "密码修改成功");
                        // Sends the user to the login screen to sign in with the new password;
                        // finish keeps this screen off the back stack.
                        LoginActivity.startActivity(getContext(), false);
                        finish();
                    }
                }

                @Override
                public void onFinished() {

                }
            });

        }
    };

    /**
     * Returns true when the input is acceptable; checks run in order: new
     * password present, confirmation present, strength, then match, with one toast for the first
     * failure.
     */
    protected boolean isLegal() {
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getContext(), "新密码不能为空");
            return false;
        }
        if (StringUtils.isEmpty(surePassword)) {
            ToastUtils.show(getContext(), "确认新密码不能为空");
            return false;
        }

        // The strength failure toast reuses the sign-up password hint string.
        if (!StringUtils.isPasswordStrength(password)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.sign_up_pwd_hint));
            return false;
        }

        // The comparison is exact and case-sensitive, with no trimming.
        if (!password.equals(surePassword)) {
            ToastUtils.show(getContext(), "两次密码不一致");
            return false;
        }

        return true;
    }
}
