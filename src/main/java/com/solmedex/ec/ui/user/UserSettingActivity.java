/*
 * Account settings screen that shows the cached user's nickname, phone, email and avatar, and
 * sends each row to its editor, a password flow, the about page, the QR code or logout. loadData
 * reads the profile from UserDaoUtil, and onResume reruns it so that edits made elsewhere appear
 * on return. Changing the avatar runs a chain of activity results. SetPicPopWindows launches the
 * gallery (258) or the camera (257), onActivityResult sends either image to a 400 by 400 crop
 * (259), and the cropped file is shown and uploaded. The camera, crop and upload steps all use one
 * file, temp.jpg at the external storage root, held in path.
 */
package com.solmedex.ec.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.UserInfoUpdateReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.UserInfoUpdateResp;
import com.solmedex.ec.ui.acct.OrderPayAdressActivity;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.im.NotificationActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.view.TitleBarView;

import java.io.File;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserSettingActivity";
    private TitleBarView mTitleView;
    private View mMsgSet;
    private View mAddressSet;
    private View mLoginPasswordSet;
    private View mPayPasswordSet;
    private View mAboutNSB;
    private View mLogout;
    private TextView mUserNickName;
    private TextView mUserPhoneNumber;
    private TextView mUserEmail;
    private View mForgetSecurePswdSet;
    private View mHeadSet;
    private View mQRcode;
    private ImageView mHeadImg;
    /**
     * The single working file of the avatar flow: the camera writes here, the crop writes its
     * output here, and uploadUserHead decodes the image from here.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    @Override
    protected void findView() {
        mTitleView = $(R.id.setting_title);
        mMsgSet = $(R.id.message_set);
        mAddressSet = $(R.id.user_address_set);
        mLoginPasswordSet = $(R.id.login_password_set);
        mPayPasswordSet = $(R.id.pay_password_set);
        mAboutNSB = $(R.id.about_nsb);
        mLogout = $(R.id.logout);
        mUserNickName = $(R.id.user_name);
        mUserPhoneNumber = $(R.id.user_phone_number);
        mUserEmail = $(R.id.user_email);
        mForgetSecurePswdSet = $(R.id.forget_pay_password_set);
        mHeadSet = $(R.id.set_user_head_img);
        mQRcode = $(R.id.user_qrcode);
        mHeadImg = $(R.id.user_head_img);
    }

    @Override
    protected void regListener() {
        mMsgSet.setOnClickListener(this);
        mAddressSet.setOnClickListener(this);
        mLoginPasswordSet.setOnClickListener(this);
        mPayPasswordSet.setOnClickListener(this);
        mAboutNSB.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mForgetSecurePswdSet.setOnClickListener(this);
        $(R.id.set_user_nickname).setOnClickListener(this);
        $(R.id.set_user_email).setOnClickListener(this);
        mHeadSet.setOnClickListener(this);
        mQRcode.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTitleView.setBaseType(this, R.string.usersetting);
        LogUtils.D(TAG, "loadData call");
        // A null user means no one is logged in, so the screen closes instead of showing empty
        // fields.
        LoginResp user = UserDaoUtil.getUser();
        if (user == null) {
            finish();
            return;
        }
        mUserNickName.setText(user.getNickname());
        mUserPhoneNumber.setText(user.getUserName());
        mUserEmail.setText(user.getEmail());

        //设置头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_user_default);
        // Shows the default icon until Glide has loaded the stored head image URL.
        Glide.with(this).load(user.getHeadImg()).apply(options).into(mHeadImg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_set:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.user_address_set:
                startActivity(new Intent(this, OrderPayAdressActivity.class));
                break;
            case R.id.login_password_set:
                ChangePasswordActivity.startActivityPassword(getContext());
                break;
            case R.id.pay_password_set://修改支付密码
                LoginResp userinfo = UserDaoUtil.getUser();
                if (userinfo == null) {
                    return;
                }
                LogUtils.D(TAG, "userinfo.getIsSecurityPwd() = " + userinfo.getIsSecurityPwd());
                // isSecurityPwd "0" means no security password exists yet, so the user is sent to
                // set one. Null or any other value, for example "1", goes on to the
                // change-password screen.
                if (userinfo.getIsSecurityPwd() != null && userinfo.getIsSecurityPwd().equals("0")) {
                    ToastUtils.show(this, "请先设置安全密码");
                    startActivity(new Intent(getContext(), SetPayPasswordActivity.class));
                    break;
                }
                ChangePasswordActivity.startActivityPayPassword(getContext());
                break;
            case R.id.forget_pay_password_set://忘记安全密码
                LoginResp userinfo1 = UserDaoUtil.getUser();
                if (userinfo1 == null) {
                    return;
                }
                LogUtils.D(TAG, "userinfo.getIsSecurityPwd() = " + userinfo1.getIsSecurityPwd());
                if (userinfo1.getIsSecurityPwd() != null && userinfo1.getIsSecurityPwd().equals("0")) {
                    ToastUtils.show(this, "您还没有设置安全密码！");
                    startActivity(new Intent(getContext(), SetPayPasswordActivity.class));
                    break;
                }
                // A security password exists, but isSetSecretQuestion "0" means there is no
                // question to check. Only a toast is shown and no screen opens.
                if (userinfo1.getIsSetSecretQuestion() != null && userinfo1.getIsSetSecretQuestion().equals("0")) {
                    ToastUtils.show(this, "您还没有设置密保问题！请联系客服人员找回安全密码");
                    break;
                }
                Intent forgetPayPasswordGoQuestionIntent = new Intent(getContext(),
                        CheckPassWordQuestionAndAnswerActivity.class);
                startActivity(forgetPayPasswordGoQuestionIntent);
                break;
            case R.id.about_nsb:
                WebHtmlActivity.startActivity(getContext(), "http://about.example/s/page",
                        "关于" + getResources().getString(R.string.app_base_name), false, false);
                break;
            case R.id.logout:
                // MainActivity is brought forward with CLEAR_TOP before the logout runs, and then
                // this screen finishes.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                UserUtil.logout(getContext());
                finish();
                break;
            case R.id.set_user_nickname:
                startActivity(new Intent(this, EditNickNameActivity.class));
                break;
            case R.id.set_user_email:
                startActivity(new Intent(this, EditUserEmailActivity.class));
                break;
            case R.id.set_user_head_img:
                // A fresh popup is built for each tap. It starts its pick or camera request on the
                // Activity it is given, and codes 258 and 257 are handled in onActivityResult
                // below.
                SetPicPopWindows setPicPopWindows = new SetPicPopWindows(getContext());
                setPicPopWindows.showAsDropDown(view);
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows titleBarPopupWindow = new TitleBarPopWindows(getContext());
                titleBarPopupWindow.setPopupWidowDropDown(view);
                break;
            case R.id.user_qrcode:
                // The QR code screen opens only when a network connection is available; otherwise
                // a toast is shown and nothing starts.
                if (!AppUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(getContext(), "网络无法连接，请检查网络设置，再重试");
                    return;
                }
                getContext().startActivity(new Intent(getContext(), MyQRCodeAvtivity.class));
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_setting_v3;
    }

    @Override
    public void requestServer() {

    }

    /**
     * Reloads the profile each time the screen comes to the front, so changes made in the nickname
     * or email editors are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for all three codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera saved its photo at path through EXTRA_OUTPUT, so no data Intent is
                // needed here; the file goes straight to a square crop.
                case 257://拍照
                    Uri uri = AppUtil.getUri(getContext(), new File(path));
                    cropImageUri(uri, 400, 400, 259);
                    break;
                case 258://相册
                    // The gallery returns the chosen image's Uri as the Intent data. A null Intent
                    // or a null Uri ends the flow at this step.
                    if (data==null){
                        return;
                    }
                    uri = data.getData();
                    if (uri != null) {
                        cropImageUri(uri, 400, 400, 259);
                    } else {
                        LogUtils.D(TAG, "onActivityResult uri = null");
                    }
                    break;
                // The crop wrote its result to path, so the preview is set from that file before
                // the upload starts.
                case 259://裁剪完成
                    uri = AppUtil.getUri(getContext(), new File(path));
                    mHeadImg.setImageURI(uri);
                    uploadUserHead();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs after a crop. It checks the network, reads the cropped file back into a Bitmap,
     * converts it with BitmapUtils.bitmapToString, and sends the result as the head image in an
     * update request.
     */
    private void uploadUserHead() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastUtils.show(getContext(), "网络无法连接，请检查网络设置，再重试");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String mBase64Code = BitmapUtils.bitmapToString(bitmap);
        UserInfoUpdateReq req = new UserInfoUpdateReq();
        req.setHeadimg(mBase64Code);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserInfoUpdateResp>() {
            @Override
            public void onSuccess(UserInfoUpdateResp resp) {
                // When processHttpError returns true, the server's new head image URL is stored on
                // the cached user, saved, and bound to the avatar view. Otherwise nothing here
                // changes.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(), "成功修改头像");
                    String headimg = resp.getHeadimg();
                    UserDaoUtil.getUser().setHeadImg(headimg);
                    UserDaoUtil.saveUser(UserDaoUtil.getUser());
                    x.image().bind(mHeadImg, headimg);
                }
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Starts the system crop activity on uri for a square result of w by h pixels, written as JPEG
     * to path, and reports back under request code nn. Every caller here passes 400, 400 and 259.
     */
    private void cropImageUri(Uri uri, int w, int h, int nn) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", w);
        // The 1 to 1 aspect with outputX and outputY both 400 gives a 400 by 400 pixel avatar.
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getUri(getContext(),new File(path)));
        // return-data false asks the crop app to leave the image out of the result Intent, so the
        // file at path is the only output.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, nn);
    }
}
