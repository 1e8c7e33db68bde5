/*
 * Edits the user's email address, reusing the nickname screen's layout with the input type
 * switched to email. loadData pre-fills the stored email and only then attaches the save listener,
 * so with no stored user no save listener is set. A save is sent only for non-empty text that
 * matches the email pattern. The stored user is updated and saved only after the server accepts
 * the change.
 */
package com.solmedex.ec.ui.user;

import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.UserInfoUpdateReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.UserInfoUpdateResp;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class EditUserEmailActivity extends BaseActivity {

    private TitleBarView mTitleView;
    private EditText mEditText;

    @Override
    protected int loadLayout() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.titlebar);
        mTitleView.setBaseType(this, "修改邮箱");
        mTitleView.setRightText("保存");
        mTitleView.setRightTextViewColor(ContextCompat.getColor(getContext(), R.color.color_text_bottom_checked));
        mTitleView.setRightTextSize(16);
        mEditText = $(R.id.edit_text);
        // Combining the text class with the email-address variation asks the keyboard for
        // email-style input.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * Nothing is registered here; the save listener is attached in loadData, after a stored user
     * has been found.
     */
    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null)
            return;
        mEditText.setText(userInfo.getEmail());
        mTitleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String inputStr = mEditText.getText().toString();
                // An empty field is rejected before the pattern check, and each rejection has its
                // own toast.
                if (inputStr == null || inputStr.isEmpty()) {
                    ToastUtils.show(EditUserEmailActivity.this, "邮箱不能为空");
                    return;
                }
                String regex = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
                if (!BeanValidateUtil.matcher(inputStr, regex)) {
                    ToastUtils.show(EditUserEmailActivity.this, "邮箱不合法");
                    return;
                }

                UserInfoUpdateReq req = new UserInfoUpdateReq();
                req.setEmail(inputStr);
                HttpUtil.postByUser(req, new HttpBaseCallback<UserInfoUpdateResp>() {
                    @Override
                    public void onSuccess(UserInfoUpdateResp resp) {
                        if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                            ToastUtils.show(EditUserEmailActivity.this, "用户信息修改成功");
                            // The stored user is updated with the value captured at click time and
                            // then persisted before the screen closes.
                            UserDaoUtil.getUser().setEmail(inputStr);
                            UserDaoUtil.saveUser(UserDaoUtil.getUser());
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }


    @Override
    public void requestServer() {

    }
}
