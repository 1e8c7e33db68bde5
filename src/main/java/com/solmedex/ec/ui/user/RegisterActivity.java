/*
 * Runs the sign-up screen: it reads the form, asks the server for an SMS code, checks the fields,
 * posts the registration, saves the returned user and then opens MainActivity. The two static
 * launchers put a "type" extra on the intent. loadData reads it, and for a third-party sign-up it
 * also reads the cache key and third-party type, which are used after a successful registration.
 * Asking for a code starts a 60-second countdown on the code button, driven by a Runnable and
 * Handler that post to each other once a second. Tapping the agreement link downloads a PDF to
 * external storage and opens it in PdfViewActivity. onActivityResult sends camera or gallery
 * results to the system crop screen.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.RegTwoSendCodeReq;
import com.solmedex.ec.http.req.uc.v2.SimpleRegOneUserInfoReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.RegTwoSendCodeResp;
import com.solmedex.ec.push.PushUtil;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The screen's views come from the layout in findView, and its listeners are attached in
 * regListener.
 */
public class RegisterActivity extends BaseActivity {

    private TitleBarView title;
    private Button register;
    private EditText name;
    private EditText phone;
    private EditText pswd;
    private EditText pswRp;
    private TextView agreement;

    private String nickName;
    private String mobile;
    private String password;
    private String passwordRp;
    private String verifyCode;

    private EditText verify_code;
    private TextView verifyCodeBtn;

    private String type;//1表示普通注册，2表示来自第三方登录时使用手机号注册

    /**
     * These two values are compared with the "type" extra to choose between a normal and a
     * third-party sign-up.
     */
    private static String Register_Normal = "1";
    private static String Register_Third = "2";

    /**
     * Both are set only when type is Register_Third, and both are passed to
     * UserUtils.bindThirdUser after registration succeeds.
     */
    private String thirdtype;
    private String cachekey;

    /**
     * Filled by getCityStr on each register tap. It keeps its old value when no location is
     * available.
     */
    private String cityStr;

    /**
     * Launches a normal sign-up by putting Register_Normal into the "type" extra.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", Register_Normal);//普通注册
        context.startActivity(intent);
    }

    /**
     * Launches a sign-up that follows a third-party login, carrying the cache key and third-party
     * type for loadData to read back.
     */
    public static void startActivityThird(Context context, String key, String thirdtype, boolean isNewTask) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("thirdType", thirdtype);
        intent.putExtra("type", Register_Third);//来自第三方登录时使用手机号注册

