/*
 * Abstract base screen for checking a mobile number with a verification code: onCreate inflates
 * the shared layout, binds the code input, the countdown button, an optional pair of password
 * inputs, a notice line, the OK button and a can't-get-code link, then routes their clicks through
 * one onClick. Subclasses define the resend and OK actions. They read the package-private fields
 * directly and call showNotice and setPasswordContainerShown to fit the screen to their flow. The
 * can't-get-code link is handled here by a dialog built on first use and reused after that.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.view.CountDownButton;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.paymentcenter.R;

public abstract class BaseValidMobileActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paymentcenter_bindcard_validmobile_activity);

        initViews();

        // Listeners are attached only after initViews, because they use the fields that it
        // assigns; in the reverse order they would be registered on null fields.
        initEventsAfterInitViews();
    }

    CusEditText mCodeCet;
    CountDownButton mCodeBtn;
    LinearLayout mPasswordContainerLl;
    CusEditText mPasswordPge;
    CusEditText mPassword1Pge;
    TextView mNoticeTv;
    Button mOkBtn;
    TextView mCannotGetCodeTv;

    /**
     * GONE rather than INVISIBLE, so the hidden password rows take no space in the layout.
     */
    public void setPasswordContainerShown(boolean isShown) {
        mPasswordContainerLl.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private Dialog mCannotGetCodeDialog;

    /**
     * Masks the middle of numbers longer than 10 characters: "12345678901" becomes "1234***8901"
     * (characters 4 to 6 replaced). Numbers of 10 characters or fewer, or empty ones, go into the
     * notice unmasked, and a null prints as "null" through String.format.
     */
    public void showNotice(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() > 10) {
            phone = phone.substring(0, 4) + "***" + phone.substring(7);
        }
        mNoticeTv.setText(String.format(getString(R.string.paymentcenter_bindcard_validmobile_activity_notice), phone));
    }

    /**
     * Runs when mCodeBtn is tapped; the subclass defines the resend action.
     */
    public abstract void onResendBtnClick();

    /**
     * Runs when mOkBtn is tapped; the subclass defines the submit action and reads the input
     * fields itself.
     */
    public abstract void onOkBtnClick();

    public void onCannotGetCodeClick(){
        // Built once and cached; the message resource is HTML, so Html.fromHtml renders its markup
        // as styled text.
        if (mCannotGetCodeDialog == null){
            CustomDialog.Builder b = new CustomDialog.Builder(getContext());
            b.setTitle(R.string.paymentcenter_cannotGetCode);
            b.setMessage(Html.fromHtml(getString(R.string.paymentcenter_bindcard_validmobile_activity_cannotgetcode_message)));
            b.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mCannotGetCodeDialog = b.create();
        }
        // The isShowing check stops repeated taps from showing the dialog again while it is
        // already open.
        if (!mCannotGetCodeDialog.isShowing()){
            mCannotGetCodeDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the ids of the bound views; a click from any other view matches no branch
        // and is ignored.
        if (v.getId() == mOkBtn.getId()){
            onOkBtnClick();
        }else if(v.getId() == mCannotGetCodeTv.getId()){
            onCannotGetCodeClick();
        }else if(v.getId() == mCodeBtn.getId()){
            onResendBtnClick();
        }
    }

    private void initEventsAfterInitViews(){
        mOkBtn.setOnClickListener(this);
        mCannotGetCodeTv.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    private void initViews(){
        mNoticeTv = (TextView) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_notice_tv);
        mCodeCet  = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_code_cet);
        mCodeBtn = (CountDownButton) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_code_btn);
        mPasswordContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_passwordContainer_ll);
        mPasswordPge = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_password_pge);
        mPassword1Pge = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_password1_pge);
        mOkBtn = (Button) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        mCannotGetCodeTv = (TextView) findViewById(R.id.paymentcenter_bindcard_validmobile_activity_cannotGetCode_tv);

    }
}
