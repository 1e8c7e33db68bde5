/*
 * Shows a popup at the bottom of the host Activity that lets the user pick a picture from the
 * gallery or take one with the camera, dimming the host window while it is open. The constructor
 * inflates the layout and wires the clicks, showAsDropDown lowers the window alpha to 0.4, and the
 * dismiss listener sets it back to 1. Each button starts an activity for result on the host, with
 * 258 for the gallery and 257 for the camera. The host must therefore be an Activity that handles
 * those codes in onActivityResult. The camera writes its photo to temp.jpg at the external storage
 * root.
 */
package com.solmedex.ec.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.solmedex.ec.R;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.io.File;

public class SetPicPopWindows implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    private static final String TAG = "SetPicPopWindows";
    private boolean isOpen;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View view;

    public SetPicPopWindows(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.popup_sel_pic,
                null);
        // Full width and content height, so the popup spans the screen horizontally and is as tall
        // as its layout.
        mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // A fully transparent background. On older Android releases a PopupWindow is dismissed by
        // an outside touch only when it has a background drawable, so this keeps
        // setOutsideTouchable working.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();
        setListener();
        // Every dismissal, whether by a button, an outside touch, the back key or miss(), brings
        // the host window back to full opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroudAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole host window: 0.4 while the popup is shown and 1 after it is
     * dismissed. mContext must be an Activity, or the cast throws ClassCastException.
     */
    private void backgroudAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 初始化按钮监听事件
     */
    private void setListener() {
        // A tap on the popup's own background, outside the two buttons, closes it. The buttons
        // have their own listeners below, so their taps do not reach this one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.sel_photo).setOnClickListener(this);
        view.findViewById(R.id.open_camera).setOnClickListener(this);
    }

    private void initView() {

    }

    /**
     * Shows the popup at the bottom of the window that holds parent, not below parent, and dims
     * the host first.
     */
    public void showAsDropDown(View parent) {
        backgroudAlpha(0.4f);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    /**
     * Anchors the popup directly under view with no offset. Unlike showAsDropDown it does not dim
     * the host, though dismissal still sets the alpha to 1.
     */
    public void setPopupWidowDropDown(View view) {
        mPopupWindow.showAsDropDown(view, 0, 0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sel_photo:    //相册
                // ACTION_PICK with an image MIME type lets the user choose from any installed
                // gallery app. The chosen Uri comes back as the result Intent's data under code
                // 258.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");    //相片类型
                ((Activity) mContext).startActivityForResult(intent, 258);
                break;
            case R.id.open_camera:    //相机
                // When the permission is missing, a runtime request is made and the method returns
                // before dismiss, so the popup stays open and the user can tap again once granted.
                // openCamera runs only when the permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(mContext, "请到设置中打开拍照权限！");
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.CAMERA}, 257);
                    return;
                } else {
                    openCamera();
                }
                break;
            default:
                break;
        }
        // Reached after a gallery pick or a camera launch, so the popup closes once the outside
        // activity has been started.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void miss() {
        mPopupWindow.dismiss();
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    /**
     * Builds the capture intent only when external storage is mounted. Otherwise it shows a toast
     * and starts nothing.
     */
    private void openCamera() {//启动手机的照相功能
        String state = Environment.getExternalStorageState();//判断SD卡是否存在
        if (state.equals(Environment.MEDIA_MOUNTED)) {  //存在
            // Only ActivityNotFoundException, thrown when no app handles image capture, is caught.
            // Any other exception propagates to the click handler.
            try {
                // The external storage root. mkdirs creates it first in case it does not exist.
                File sdcard = new File(Environment.getExternalStorageDirectory().getPath());
                if (!sdcard.exists()) {
                    sdcard.mkdirs();
                }
                LogUtils.D(TAG,"openCamera  mkdir path = "+sdcard.getPath());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动照相的Intent
                //创建图像文件的临时文件
                File tempFile = new File(sdcard, "temp.jpg");
                Uri uri = AppUtil.getUri(OkHttpUtils.getContext(), tempFile);
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write the full photo to temp.jpg instead of
                // returning a thumbnail. The host reads the photo back from that same file for
                // code 257.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                ((Activity) mContext).startActivityForResult(intent, 257);
                LogUtils.D(TAG,"startActivityForResult to camera");
            } catch (ActivityNotFoundException anfe) {//如果没找到相机
                //提示错误
                Toast.makeText(mContext, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {  //不存在
            Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

}
