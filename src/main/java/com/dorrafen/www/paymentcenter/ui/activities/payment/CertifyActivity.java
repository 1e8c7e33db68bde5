/*
 * A real-name certification screen: the user picks an ID expiry date or marks it long-term,
 * uploads front and back ID photos, and submits them through CertifyApplyPresenter. Photos go
 * through ImageUploadManager, whose upload task posts each file to the "upload" service and
 * reports start, success with the server picture path, error and finish to the manager's callback.
 * realNameApply reads the expiry state and the two server paths from the upload views, and calls
 * the presenter only when all three are present. The date field, the long-term checkbox and the
 * saved-state bundle are kept in step, so a recreated screen shows the same expiry and photos; a
 * successful apply returns RESULT_OK.
 */
package com.dorrafen.www.paymentcenter.ui.activities.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.libs.imageuploader.ImageUploadManager;
import com.dorrafen.www.frameworks.libs.imageuploader.ImageUploadTask;
import com.dorrafen.www.frameworks.libs.imageuploader.ImageUploadView;
import com.dorrafen.www.frameworks.mvp.AbstractLoadingView;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.DatetimeEditText;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.UploadParams;
import com.dorrafen.www.paymentcenter.entities.UploadResponse;
import com.dorrafen.www.paymentcenter.presenter.CertifyApplyPresenter;
import com.dorrafen.www.paymentcenter.ui.CertifyApplyView;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

/**
 * desc: 实名认证
 */
public class CertifyActivity extends BaseActivity implements CertifyApplyView {
    /**
     * Created in onCreate with a loading view that drives the spinner; it reports back through
     * onCertifyApplyFailure and onCertifyApplyCallback.
     */
    private CertifyApplyPresenter certifyApplyPresenter;
    public static final String ARGS_NOTICE = "args_notice";
    /**
     * Created in onCreate and set to null in onDestroy; in between it receives activity results
     * and saved state from this activity.
     */
    private ImageUploadManager imageUploadManager;
    private TextView noticeTv;
    private TextView certNoTv;
    private DatetimeEditText certValidTimeDet;
    private CheckBox certValidLongTimeCb;
    private ImageUploadView certFrontPathIuv;
    private ImageUploadView certBackPathIuv;
    private Button okBtn;
    private String userId;

    /**
     * Same as launchForResult, with a notice telling the user the payment limit was exceeded.
     */
    public static void launchForResultFromPay(Context context, int reqCode) {
        launchForResult(context, reqCode, "您的支付限额已超过，请上传您的身份信息，审核通过即可完成支付。");
    }

    public static void launchForResult(Context context, int reqCode) {
        launchForResult(context, reqCode, null);
    }

