/*
 * Lets a user prove their identity by answering three security questions. loadData fetches the
 * questions from the server; the first three fill the question labels and are kept in datas. The
 * confirm button checks that all three answers are typed before sending them back. The answers are
 * written into the same PWQuestion objects that were fetched, so the check request carries each
 * question together with its answer. When the check passes, the response's result is handed to
 * ForgetModifySecurePswdActivity and this screen closes.
 */
package com.solmedex.ec.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PWQuestion;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.CheckSPWQuestionReq;
import com.solmedex.ec.http.req.uc.QuerySPWQuestionReq;
import com.solmedex.ec.http.resp.uc.CheckSPWQuestionResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.QuerySPWQuestionResp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class CheckPassWordQuestionAndAnswerActivity extends BaseActivity {

    private TitleBarView title;
    private TextView et_question01;
    private EditText et_answer01;
    private TextView et_question02;
    private EditText et_answer02;
    private TextView et_question03;
    private EditText et_answer03;
    private Button btn_sure;
    /**
     * Questions from the last successful query that had at least three entries; it stays null
     * until then, and CheckAnswers uses that to refuse submission.
     */
    private List<PWQuestion> datas;

    @Override
    protected int loadLayout() {
        return R.layout.activity_check_pass_word_question_and_answer;
    }


    @Override
    protected void findView() {
        title = $(R.id.title);
        et_question01 = $(R.id.tv_question01);
        et_answer01 = $(R.id.tv_answer01);
        et_question02 = $(R.id.tv_question02);
        et_answer02 = $(R.id.tv_answer02);
        et_question03 = $(R.id.tv_question03);
        et_answer03 = $(R.id.tv_answer03);
        btn_sure = $(R.id.btn_sure);
        title.setBaseType(this, "验证密码保护问题");
    }

    @Override
    protected void regListener() {
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckInput short-circuits, so only the first blank answer produces a toast and
                // no request is sent.
                if(CheckInput()) {
                    CheckAnswers();
                }
            }
        });
        EditUtils.checkEmojiex(getContext(),et_answer01);
        EditUtils.checkEmojiex(getContext(),et_answer02);
        EditUtils.checkEmojiex(getContext(),et_answer03);
    }

    @Override
    protected void loadData() {
        getPWQuestions();
    }

    private void getPWQuestions() {
        HttpUtil.postByUser(new QuerySPWQuestionReq(), new HttpBaseCallback<QuerySPWQuestionResp>() {
            @Override
            public void onSuccess(QuerySPWQuestionResp resp) {
                // Only a response accepted by processHttpError reaches initQuestionView; otherwise
                // a fetch-failure toast is shown and datas stays null.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    initQuestionView(resp.getData());
                } else {
                    ToastUtils.show(getContext(), "获取密保问题失败");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initQuestionView(List<PWQuestion> data) {
        // Fewer than three questions cannot fill the three rows, so datas is left unset. A toast
        // appears only when the locally stored user has isSetSecretQuestion equal to "0"; in every
        // other case the rows stay blank with no message.
        if (data == null || data.size() < 3) {
            LoginResp user = UserDaoUtil.getUser();
            if (user == null) {
                return;
            }
            if ("0".equals(user.getIsSetSecretQuestion())) {
                ToastUtils.show(getContext(), "您还没有设置密保问题哦！请联系客服人员找回密码！");
                return;
            }
        } else {
            datas = data;
            // Only the first three entries are shown; any further entries stay in datas and are
            // sent back without an answer set.
            et_question01.setText(data.get(0).getQuestion());
            et_question02.setText(data.get(1).getQuestion());
            et_question03.setText(data.get(2).getQuestion());
        }
    }

    private boolean CheckInput() {
        return CheckInput(et_answer01) && CheckInput(et_answer02) && CheckInput(et_answer03);
    }

    private boolean CheckInput(EditText et) {
        // The text is not trimmed, so an answer made only of spaces counts as filled in.
        if (et.getText() == null || et.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "密保问题的答案填写不完整");
            return false;
        }
        return true;
    }

    private void CheckAnswers() {
        if (datas == null) {
            ToastUtils.show(getContext(), "无法获取密保问题");
            return;
        }
        // Answers are matched to questions by position: the first field goes to index 0, the
        // second to index 1, the third to index 2.
        datas.get(0).setAnswer(et_answer01.getText().toString());
        datas.get(1).setAnswer(et_answer02.getText().toString());
        datas.get(2).setAnswer(et_answer03.getText().toString());
        CheckSPWQuestionReq req=new CheckSPWQuestionReq();
        req.setItems(datas);
        HttpUtil.postByUser(req, new HttpBaseCallback<CheckSPWQuestionResp>() {
            @Override
            public void onSuccess(CheckSPWQuestionResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(),"密保问题验证通过！");
                    // The check result from the response is passed to the next screen, which
                    // continues the password change; finish removes this screen so Back does not
                    // return to it.
                    ForgetModifySecurePswdActivity.startActivityModifySecure(getContext(), resp.getResult());
                    finish();
                } else {
                    ToastUtils.show(getContext(),"密保答案错误");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
