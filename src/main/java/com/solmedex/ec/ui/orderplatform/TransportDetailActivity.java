/*
 * Shows the dispatch records for one order and lets the user phone a contact listed in them.
 * startActvity passes the order number as the "ordersn" extra, and loadData reads it back and
 * posts an OrderDispatchQueryReq. A non-empty result fills DispatchOrderListAdapter; anything else
 * shows the empty-state view. The adapter's callTel callback leads to CallTel, which dials at once
 * when CALL_PHONE is granted and otherwise asks for it. The number is kept in phonenumber so
 * onRequestPermissionsResult can retry the call after a grant.
 */
package com.solmedex.ec.ui.orderplatform;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.DispatchOrderListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.OrderDispatchQueryReq;
import com.solmedex.ec.http.resp.orderplatform.OrderDispatchQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

public class TransportDetailActivity extends BaseActivity {
    private TitleBarView title;
    private CommonListView listView;
    private DispatchOrderListAdapter adapter;
    private View noorderview;

    private String ordersn;
    /**
     * Ties the requestPermissions call in CallTel to the matching branch in
     * onRequestPermissionsResult; results with any other code are passed to the superclass.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;//设置请求标记
    /**
     * Holds the number from the last CallTel call with a non-empty argument, so the call can be
     * retried once the permission result arrives.
     */
    private String phonenumber;

    @Override
    protected int loadLayout() {
        return R.layout.activity_transport_detail;
    }

    /**
     * The extra key written here must match the one read in loadData.
     */
    public static void startActvity(Context context,String ordersn) {
        Intent intent = new Intent(context,TransportDetailActivity.class);
        intent.putExtra("ordersn",ordersn);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        title = $(R.id.title);
        listView = $(R.id.list);
        noorderview = $(R.id.tv_noorder);

        title.setTitle("配送单详情");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);

        // The adapter and the views are created here; regListener and the response handler use
        // them, so they rely on findView having run first.
        adapter = new DispatchOrderListAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setAdapterCallBack(new DispatchOrderListAdapter.AdapterCallBack() {
            @Override
            public void updateData() {

            }

            @Override
            public void callTel(String tel) {
                CallTel(tel);
            }
        });
    }

    @Override
    protected void loadData() {
        // A missing extra gives null, which getOrderTransportDetailData treats the same as an
        // empty order number.
        ordersn = getIntent().getStringExtra("ordersn");
        getOrderTransportDetailData(ordersn);
    }

    @Override
    public void requestServer() {

    }

    /**
     * 根据订单查询配送单状态并显示
     */
    private void getOrderTransportDetailData(String ordersn) {
        if(ordersn != null && !ordersn.isEmpty()) {
            OrderDispatchQueryReq req = new OrderDispatchQueryReq();
            req.setOrdersn(ordersn);
            HttpUtil.postByUser(req, new HttpBaseCallback<OrderDispatchQueryResp>() {
                @Override
                public void onSuccess(OrderDispatchQueryResp result) {
                    // The list and the empty view change only when processHttpError returns true;
                    // otherwise the screen keeps its current state.
                    if(HttpErrorUtil.processHttpError(getContext(),result)) {
                        // A null or empty list shows the empty view; a non-empty list hides it and
                        // hands the rows to the adapter.
                        if(result.getDataList() != null && !result.getDataList().isEmpty()){
                            noorderview.setVisibility(View.GONE);
                            adapter.setDatas(result.getDataList());
                        }else{
                            noorderview.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            // No request is sent for a null or empty order number; only the empty view is shown.
            noorderview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 联系方式调用
     */
    private void CallTel(String phonenum) {
        if (phonenum != null && !phonenum.isEmpty()) {
            this.phonenumber = phonenum;
            LogUtils.I("NSB02", "Call Number " + phonenum);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenum));
            // The intent is built before the check but is started only in the granted branch.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要向用户解释为什么需要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    // In this branch only the toast appears and no permission request is made, so
                    // this tap shows no system dialog.
                    ToastUtils.show(getContext(), "您需要放开拨号权限！");
                } else {
                    //请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                //如果权限已经申请过，直接拨打电话
                getContext().startActivity(intent);
            }
        } else {
            ToastUtils.show(getContext(), "没有找到联系方式");
        }
    }

    /**
     * 申请权限回调方法
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as on an interrupted request, falls into the denial branch.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // 判断是否开启拨号权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retries with the stored number; CallTel checks the permission again, finds it
                // granted and starts the call.
                CallTel(phonenumber);
            } else {
                ToastUtils.show(getContext(), "您已拒绝开放拨号权限！");
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
