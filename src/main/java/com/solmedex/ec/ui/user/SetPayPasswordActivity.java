/*
 * Lets the user enter a six-character security password twice, sends it to the server and hands
 * off to the security-question screen. A SurfaceView with a VideoSurfaceView attached as its
 * holder callback sits behind the form. Tapping the button validates the input, posts
 * SPWSettingReq and starts SetPassWordQuestionActivity with the same password. The activity then
 * finishes without waiting for the response.
 */
package com.solmedex.ec.ui.user;

import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.SPWSettingReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWSettingResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.VideoSurfaceView;

public class SetPayPasswordActivity extends BaseActivity {

    private TitleBarView title;
    private EditText newPwd, surePwd;
    private SurfaceView surfaceview;
    private Button set;

    @Override
    protected void findView() {
        title = $(R.id.set_password_title);
        newPwd = $(R.id.set_new_password_et);
        surePwd = $(R.id.set_sure_password_et);
        set = $(R.id.set_sure_btn);
        surfaceview = $(R.id.bg_video);
        // Keeps the screen on while this surface is showing.
        surfaceview.getHolder().setKeepScreenOn(true);
        surfaceview.getHolder().addCallback(new VideoSurfaceView(SetPayPasswordActivity.this, surfaceview));
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        set.setOnClickListener(setPW);
    }

    @Override
    protected void loadData() {
        title.setBackground(ContextCompat.getColor(getContext(), R.color.none_color));
        title.setLeftImage(R.drawable.back_icon);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_set_pay_password;
    }

    @Override
    public void requestServer() {

    }

    private View.OnClickListener setPW = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The real password, not ADDQUETION, is passed on, so the question screen posts the
            // security password again after saving the questions.
            if (checkInput()) {
                SetPassWord();
                SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), newPwd.getText().toString());
                // This finish runs right after the request is sent, before SetPassWord's callback
                // has a result.
                finish();
            }
        }
    };

    protected void SetPassWord() {
        SPWSettingReq req = new SPWSettingReq();
        req.setSecurityPwd(newPwd.getText().toString());
        HttpUtil.postByUser(req, new HttpBaseCallback<SPWSettingResp>() {
            @Override
            public void onSuccess(SPWSettingResp response) {
                // This callback runs only after the click handler has already started the next
                // screen and finished this one.
                if (!HttpErrorUtil.processHttpError(response))
                    return;
                ToastUtils.show(getContext(), "成功设置安全密码");
                LoginResp user = UserDaoUtil.getUser();
                // Records locally that a security password is set. The question flag is left to
                // SetPassWordQuestionActivity.
                user.setIsSecurityPwd("1");
                UserDaoUtil.saveUser(user);
                finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected boolean checkInput() {
        String pwd1 = newPwd.getText().toString();
        String pwd2 = surePwd.getText().toString();
        // Both fields must match and be exactly six characters long. "123456" typed twice passes;
        // "12345" twice, or "123456" with "123457", fails with the same toast. Only the length is
        // checked, so non-digit characters count too.
        if (!pwd1.equals(pwd2) || pwd1.length() != 6) {
            ToastUtils.show(getContext(), "密码设置错误");
            return false;
        }
        return true;
    }
}
