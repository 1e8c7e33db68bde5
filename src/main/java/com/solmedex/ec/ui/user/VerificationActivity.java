/*
 * Drives the screen where the user types an SMS verification code, in one of four modes chosen by
 * the "type" extra that each static start helper sets: registration, third-party registration,
 * forgotten password, and forgotten password from the security centre. loadData reads the extras
 * and starts a 60-second resend countdown on the main-thread handler. The submit button then posts
 * the code through HttpUtil. On success it either logs the user in and opens MainActivity, or
 * opens the password-change screen. The type, mobile, codeId, cachekey and thirdtype fields are
 * shared state read by the click listeners and callbacks, so loadData must run before any click.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.ForgetPWAuthCodeReq;
import com.solmedex.ec.http.req.uc.ForgetPWSendCodeReq;
import com.solmedex.ec.http.req.uc.RegThreeAuthCodeReq;
import com.solmedex.ec.http.req.uc.RegTwoSendCodeReq;
import com.solmedex.ec.http.resp.uc.ForgetPWAuthCodeResp;
import com.solmedex.ec.http.resp.uc.ForgetPWSendCodeResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.RegTwoSendCodeResp;
import com.solmedex.ec.push.PushUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;

public class VerificationActivity extends BaseActivity{
    private static final String TAG = "VerificationActivity";
    private TitleBarView title;
    private EditText codes;
    private Button sumbit;
    private Button send;
    private SurfaceView surfaceview;
    private String type;
    private String mobile;
    /**
     * Registration record id from the "Id" extra; it falls back to defaultValue when the extra is
     * absent, as in the forgotten-password modes.
     */
    private int codeId;
    private String cachekey;
    private String thirdtype;

    /**
     * Mode codes stored in the "type" extra and compared with equals in loadData and in both click
     * listeners.
     */
    private static String Reg_User_Type = "1";
    private static String Reg_User_Thirds_Type = "4";
    private static String Forget_PW_Type = "2";
    private static String Forget_PW_Type_Secure = "3";

    private int defaultValue = 1;
    /**
     * Reg_User_Type  注册 得到ID
     * Reg_User_Thirds_Type  三方登录 得到ID，cachekey，thirdsType
     * Forget_PW_Type  忘记密码 得到  mobile
     * Forget_PW_Type_Secure  安全中心忘记密码 得到 无
     *
     */


    public static void startActivityReg(Context context, Integer id){
        // With a null id there is no record to check the code against, so the screen is simply not
        // opened.
        if(id == null) return;
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("type",Reg_User_Type);
        intent.putExtra("Id", id);
        context.startActivity(intent);
    }

    public static void startActivityForget(Context context, String mobile){
        // Null or empty numbers are ignored, because the forgotten-password flow needs the number
        // both to check the code and to return to ForgetActivity.
        if(mobile == null || "".equals(mobile)) return;
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("type",Forget_PW_Type);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    public static void startActivityForgetSecure(Context context){
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("type",Forget_PW_Type_Secure);
        context.startActivity(intent);
    }

    public static void startActivityThird(Context context, String cachekey, String thirdsType , Integer id , boolean newTask){
        Intent intent = new Intent(context,VerificationActivity.class);
        intent.putExtra("cachekey",cachekey);
        intent.putExtra("thirdsType",thirdsType);
        intent.putExtra("Id",id);
        intent.putExtra("type", Reg_User_Thirds_Type);
        // The new-task flag lets callers pass a non-Activity context, which Android requires when
        // startActivity is called outside an Activity.
        if(newTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_verification_v3;
    }


    @Override
    protected void findView() {
        this.title = $(R.id.title);
        this.title.setBaseType(this, "验证");
        this.codes = $(R.id.verification_et);
        this.sumbit = $(R.id.submit_btn);
        this.send = $(R.id.send_tv);
    }

    @Override
    protected void regListener() {
        this.sumbit.setOnClickListener(authListener);
        this.send.setOnClickListener(reSendListener);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // With no "Id" extra, codeId becomes 1 through defaultValue.
        codeId = intent.getIntExtra("Id",defaultValue);
        type = intent.getStringExtra("type");
        mobile = intent.getStringExtra("mobile");
        // A code has just been sent, so resend starts disabled and the first countdown tick
        // arrives after one second.
        this.send.setEnabled(false);
        mhandler.sendEmptyMessageDelayed(MSG_COUNT_REC,1000);
        LogUtils.I("EC","VerificationActivity type  "+ type);
        // The "type" extra is required here, and every start helper sets it. Only the third-party
        // mode carries cachekey and thirdsType.
        if(type.equals(Reg_User_Thirds_Type)){
            cachekey = intent.getStringExtra("cachekey");
            thirdtype = intent.getStringExtra("thirdsType");
        }
    }

    @Override
    public void requestServer() {

    }

    private View.OnClickListener authListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Types "2" and "1"/"4" go to different server checks; the password check sends the
            // phone number, the registration check sends the record id.
            if(Forget_PW_Type.equals(type)){
                forgetPWAuth();
            }else if(Reg_User_Type.equals(type) || Reg_User_Thirds_Type.equals(type)){
                regAuth();
            }
        }
    };
    private View.OnClickListener reSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In the forgotten-password mode, resend does not post from here. It reopens
            // ForgetActivity with the same number and closes this screen, so the new code is
            // requested there.
            if(Forget_PW_Type.equals(type)){
                ForgetActivity.startActivity(getContext(),mobile);
                finish();
            }else if(Reg_User_Type.equals(type) || Reg_User_Thirds_Type.equals(type)){
                resendVcodeReg();
            }
        }
    };

    private void regAuth(){
        String code = codes.getText().toString();
        RegThreeAuthCodeReq req = new RegThreeAuthCodeReq();
        // The registration record id, not a phone number, identifies whose code is checked, so
        // codeId must hold the id passed to startActivityReg or startActivityThird.
        req.setId(codeId);
        req.setVcode(code);

        HttpUtil.post(req, new HttpBaseCallback<LoginResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(LoginResp resp) {
                // Saving the user, setting the push alias and navigating run only when
                // processHttpError returns true for the response.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    UserDaoUtil.saveUser(resp);
                    // The push alias is the account's user name, so pushes are addressed to this
                    // user after login.
                    PushUtil.getInsatll().setAlias(getContext(),resp.getUserName());
                    if(type.equals(Reg_User_Thirds_Type)){
                        LogUtils.I("EC","regAuth  thirdtype" + thirdtype);
                        // Third-party registrations also link the external account, using the
                        // cache key and provider type read in loadData.
                        UserUtils.bindThirdUser(getContext(), cachekey, thirdtype);
                        LogUtils.I("EC","regAuth  cachekey" + cachekey);
                    }
                    Intent intent = new Intent(VerificationActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the verification screen, so Back from MainActivity does
                    // not return to it.
                    finish();
                }
            }
        });
    }

    private void forgetPWAuth(){
        String code = codes.getText().toString();
        ForgetPWAuthCodeReq req = new ForgetPWAuthCodeReq();
        req.setMobile(mobile);
        req.setVcode(code);

        HttpUtil.post(req, new HttpBaseCallback<ForgetPWAuthCodeResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(ForgetPWAuthCodeResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // The key from the response travels with the number to the password-change
                    // screen; this screen stays open underneath.
                    ForgetChangePasswordActivity.startActivity(getContext(),resp.getKey(),mobile);
                }
            }
        });
    }

    private void resendVcodeForget(){
        ForgetPWSendCodeReq req = new ForgetPWSendCodeReq();
        req.setMobile(mobile);
        HttpUtil.post(req, new HttpBaseCallback<ForgetPWSendCodeResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(ForgetPWSendCodeResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(),"发送成功");
                    mhandler.sendEmptyMessageDelayed(MSG_COUNT_REC,1000);
                }
            }
        });
    }
    private void resendVcodeReg(){
        RegTwoSendCodeReq req = new RegTwoSendCodeReq();
        req.setId(mobile);
        HttpUtil.post(req, new HttpBaseCallback<RegTwoSendCodeResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(RegTwoSendCodeResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(),"发送成功");
                    // A new countdown starts only after a successful send. showTime is already
                    // back at 60, since the button is enabled only after the handler resets it.
                    mhandler.sendEmptyMessageDelayed(MSG_COUNT_REC,1000);
                }
            }
        });
    }

    private static final int MSG_COUNT_REC = 100;
    /**
     * Seconds left before resend is allowed again; reset to 60 when the countdown ends.
     */
    private int showTime = 60;
    /**
     * Created on the UI thread, so handleMessage runs on the main looper and may touch the send
     * button.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msgs) {
            if(msgs.what ==  MSG_COUNT_REC){
                // Each tick decrements first and then shows the value, so from 60 the label reads
                // 59 down to 0. The tick after 0 resets and re-enables the button, about 61
                // seconds in all.
                if(showTime > 0){
                    showTime--;
                    send.setText("重新发送(" + showTime + ")");
                    send.setEnabled(false);
                    mhandler.sendEmptyMessageDelayed(MSG_COUNT_REC,1000);
                }else{
                    showTime = 60;
                    send.setText("重新发送");
                    send.setEnabled(true);
                }
            }
        }
    };

}
