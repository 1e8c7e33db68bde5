/*
 * Shows the ordering platform's account page: a round avatar from the locally stored user, the
 * customer name fetched from the server, and entry points to order lists, refunds, profile,
 * coupons, addresses and a service hotline. The four order-list buttons all open
 * PlatformOrderListActivity, each passing a different index from 0 to 3, while the other entries
 * start their activities directly. The hotline path runs from a confirmation dialog to CallTel,
 * which either dials at once or asks for the CALL_PHONE permission. The number is kept in a field
 * so that onRequestPermissionsResult can retry the same call after the user grants the permission.
 */
package com.solmedex.ec.ui.orderplatform;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderUserInfoReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderUserInfoResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

/**
 * 订货平台账户信息
 */

public class OrderAcctInfoFragment extends BaseFragment {
    /**
     * These views are assigned in findView, and every listener in regListener dereferences them,
     * so findView has to run before regListener.
     */
    private ImageView iv_headimg;
    private TextView tv_username;
    private TextView btn_orderlist;
    private TextView btn_ordernotprefund;
    private TextView btn_orderprefund;
    private TextView btn_ordernopayed;
    private TextView btn_orderrefund;
    private View v_userinfo;
    private View v_coupon;
    private View v_addrset;
    private View v_service;

    @Override
    protected int loadLayout() {
        return R.layout.layout_platform_order_acct;
    }

    @Override
    protected void findView(View view) {
        iv_headimg = $ (R.id.iv_headimg);
        tv_username = $ (R.id.tv_username);
        //我的订单
        btn_orderlist= $ (R.id.tv_orderlist);
        // The status buttons bind to tv_order01 to tv_order04. The first three open the order list
        // with index 1, 2 and 3, while the fourth opens the refund list instead.
        btn_ordernotprefund = $ (R.id.tv_order01);
        btn_orderprefund = $ (R.id.tv_order02);
        btn_ordernopayed = $ (R.id.tv_order03);
        btn_orderrefund= $ (R.id.tv_order04);


        v_userinfo = ($(R.id.v_userinfo));
        v_coupon = ($(R.id.v_coupon));
        v_addrset = ($(R.id.v_addrset));
        v_service = ($(R.id.v_service));
    }

    @Override
    protected void regListener() {
        btn_orderlist.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Index 0 belongs to the full order-list entry, and the status buttons below use 1
                // to 3.
                PlatformOrderListActivity.startActivity (getmContext (), 0);
            }
        });
        btn_ordernotprefund.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                PlatformOrderListActivity.startActivity (getmContext (), 1);
            }
        });
        btn_orderprefund.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                PlatformOrderListActivity.startActivity (getmContext (), 2);
            }
        });
        btn_ordernopayed.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                PlatformOrderListActivity.startActivity (getmContext (), 3);
            }
        });
        btn_orderrefund.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Refunds have their own activity and take no index.
                startActivity(new Intent(getmContext(),
                        RefundOrderListActivity.class));
            }
        });
        v_userinfo.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getmContext(), UserInfoEditActivity.class));
            }
        });
        v_coupon.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getmContext(), MallMyCouponActivity.class));
            }
        });
        v_addrset.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getmContext(), AddrManagerActivity.class));
            }
        });
        v_service.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The user is asked to confirm before anything is dialed.
                ShowCallServiceDialog();
            }
        });

    }

    @Override
    protected void loadData() {
        // 设置圆形头像
        if (UserDaoUtil.getUser() != null) {
            // The null check covers only the first getUser call. The circular option makes the
            // avatar render round, and with no stored user the image view is left as the layout
            // sets it.
            x.image ().bind (iv_headimg, UserDaoUtil.getUser ()
                    .getHeadImg (), new ImageOptions.Builder ()
                    .setCircular (true).build ());
        }
    }

    /**
     * Left empty. The server request for this page runs from onResume instead.
     */
    @Override
    public void requestServer() {

    }

    @Override
    public void onResume() {
        super.onResume ();
        // Fetching on every resume, rather than once in loadData, means a name changed on another
        // screen appears when the user comes back.
        getUserInfo ();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        HttpUtil.postByUser (new PlatformOrderUserInfoReq (),
                new HttpBaseCallback<PlatformOrderUserInfoResp> () {
                    @Override
                    public void onSuccess(PlatformOrderUserInfoResp result) {
                        // The name is written only when processHttpError reports a normal result.
                        // On error, the label keeps its previous text.
                        if (HttpErrorUtil.processHttpError (OrderAcctInfoFragment.this.getContext(), result)) {//正常业务处理
                            tv_username.setText (result.getData ().getCustname ());
                        }
                    }
                    // No loading dialog is opened for this request, so there is nothing to close
                    // here.
                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 显示客服电话拨打提示
     */
    private void ShowCallServiceDialog() {

        // The negative button only dismisses the dialog. The positive button dials through CallTel
        // first and then dismisses.
        Dialog dialog = new AlertDialog.Builder (getmContext ())
                .setMessage ("是否拨打客服电话：" + Constants.ServicePhoneNumber)
                .setTitle ("信息").setNegativeButton ("取消", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss ();
                    }
                }).setPositiveButton ("确定", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallTel (Constants.ServicePhoneNumber);
                        dialog.dismiss ();
                    }
                }).create ();
        dialog.show ();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Android6.0电话拨打兼容处理，常量申明
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    // 等待授权后拨打的号码
    private String phonenumber;

    /**
     * 电话拨打
     * @param phone
     */
    private void CallTel(String phone) {
        // A null or empty number shows a toast and returns before the field is written, so
        // phonenumber keeps its previous value.
        if (phone == null || phone.isEmpty ()) {
            ToastUtils.show (getContext (), "没有找到联系方式");
            return;
        }
        // The number is saved before the permission check so that onRequestPermissionsResult can
        // dial the same number after the user grants CALL_PHONE.
        phonenumber = phone;
        LogUtils.I ("NSB02","Call Number " +phone);
        // ACTION_CALL places the call directly instead of only opening the dialer, which is why
        // the CALL_PHONE permission is checked first.
        Intent intent = new Intent (Intent.ACTION_CALL, Uri.parse ("tel:" + phone));
        // 检测是否有拨号权限
        if (ActivityCompat.checkSelfPermission (getmContext (), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Android6.0申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale (getActivity (),
                    Manifest.permission.CALL_PHONE)) {
                // When the system says a rationale should be shown (the user has refused before),
                // only a toast appears and no request is made, so this call is dropped.
                ToastUtils.show (getContext (), "您需要放开拨号权限！");
                return;
            } else {
                // 申请拨打权限
                requestPermissions (
                        new String[] { Manifest.permission.CALL_PHONE },
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
                // Calling the fragment's requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult. Returning here defers dialing until then.
                return;
            }
        } else {// 有拨打电话权限
            // 启动拨号界面
            getContext ().startActivity (intent);
        }
    }

    /*
     * 开放拨号权限后的用户授权处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array (an interrupted request) is handled the same as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Going back through CallTel repeats the permission check, which now passes, and
                // then starts the call with the saved number.
                CallTel (phonenumber);
            } else { // 没同意
                ToastUtils.show (getContext (), "您已拒绝开放拨号权限！");
            }
        } else {
            // Request codes other than the call-permission one go to the base class unchanged.
            super.onRequestPermissionsResult (requestCode, permissions, grantResults);
        }

    }
}
