/*
 * Collects three security questions with their answers and uploads them. After a successful upload
 * it either sets the security password as well or just records that the questions are set. The
 * launching screen passes a "password" extra, which loadData reads, and ADDQUETION as that value
 * means only the questions are being added. On success, UploadQuestions chooses between setSPW and
 * a direct finish, and both paths update the stored user's flags through UserDaoUtil before
 * closing.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PWQuestion;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.SPWSettingReq;
import com.solmedex.ec.http.req.uc.SetSPWQuestionReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWSettingResp;
import com.solmedex.ec.http.resp.uc.SetSPWQuestionResp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class SetPassWordQuestionActivity extends BaseActivity {

    /**
     * Marker value for the "password" extra. It is only compared against the extra and is never
     * sent as a password.
     */
    public static final String ADDQUETION = "addQuestion";

    private TitleBarView title;
    private EditText et_question01, et_answer01,
            et_question02, et_answer02,
            et_question03, et_answer03;
    private Button btn_sure;
    private String password;

    /**
     * The password travels as the "password" extra and may be a real security password or
     * ADDQUETION.
     */
    public static void startSetQuestionActivity(Context context, String password) {
        Intent intent = new Intent(context, SetPassWordQuestionActivity.class);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }


    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.title);
        et_question01 = (EditText) $(R.id.tv_question01);
        et_answer01 = (EditText) $(R.id.tv_answer01);
        et_question02 = (EditText) $(R.id.tv_question02);
        et_answer02 = (EditText) $(R.id.tv_answer02);
        et_question03 = (EditText) $(R.id.tv_question03);
        et_answer03 = (EditText) $(R.id.tv_answer03);
        btn_sure = (Button) $(R.id.btn_sure);
        title.setTitle("密码保护问题");
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInput()) {
                    UploadQuestions();
                }
            }
        });
        // EditUtils.checkEmojiex is applied to each of the six question and answer fields.
        EditUtils.checkEmojiex(getContext(), et_question01);
        EditUtils.checkEmojiex(getContext(), et_question02);
        EditUtils.checkEmojiex(getContext(), et_question03);
        EditUtils.checkEmojiex(getContext(), et_answer01);
        EditUtils.checkEmojiex(getContext(), et_answer02);
        EditUtils.checkEmojiex(getContext(), et_answer03);
    }

    @Override
    protected void loadData() {
        // A launch without the extra leaves password null, which UploadQuestions treats the same
        // as ADDQUETION.
        password = getIntent().getStringExtra("password");
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_set_pass_word_question;
    }

    private boolean CheckInput() {
        // The && chain stops at the first empty field, so each tap shows at most one toast. Fields
        // are checked pair by pair in on-screen order.
        return CheckInput(et_question01) && CheckInput(et_answer01)
                && CheckInput(et_question02) && CheckInput(et_answer02)
                && CheckInput(et_question03) && CheckInput(et_answer03);
    }

    private boolean CheckInput(EditText et) {
        // Only an empty field fails, because the text is not trimmed. A field that holds only
        // spaces passes.
        if (et.getText() == null || et.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "密保问题和答案填写不完整");
            return false;
        }
        return true;
    }

    private void UploadQuestions() {
        SetSPWQuestionReq req = new SetSPWQuestionReq();
        // The items are built from the current field text as three PWQuestion entries, in order
        // from one to three.
        req.setItems(getQuestions());
        HttpUtil.postByUser(req, new HttpBaseCallback<SetSPWQuestionResp>() {
            @Override
            public void onSuccess(SetSPWQuestionResp response) {
                if (!HttpErrorUtil.processHttpError(getContext(), response))
                    return;
                // With a real password, setSPW is called and its callback does the finish. A null
                // or ADDQUETION password ends here after marking the questions as set.
                if (password != null && !password.equals(ADDQUETION)) {
                    setSPW();
                } else {
                    ToastUtils.show(getContext(),"成功设置密保问题");
                    LoginResp user = UserDaoUtil.getUser();
                    // The flag is set only if a user is stored, but saveUser is called either way.
                    if (user != null) {
                        user.setIsSetSecretQuestion("1");
                    }
                    UserDaoUtil.saveUser(user);
                    finish();

                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void setSPW() {
        SPWSettingReq req = new SPWSettingReq();
        req.setSecurityPwd(password);
        HttpUtil.postByUser(req, new HttpBaseCallback<SPWSettingResp>() {
            @Override
            public void onSuccess(SPWSettingResp response) {

                // This uses the one-argument processHttpError, while UploadQuestions also passes
                // the context.
                if (!HttpErrorUtil.processHttpError(response))
                    return;
                ToastUtils.show(getContext(), "成功设置安全密码");
                LoginResp user = UserDaoUtil.getUser();
                // Marks both the security password and the questions as set, since the questions
                // were saved just before this request was sent.
                user.setIsSecurityPwd("1");
                user.setIsSetSecretQuestion("1");
                UserDaoUtil.saveUser(user);
                finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    private List<PWQuestion> getQuestions() {
        List<PWQuestion> questionList = new ArrayList<>();
        questionList.add(new PWQuestion(et_question01.getText().toString(), et_answer01.getText().toString()));
        questionList.add(new PWQuestion(et_question02.getText().toString(), et_answer02.getText().toString()));
        questionList.add(new PWQuestion(et_question03.getText().toString(), et_answer03.getText().toString()));
        return questionList;
    }
}