        // A caller outside an Activity must pass true, because Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_register_v3;
    }

    @Override
    protected void findView() {
        title = $(R.id.title);
        title.setBaseType(this, R.string.register_button);
        register = $(R.id.register_btn);
        name = $(R.id.register_name_et);
        phone = $(R.id.register_phone_et);
        pswd = $(R.id.register_password_et);
        pswRp = $(R.id.register_password_et_repeat);
        verify_code = $(R.id.verify_code);
        agreement = $(R.id.nsb_agreement);
        verifyCodeBtn = $(R.id.btn_verify_code);

        // The underline makes the code button look like a link. sendMsg clears it while a code
        // request is in progress, and the countdown handler sets it again when the countdown
        // reaches 0.
        verifyCodeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        verifyCodeBtn.getPaint().setAntiAlias(true);//抗锯齿
    }


    /**
     * Sends the typed phone number to resendVcodeReg, or shows a hint toast and stops when the
     * number is empty or shorter than 11 characters.
     */
    private void sendMsg() {
        String phoneNum = phone.getText().toString();

        // Switching the paint to LINEAR_TEXT_FLAG removes the underline for as long as the
        // countdown runs.
        verifyCodeBtn = $(R.id.btn_verify_code);
        verifyCodeBtn.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);

        // Only empty input or fewer than 11 characters is rejected here. The full mobile-number
        // pattern is checked at registration time in isLegal.
        if (StringUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            ToastUtils.show(getContext(), getResources().getString(R.string.signup_code));
            return;
        } else {
            resendVcodeReg(phoneNum);
        }
    }

    /**
     * Posts a RegTwoSendCodeReq that carries the phone number as its id.
     */
    private void resendVcodeReg(String phoneNum) {

        RegTwoSendCodeReq req = new RegTwoSendCodeReq();
        req.setId(phoneNum);
        HttpUtil.post(req, new HttpBaseCallback<RegTwoSendCodeResp>() {

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(RegTwoSendCodeResp t) {
                // The success toast and the countdown start only when processHttpError returns
                // true.
                if (HttpErrorUtil.processHttpError(getContext(), t)) {
                    ToastUtils.show(getContext(), "发送成功");
                    // Posting buttonControl starts the countdown. Each tick posts itself again
                    // until the count reaches 0.
                    buttonHandle.post(buttonControl);
                }
            }
        });
    }

    @Override
    protected void regListener() {
        register.setOnClickListener(regListener);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the link stops repeated taps from starting more downloads.
                // DownloadFileCallBack turns it back on after a successful download.
                agreement.setEnabled(false);
                //打开协议页
                downPDF();
            }
        });
        verifyCodeBtn.setOnClickListener(getVerifyCodeListner);
    }

    /**
     * The file is saved as temp/UserProtocol.pdf under external storage, so this needs storage
     * permission. The request is tagged with this activity so that onDestroy can cancel it.
     */
    private void downPDF() {
        //需要外部空间读写权限
        String pdfDirPath = Environment.getExternalStorageDirectory() + "/temp";
        String pdfUrl = "http://static.example/home/statics/UserProtocol.pdf";
        String fileName = "UserProtocol.pdf";
        OkHttpUtils.get(pdfUrl)
                .tag(this)
                .execute(new DownloadFileCallBack(pdfDirPath, fileName));
    }

    /**
     * The FileCallback base class writes the response body into the given folder and file name
     * before onSuccess runs.
     */
    private class DownloadFileCallBack extends FileCallback {

        public DownloadFileCallBack(String fileDir, String fileName) {
            super(fileDir, fileName);
        }

        /**
         * Opens the PDF viewer once the file exists, then turns the agreement link back on.
         */
        @Override
        public void onSuccess(File file, Call call, Response response) {
            //文件下载成功，跳转界面
            PdfViewActivity.startActivity(getContext());
            agreement.setEnabled(true);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            ToastUtils.show(getContext(), "示例商城用户协议打开失败，请重试!");
        }
    }

    private View.OnClickListener getVerifyCodeListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestForVerifyCode();
        }
    };

    /**
     * Builds "province-city" from the application's last stored location, or
     * "province-city-district" when a district is known. For example, province P, city C and an
     * empty district give "P-C". It returns without change when the application or the location is
     * null.
     */
    public void getCityStr() {
        ECApplication app = (ECApplication) getApplication();
        if (null == app) {
            return;
        }
        AMapLocation aMapLocation = app.getGaodeLocation();
        if (null == aMapLocation) {
            return;
        }
        if (aMapLocation.getDistrict() == null || "".equals(aMapLocation.getDistrict())) {
            cityStr = aMapLocation.getProvince() + "-" + aMapLocation.getCity();
        } else {
            cityStr = aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict();
        }

    }

    /**
     * Clears the phone field.
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            phone.setText("");
        }
    };

    /**
     * Goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
     */
    private View.OnClickListener cancleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            RegisterActivity.this.startActivity(intent);
            RegisterActivity.this.finish();
        }
    };


    /**
     * Handles a register tap: it copies the form into the fields, refreshes cityStr, checks the
     * input with isLegal, and then calls requestRegist.
     */
    private View.OnClickListener regListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Disabling the button blocks a double submit while the request is running. It is
            // turned back on when a check fails, or in onFinished.
            v.setEnabled(false);
            // nickName and mobile are both read from the phone field.
            nickName = phone.getText().toString();
            mobile = phone.getText().toString();
            password = pswd.getText().toString();
            passwordRp = pswRp.getText().toString();
            verifyCode = verify_code.getText().toString();
            getCityStr();
            if (!isLegal()) {
                v.setEnabled(true);
                return;
            }
            requestRegist(v);
        }
    };

    private void requestForVerifyCode() {
        sendMsg();
    }

    /**
     * Sends the SMS code, mobile number and password as a SimpleRegOneUserInfoReq. The view is
     * passed in so onFinished can turn the button back on.
     */
    private void requestRegist(final View v) {
        SimpleRegOneUserInfoReq req = new SimpleRegOneUserInfoReq();
        req.setVcode(verifyCode);
        req.setMobile(mobile);
        req.setPassword(password);
        HttpUtil.post(req, new HttpBaseCallback<LoginResp>() {
            @Override
            public void onFinished() {
                // Runs after the request ends and turns the register button back on.
                v.setEnabled(true);
            }

            @Override
            public void onSuccess(LoginResp t) {
                // On a response that processHttpError accepts, the code saves the user locally and
                // sets the push alias to the returned user name. For a third-party sign-up it then
                // binds the account, and finally it replaces this screen with MainActivity.
                if (HttpErrorUtil.processHttpError(getContext(), t)) {
                    UserDaoUtil.saveUser(t);
                    PushUtil.getInsatll().setAlias(getContext(), t.getUserName());

                    // type comes from loadData. It is null if the activity was started without
                    // either launcher, and then this call would throw.
                    if (type.equals(Register_Third)) {
                        LogUtils.I("EC", "regAuth  thirdtype" + thirdtype);
                        UserUtils.bindThirdUser(getContext(), cachekey, thirdtype);
                        LogUtils.I("EC", "regAuth  cachekey" + cachekey);
                    }

                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    ToastUtils.show(getContext(), "注册成功");
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtils.show(getContext(), "网络异常，稍后再试...");
            }
        });
    }

    /**
     * Returns true when every field passes. It stops at the first failing
     * check and shows one toast for that check.
     */
    private boolean isLegal() {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext(), "手机号不能为空");
            return false;
        }
        // The pattern needs 11 digits: a 3-digit prefix followed by 8 more digits. For example,
        // "13812345678" matches because of "138", while a number starting with "120" fails.
        if (!BeanValidateUtil.matcher(mobile,
                "^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$")) {
            ToastUtils.show(getContext(), "手机号无效");
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getContext(), "密码不能为空");
            return false;
        }
        if (!StringUtils.isPasswordStrength(password)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.sign_up_pwd_hint));
            return false;
        }

        // This runs after the strength check, so a weak password is reported before a mismatch.
        if (!password.equals(passwordRp)) {
            ToastUtils.show(getContext(), "两次密码输入不同");
            return false;
        }
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getContext(), "短信验证码不能为空");
            return false;
        }
        return true;
    }


    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {
        // Reads the launch mode from the "type" extra that one of the two static launchers set.
        Intent intent = getIntent();
        this.type = intent.getStringExtra("type");
        LogUtils.I("EC", "RegisterActivity type  =" + this.type);
        if (type.equals(Register_Third)) {
            cachekey = intent.getStringExtra("key");
            thirdtype = intent.getStringExtra("thirdType");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, including the agreement download, so
        // its callbacks do not reach views that are gone.
        OkHttpUtils.getInstance().cancelTag(this);

    }


    /**
     * The camera branch reads temp.jpg under external storage, and the gallery branch uses the
     * returned data URI. Both send the image to cropImageUri for a 400x400 crop using request code
     * 259.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
        Uri uri;

        // A cancelled pick or crop returns early, before any URI is built.
        if (resultCode == RESULT_CANCELED)
            return;

        if (requestCode == 257) {//相机

            uri = AppUtil.getUri(getContext(), new File(path));

            cropImageUri(uri, 400, 400, 259);

        } else if (requestCode == 258) {//系统相册
            if (data == null) {
                return;
            }
            uri = data.getData();

            if (uri != null) {
                cropImageUri(uri, 400, 400, 259);
            } else {
                LogUtils.D("EC", "onActivityResult uri = null");
            }

        }
    }


    /**
     * 裁剪图片
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // The crop result is written back to the same temp.jpg path that the camera branch reads.
        String path = Environment.getExternalStorageDirectory() + "/temp.jpg";

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Because return-data is false, the crop app writes the JPEG to this URI instead of
        // returning a bitmap in the result extras.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getUri(getContext(), new File(path)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Counts down from 60. Each run lowers sec and sends it to buttonHandle as arg1, so the first
     * tick shows 59.
     */
    Runnable buttonControl = new Runnable() {

        int sec = 60;

        public void run() {
            Message msg = buttonHandle.obtainMessage();
            msg.arg1 = --sec;
            buttonHandle.sendMessage(msg);
            // Resetting sec to 60 once the message for 0 has been sent lets the next code request
            // start a fresh 60-second countdown.
            if (sec == 0) {
                sec = 60;
            }
        }

    };

    /**
     * Updates the code button's label on each tick. For example, arg1 = 59 shows "59秒后重发" and
     * schedules the next tick.
     */
    Handler buttonHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            verifyCodeBtn.setText(msg.arg1 + "秒后重发");
            // At 0 the handler removes any pending tick, restores the underlined "获取验证码" label and
            // lets the button be tapped again.
            if (msg.arg1 == 0) {
                buttonHandle.removeCallbacks(buttonControl);
                verifyCodeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                verifyCodeBtn.getPaint().setAntiAlias(true);//抗锯齿
                verifyCodeBtn.setText("获取验证码");
                verifyCodeBtn.setClickable(true);
            } else {
                verifyCodeBtn.setClickable(false);
                // Keeps the button disabled and posts buttonControl again after 1000 ms, which
                // gives one tick per second.
                buttonHandle.postDelayed(buttonControl, 1000);
            }
        }

    };


    /**
     * Opens a SetPicPopWindows popup as a dropdown under the view that was tapped.
     */
    private View.OnClickListener selectImgListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            new SetPicPopWindows(RegisterActivity.this).showAsDropDown(arg0);
        }
    };

}
