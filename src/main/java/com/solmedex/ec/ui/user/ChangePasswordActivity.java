/*
 * Changes either the login password or the payment password, as chosen by the "type" extra that
 * the two static starters put in the Intent ("2" for login, "1" for payment). loadData reads the
 * type and, for payment, swaps the visible inputs to the pay fields capped at 6 characters. The
 * submit listener reads whichever set is active, validates it with isLegal and sends the matching
 * request. A login change logs the user out and opens the login screen, while a payment change may
 * lead on to setting security questions. Every back route shows a dialog instead of closing while
 * UserUtil.isEditPassword is true.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.EditPasswordReq;
import com.solmedex.ec.http.req.uc.SPWEditReq;
import com.solmedex.ec.http.resp.uc.EditPasswordResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWEditResp;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.DialogManager;
import com.solmedex.ec.view.TitleBarView;

/**
 * 修改登录密码，支付密码
 * 
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Login-password inputs; in payment mode they are made invisible, not removed.
     */
    private EditText oldPas;

    private EditText newPas;

    private EditText newPasex;

    private EditText oldpayPas; // 旧支付密码

    private EditText newpayPas; // 新支付密码

    private EditText newpayPasex; // 新支付密码确认

    private Button sure;

    private TitleBarView title;

    /**
     * Filled from the active input set on each submit, then checked by isLegal and sent.
     */
    private String oldPs;

    private String newPs;

    private String newPsex;

    private String type;  // 2====修改登录密码     1=====修改支付密码

    private static String General_PW = "2";

    private static String Pay_PW = "1";

    /**
     * Starts the login-password mode; startActivityPayPassword differs only in the value of the
     * extra.
     */
    public static void startActivityPassword(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("type", General_PW);
        context.startActivity(intent);
    }

    public static void startActivityPayPassword(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("type", Pay_PW);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_change_password3;
    }

    @Override
    protected void loadData() {
        // Uses the inputs bound in findView, so this must run after it; any type other than "1"
        // keeps the layout's default inputs.
        type = getIntent().getStringExtra("type");
        if (type.equals(Pay_PW)) {
            // INVISIBLE keeps the hidden fields' space in the layout.
            oldPas.setVisibility(View.INVISIBLE);
            newPas.setVisibility(View.INVISIBLE);
            newPasex.setVisibility(View.INVISIBLE);
            oldpayPas.setVisibility(View.VISIBLE);
            newpayPas.setVisibility(View.VISIBLE);
            newpayPasex.setVisibility(View.VISIBLE);
            // Caps each payment field at 6 characters.
            oldpayPas.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            newpayPas.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            newpayPasex.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        } 
    }

    @Override
    protected void findView() {
        oldPas = (EditText) $(R.id.change_old_password_et);
        newPas = (EditText) $(R.id.change_new_password_et);
        newPasex = (EditText) $(R.id.change_new_password_et_sure);
        oldpayPas = (EditText) $(R.id.change_old_password_et_pay);
        newpayPas = (EditText) $(R.id.change_new_password_et_pay);
        newpayPasex = (EditText) $(R.id.change_new_password_et__sure_pay);
        sure = (Button) $(R.id.change_sure_btn);
        title = (TitleBarView) $(R.id.change_password_title);
        // The title shows the login-password text in both modes.
        title.setBaseType(this, "修改登录密码");
    }

    @Override
    protected void regListener() {
        // The title's back button follows the same rule as onBackPressed and onKeyDown: while
        // UserUtil.isEditPassword is true, a DialogManager dialog appears and the screen stays
        // open.
        title.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是否首次修改密码页面
                if (UserUtil.isEditPassword(ChangePasswordActivity.this.getContext())) {
                    // 显示提示信息
                    DialogManager.getInstall().dialogEditPW2(ChangePasswordActivity.this.getContext());
                } else {
                    finish();
                }
            }
        });
        EditUtils.filterSpecialChar(this, oldPas);
        EditUtils.filterSpecialChar(this, newPas);
        EditUtils.filterSpecialChar(this, newPasex);
        EditUtils.filterSpecialChar(this, oldpayPas);
        EditUtils.filterSpecialChar(this, newpayPas);
        EditUtils.filterSpecialChar(this, newpayPasex);
        sure.setOnClickListener(editPW);
    }

    @Override
    public void onBackPressed() {
        // 判断是否首次修改密码页面
        if (UserUtil.isEditPassword(getContext())) {
            // 显示提示信息
            DialogManager.getInstall().dialogEditPW2(getContext());
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a held back key is handled. The method returns false for
        // every key, so it never reports an event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 判断是否首次修改密码页面
            if (UserUtil.isEditPassword(getContext())) {
                // 显示提示信息
                DialogManager.getInstall().dialogEditPW2(getContext());
            } else {
                finish();
            }
        }
        return false;
    }

    private View.OnClickListener editPW = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 判断网络是否可用
            if (!AppUtil.isNetworkAvailable(ChangePasswordActivity.this)) {
                ToastUtils.show(ChangePasswordActivity.this.getContext(), "网络无法连接，请检查网络设置，再重试");
                return;
            }

            // Login fields are read first and replaced by the pay fields when type is "1", so
            // validation and the request always see the active set.
            oldPs = oldPas.getText().toString();
            newPs = newPas.getText().toString();
            newPsex = newPasex.getText().toString();
            if (type.equals(Pay_PW)) {
                oldPs = oldpayPas.getText().toString();
                newPs = newpayPas.getText().toString();
                newPsex = newpayPasex.getText().toString();
            }
            boolean flag = isLegal();
            if (!flag) {
                return;
            }
            // A type other than "1" or "2" still passes validation but sends no request.
            if (General_PW.equals(type)) {
                editGeneralPassword(oldPs, newPs);
            } else if (Pay_PW.equals(type)) {
                editPayPassword(oldPs, newPs);
            }
        }

    };

    /**
     * 修改登录密码，成功后退出登录
     */
    private void editGeneralPassword(final String oldPw, final String newPw) {
        EditPasswordReq req = new EditPasswordReq();
        req.setOldPw(oldPw);
        req.setNewPw(newPw);
        HttpUtil.postByUser(req, new HttpBaseCallback<EditPasswordResp>() {
            @Override
            public void onSuccess(EditPasswordResp t) {
                if (HttpErrorUtil.processHttpError(ChangePasswordActivity.this.getContext(), t)) {
                    // Before logging out, the stored "P_Pw_Edit_Key" entry is removed. Then the
                    // login screen is opened with true and this screen closes.
                    PreferencesUtils.removeKey(ChangePasswordActivity.this.getContext(), "P_Pw_Edit_Key");
                    ToastUtils.show(ChangePasswordActivity.this.getContext(), "修改成功");
                    UserUtil.logout(ChangePasswordActivity.this.getContext());
                    LoginActivity.startActivity(ChangePasswordActivity.this.getContext(), true);
                    ChangePasswordActivity.this.finish();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 是否合法
     */

    protected boolean isLegal() {
        // Checks stop at the first failure with a single toast. For example, a non-empty old
        // password, a new one that passes isPasswordStrength and a different confirmation give
        // "两次密码不一致". The same strength rule also applies to the payment password.
        if (StringUtils.isEmpty(oldPs)) {
            ToastUtils.show(getContext(), "旧密码不能为空");
            return false;
        }

        if (StringUtils.isEmpty(newPs)) {
            ToastUtils.show(getContext(), "新密码不能为空");
            return false;
        }
        
        if(!StringUtils.isPasswordStrength(newPs)){
            ToastUtils.show(getContext(), getResources().getString(R.string.sign_up_pwd_hint));
            return false;
        }

        if (StringUtils.isEmpty(newPsex)) {
            ToastUtils.show(getContext(), "确认新密码不能为空");
            return false;
        }

        if (!newPs.equals(newPsex)) {
            ToastUtils.show(getContext(), "两次密码不一致");
            return false;
        }

        return true;
    }

    /**
     * 修改支付密码
     */
    private void editPayPassword(final String oldPw, final String newPw) {
        SPWEditReq req = new SPWEditReq();
        req.setOldSecurityPwd(oldPw);
        req.setNowSecurityPwd(newPw);
        HttpUtil.postByUser(req, new HttpBaseCallback<SPWEditResp>() {
            @Override
            public void onSuccess(SPWEditResp t) {
                if (HttpErrorUtil.processHttpError(ChangePasswordActivity.this.getContext(), t)) {
                    ToastUtils.show(ChangePasswordActivity.this.getContext(), "修改成功");
                    // If no user is stored, the method returns after the toast and this screen
                    // stays open.
                    LoginResp user = UserDaoUtil.getUser();
                    if (user == null) {
                        return;
                    }
                    // The question setup screen is started with "addQuestion" before this screen
                    // finishes.
                    if ("0".equals(user.getIsSetSecretQuestion())) {
                        // 没有设置过密保
                        SetPassWordQuestionActivity.startSetQuestionActivity(ChangePasswordActivity.this.getContext(),
                                "addQuestion");
                    }
                    ChangePasswordActivity.this.finish();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void requestServer() {
    }
}