    /**
     * A null notice adds no extra, so onCreate keeps whatever text the layout gives noticeTv.
     */
    public static void launchForResult(Context context, int reqCode, String notice) {
        Intent intent = new Intent(context, CertifyActivity.class);
        if (notice != null) {
            intent.putExtra(ARGS_NOTICE, notice);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only an Activity can receive a result. Any other context needs NEW_TASK to start an
        // activity, and no result comes back in that case.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, reqCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 实名申请
     */
    private void realNameApply() {
        //验证
        String certValidTime = null;
        // An empty date field with the checkbox unticked only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(certValidTimeDet.getText()) && !certValidLongTimeCb.isChecked()) {
            ToastUtils.showShort(getContext(), "请选择证件有效期");
        } else {
            //获取证件有效期
            if (certValidLongTimeCb.isChecked()) {
                //长期
                certValidTime = "0";
            } else {
                try {
                    //验证正确的时间
                    if (certValidTimeDet.getDateValue().compareTo(new Date()) <= 0) {
                        ToastUtils.showShort(getContext(), "身份证已过期");
                        return;
                    }
                    certValidTime = certValidTimeDet.getValueByFormatter("yyyyMMdd");
                } catch (ParseException e) {
                    // A parse failure leaves certValidTime null, so the emptiness check below
                    // shows the choose-date toast.
                    log.w(e);
                }
            }

            if (TextUtils.isEmpty(certValidTime)) {
                ToastUtils.showShort(getContext(), "请选择证件有效期");
            } else if (TextUtils.isEmpty(certFrontPathIuv.getServerPath())) {
                ToastUtils.showShort(getContext(), "请上传身份证正面照");
            } else if (TextUtils.isEmpty(certBackPathIuv.getServerPath())) {
                ToastUtils.showShort(getContext(), "请上传身份证背面照");
            } else {
                // The user id is read from the cache again at submit time and passed with the
                // expiry and both server paths.
                String userId = (String) CacheManager.getInstance().get("r_current_userId");
                String frontUrl = certFrontPathIuv.getServerPath();
                String backUrl = certBackPathIuv.getServerPath();
                certifyApplyPresenter.certifyApply(userId, certValidTime, frontUrl, backUrl);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        String notice = getIntent().getStringExtra(ARGS_NOTICE);
        userId = (String) CacheManager.getInstance().get("r_current_userId");
        String certNo = (String) CacheManager.getInstance().get("r_current_certNo");

        //实例化presenter
        certifyApplyPresenter = new CertifyApplyPresenter(getContext(), this, new AbstractLoadingView() {
            @Override
            public void showLoading() {
                ProgressDialogUtils.showSpinner(getContext(), "加载中...");
            }

            @Override
            public void hideLoading() {
                ProgressDialogUtils.dismissSpinner(getContext());
            }
        });

        setContentView(R.layout.paymentcenter_payment_certify_activity);

        //初始化图片管理器
        imageUploadManager = new ImageUploadManager(getContext(), getWindow().getDecorView());
        imageUploadManager.setUploadTask(new ImageUploadTask() {
            @Override
            public void upload(File imgFile, final Callback callback) {

                UploadParams postParams = new UploadParams();
                postParams.setImg(imgFile);
                new HttpUtils.Builder<UploadResponse>()
                        .setService("upload")
                        .setRespClazz(UploadResponse.class)
                        .setCallback(new com.dorrafen.www.frameworks.http.Callback<UploadResponse>() {
                            @Override
                            public void onStart() {
                                callback.onUploadStart();
                            }

                            @Override
                            public void onCallback(UploadResponse response) {
                                // Success needs a non-null picPath. Otherwise only a toast is
                                // shown and neither success nor error reaches the manager, though
                                // onStop still reports finish.
                                if (response != null && response.getPicPath() != null) {
                                    //成功
                                    String url = response.getPicPath();
                                    callback.onUploadSuccess(url);

                                } else {
                                    ToastUtils.showShort(getContext(), "上传失败!");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.showShort(getContext(), throwable.getMessage());
                                log.w(throwable);
                                callback.onUploadError(throwable);
                            }

                            @Override
                            public void onStop() {
                                callback.onUploadFinish();
                            }
                        })
                        .request(postParams);
            }
        });
        imageUploadManager.onCreate();

        //初始化UI
        noticeTv = findView(R.id.paymentcenter_payment_certify_activity_notice_tv);
        certNoTv = findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certNo_tv);
        certValidTimeDet = findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDate_det);
        certValidLongTimeCb = findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDateLong_cb);
        certFrontPathIuv = findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certFrontPath_iuv);
        certBackPathIuv = findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certBackPath_iuv);
        okBtn = findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_ok_btn);

        if (!TextUtils.isEmpty(notice)) {
            noticeTv.setText(notice);
        }
        certNoTv.setText(certNo);

        // One listener serves both photo views. The cast holds because it is attached only to
        // ImageUploadView instances, and the manager learns which view to fill from it.
        View.OnClickListener onImageUploaderClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploadManager.getImageWays((ImageUploadView) v);
            }
        };

        certFrontPathIuv.setDefaultImage(R.drawable.paymentcenter_cert_front_default);
        certBackPathIuv.setDefaultImage(R.drawable.paymentcenter_cert_back_default);

        certFrontPathIuv.setOnClickListener(onImageUploaderClickListener);
        certBackPathIuv.setOnClickListener(onImageUploaderClickListener);
        // Clears any focus listener on the date field.
        certValidTimeDet.setOnFocusChangeListener(null);

        // Ticking the box writes "长期" into the date field, which is the text
        // onRestoreInstanceState looks for; unticking empties it.
        certValidLongTimeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    certValidTimeDet.setText("长期");
                } else {
                    certValidTimeDet.setText("");
                }
            }
        });

        // The cancel button, labelled "清空", empties the date and unticks long-term.
        certValidTimeDet.setOnCancelListener("清空", new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                certValidTimeDet.setText("");
                certValidLongTimeCb.setChecked(false);
            }
        });
        // The box is unticked first because its listener empties the field. Setting the date
        // afterwards keeps the picked value, whereas the reverse order would wipe it.
        certValidTimeDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String datetime) {
                certValidLongTimeCb.setChecked(false);
                certValidTimeDet.setText(datetime);
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameApply();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The manager is released before super.onDestroy, and the field is set to null after that.
        imageUploadManager.onDestroy();
        imageUploadManager = null;
        super.onDestroy();
    }

    /**
     * 当使用系统相册和摄像头的时候会用到
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("CertifyActivity", "onActivityResult");
        // Camera and gallery results are forwarded so the manager can take the picked image.
        imageUploadManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("CertifyActivity", "onRestoreInstanceState");
        // The saved text is restored as is, and "长期" re-ticks the box; its listener then writes
        // the same text again.
        if (savedInstanceState != null && savedInstanceState.containsKey("certValidTime")) {
            String certValidTime = savedInstanceState.getString("certValidTime");
            certValidTimeDet.setText(certValidTime);
            if ("长期".equals(certValidTime)) {
                certValidLongTimeCb.setChecked(true);
            }
        }
        // A photo is restored only when both its URL and local path were saved;
        // onSaveInstanceState writes them as a pair and only after a finished upload.
        if (savedInstanceState != null && savedInstanceState.containsKey("certFrontUrl") && savedInstanceState.containsKey("certFrontPath")) {
            String frontUrl = savedInstanceState.getString("certFrontUrl");
            String frontPath = savedInstanceState.getString("certFrontPath");
            certFrontPathIuv.setValue(new File(frontPath), frontUrl);
        }
        // The back photo is read under the "backFrontUrl" and "backFrontPath" keys, the same ones
        // onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("backFrontUrl") && savedInstanceState.containsKey("backFrontPath")) {
            String backUrl = savedInstanceState.getString("backFrontUrl");
            String backPath = savedInstanceState.getString("backFrontPath");
            certBackPathIuv.setValue(new File(backPath), backUrl);
        }

        // The manager restores its own state after both views have been refilled.
        imageUploadManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //保存选择的日期
        String certValidTime = certValidTimeDet.getText().toString();
        outState.putString("certValidTime", certValidTime);

        //保存身份证照片
        {
            String frontUrl = certFrontPathIuv.getServerPath();
            // The local path is read only when a server path exists, so a photo that was picked
            // but not uploaded is not saved.
            if (!TextUtils.isEmpty(frontUrl)) {
                String frontPath = certFrontPathIuv.getLocalPath().getAbsolutePath();
                outState.putString("certFrontUrl", frontUrl);
                outState.putString("certFrontPath", frontPath);
            }
        }
        {
            String backUrl = certBackPathIuv.getServerPath();
            if (!TextUtils.isEmpty(backUrl)) {
                String backPath = certBackPathIuv.getLocalPath().getAbsolutePath();
                // These keys must match the ones onRestoreInstanceState reads for the back photo.
                outState.putString("backFrontUrl", backUrl);
                outState.putString("backFrontPath", backPath);
            }
        }

        //保存两个图片的数据
        imageUploadManager.onSaveInstanceState(outState);
    }

    @Override
    public void onCertifyApplyFailure(String message) {
        // The presenter's failure message is shown as is, and the screen stays open so the user
        // can retry.
        ToastUtils.showShort(getContext(), message);
    }

    @Override
    public void onCertifyApplyCallback() {
        // RESULT_OK tells the caller that started this screen for a result that the application
        // was accepted.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
