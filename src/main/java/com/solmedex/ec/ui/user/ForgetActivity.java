/*
 * Starts the forgotten-password flow: the user enters a mobile number and the characters shown in
 * an image code. The next button then asks the server to send a verification code to that number.
 * The image is loaded through xutils from a URL carrying app, platform, version and device
 * identifiers plus the current time, and tapping the image loads a fresh one. On success
 * VerificationActivity takes over with the mobile number and this screen closes. A second button
 * places a phone call to customer service.
 */
package com.solmedex.ec.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.ForgetPWSendCodeReq;
import com.solmedex.ec.http.resp.uc.ForgetPWSendCodeResp;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.DeviceNoUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class ForgetActivity extends BaseActivity {
    private TitleBarView title;
    private Button next_btn, service_btn;
    private EditText forget_phone, input_vcode;
    private ImageView img_vcode;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ForgetActivity.class));
    }

    /**
     * The optional mobile extra is read back in loadData to pre-fill the phone field.
     */
    public static void startActivity(Context context, String mobile) {
        Intent intent = new Intent(context, ForgetActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_find_password_v3;
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void findView() {
        title = $(R.id.title);
        title.setBaseType(this, R.string.forget_text);
        next_btn = $(R.id.next_btn);
        service_btn = $(R.id.service_btn);
        forget_phone = $(R.id.forget_phone);
        input_vcode = $(R.id.input_vcode);
        img_vcode = $(R.id.img_vcode);
    }

    @Override
    protected void regListener() {
        next_btn.setOnClickListener(forgetPWListener);
        service_btn.setOnClickListener(manServiceListener);
        img_vcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x.image().bind(img_vcode, getVCodeURL());
            }
        });
    }

    @Override
    protected void loadData() {
        // The image code is loaded on every loadData, whether or not a mobile extra was passed.
        if (getIntent() != null) {
            String phone = getIntent().getStringExtra("mobile");
            if (phone != null) {
                forget_phone.setText(phone);
            }
        }
        updateVCode();
    }

    private void updateVCode() {
        x.image().bind(img_vcode, getVCodeURL());
    }

    private String getVCodeURL() {
        String httpUrl = "http://www.shop.example/uc/webVcode/codeimg";
        // The rnd parameter is the current time in milliseconds, so each reload requests a
        // distinct URL instead of repeating the previous one.
        String params = "?appName=" + Constants.APP_Name
                + "&platform=" + Constants.APP_Platform + "&version=" + Constants.APP_Version
                + "&deviceNo=" + DeviceNoUtil.getUniquePsuedoID() + "&rnd=" + System.currentTimeMillis();
        String url = httpUrl+params;
        LogUtils.I("EC",url);
        return url;
    }

    private View.OnClickListener forgetPWListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String mobile = forget_phone.getText().toString();
            // The number is not trimmed, so surrounding spaces make it non-empty but then fail the
            // pattern.
            if ("".equals(mobile)) {
                ToastUtils.show(getContext(), "手机号不能为空");
                return;
            }
            // Accepts exactly 11 digits: a three-digit prefix from 130–139, 145–147, 150–159, 166,
            // 170–179, 180–189 or 198–199, followed by eight digits. A number starting with 12 or
            // 160 is rejected.
            String regex = "^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$";
            if (!BeanValidateUtil.matcher(mobile, regex)) {
                ToastUtils.show(getContext(), "手机号无效");
                return;
            }
            String vCode = input_vcode.getText().toString();
            // The code must be exactly four characters; any four characters pass here, and the
            // server decides whether they match the image.
            if (vCode.isEmpty()) {
                ToastUtils.show(getContext(), "请填写验证码");
                return;
            } else if (vCode.length() != 4) {
                ToastUtils.show(getContext(), "验证码填写不正确");
                return;
            }
            ForgetPWSendCodeReq req = new ForgetPWSendCodeReq();
            req.setMobile(mobile);
            req.setvCode(vCode);
            // Sent with HttpUtil.post rather than the postByUser call used by the logged-in
            // screens.
            HttpUtil.post(req, new HttpBaseCallback<ForgetPWSendCodeResp>() {
                @Override
                public void onSuccess(ForgetPWSendCodeResp resp) {
                    if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        VerificationActivity.startActivityForget(getContext(), mobile);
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
     * 人工客服
     */
    private View.OnClickListener manServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getContext() is cast to Activity for makeCall, which places the call to the fixed
            // service number.
            AppUtil.makeCall(((Activity) getContext()), "4001234567");
        }
    };


}
