/*
 * Edits the user's nickname. loadData pre-fills the field from the locally stored user, and the
 * title bar's right-hand save text sends the entered value to the server. Only after the server
 * accepts it is the nickname changed on the stored user, saved, and the screen closed. A rejected
 * response leaves the screen open and the local copy unchanged.
 */
package com.solmedex.ec.ui.user;

import android.support.v4.content.ContextCompat;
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
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class EditNickNameActivity extends BaseActivity {

    private TitleBarView mTitleView;
    private EditText mNickNameEditText;

    @Override
    protected int loadLayout() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.titlebar);
        mTitleView.setBaseType(this, "修改昵称");
        mTitleView.setRightText("保存");
        mTitleView.setRightTextSize(16);
        mTitleView.setRightTextViewColor(ContextCompat.getColor(this, R.color.class_type_text));
        mNickNameEditText = $(R.id.edit_text);
    }

    @Override
    protected void regListener() {
        EditUtils.checkEmojiex(getContext(),mNickNameEditText);
        mTitleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked before the request is built, so an offline save shows a
                // toast and sends nothing; no other validation happens before the request.
                if (!AppUtil.isNetworkAvailable(EditNickNameActivity.this)) {
                    ToastUtils.show(getContext(), "网络无法连接，请检查网络设置，再重试");
                    return;
                }
                // Captured as final so the callback stores exactly the value that was sent, even
                // if the field is edited while the request is in flight.
                final String nickname = mNickNameEditText.getText().toString();
                UserInfoUpdateReq req = new UserInfoUpdateReq();
                req.setNickname(nickname);
                HttpUtil.postByUser(req, new HttpBaseCallback<UserInfoUpdateResp>() {
                    @Override
                    public void onSuccess(UserInfoUpdateResp resp) {
                        if(HttpErrorUtil.processHttpError(getContext(),resp)){
                            ToastUtils.show(EditNickNameActivity.this,"用户信息修改成功");
                            // Changes the stored user object and then persists it, keeping the
                            // local copy in step with the server.
                            UserDaoUtil.getUser().setNickname(nickname);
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
    protected void loadData() {
        LoginResp userInfo = UserDaoUtil.getUser();
        // Without a stored user the field stays empty and focus is not requested.
        if (userInfo == null)
            return;
        mNickNameEditText.setText(userInfo.getNickname());
        mNickNameEditText.requestFocus();
    }


    @Override
    public void requestServer() {

    }
}
