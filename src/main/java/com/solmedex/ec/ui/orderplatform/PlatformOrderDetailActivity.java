/*
 * Shows one order's details. It reads the order number from the launching intent and posts a
 * request for it. When the response passes the shared error check, the status text, goods list,
 * dispatch list, buyer fields and money fields are filled in. Two tab buttons switch between the
 * dispatch panel, which is shown first, and the goods panel. Calls to a phone number from dispatch
 * rows go through a CALL_PHONE permission check, and the number is kept in a field so it can be
 * dialed again once the permission result arrives. Goods rows whose refund flag is "1" open a
 * refund screen for that item.
 */
package com.solmedex.ec.ui.orderplatform;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.DispatchOrderDetailAdapter;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderDetailReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderDetailResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformOrderDetailActivity extends BaseActivity {

    private TitleBarView title;
    private TextView tv_orderstate;
    private TextView tv_user;
    private TextView tv_address;
    private TextView tv_ordermark;
    private TextView tv_ordertime;
    private TextView tv_orderyunfund;
    private TextView tv_prefund;
    private TextView tv_lastfund;
    private TextView tv_totalfund;
    private TextView tv_actionfund;
    private TextView tv_couponfund;
    private TextView tv_ordertotalfund;

    /**
     * Plain TextViews used as tab buttons; the selected one carries the tab background drawable
     * and the other has no background.
     */
    private TextView btn_transport;
    private TextView btn_orderdetail;
    private CommonListView goodlist;
    private CommonListView transportlist;
    /**
     * orderdetailview and transportview are shown one at a time by the tab buttons; noorderview is
     * made visible only when the dispatch list is null or empty.
     */
    private View orderdetailview;
    private View transportview;
    private View noorderview;

    /**
     * Launch helper that puts the order number under the "ordersn" extra, the same key
     * getOrderDetail reads back, so the two must stay in step.
     */
    public static void startActivity(Context context, String ordersn) {
        Intent intent = new Intent(context, PlatformOrderDetailActivity.class);
        intent.putExtra("ordersn", ordersn);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_platform_order_detail;
    }

    /**
     * The annotation is present because of the View.setBackground calls below.
     */
    @TargetApi(21)
    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.title);

        tv_orderstate = (TextView) $(R.id.tv_orderstate);
        tv_user = (TextView) $(R.id.tv_username);
        tv_address = (TextView) $(R.id.tv_address);
        tv_ordermark = (TextView) $(R.id.tv_ordermark);
        tv_ordertime = (TextView) $(R.id.tv_ordertime);

        tv_orderyunfund = (TextView) $(R.id.tv_feefund);
        tv_prefund = (TextView) $(R.id.tv_prefund);
        tv_lastfund = (TextView) $(R.id.tv_lastfund);
        tv_totalfund = (TextView) $(R.id.tv_totalfund);

        tv_actionfund = (TextView) $(R.id.tv_actionfund);
        tv_couponfund = (TextView) $(R.id.tv_couponfund);
        tv_ordertotalfund = (TextView) $(R.id.tv_ordertotalfund);

        btn_transport = (TextView) $(R.id.btn_transport);
        btn_orderdetail = (TextView) $(R.id.btn_orderdetail);

        goodlist = (CommonListView) $(R.id.good_list);
        transportlist = (CommonListView) $(R.id.list_transport);

        orderdetailview = $(R.id.order_detail_good);
        transportview = $(R.id.v_transport);
        noorderview = $(R.id.tv_noorder);

        title.setTitle("订单详情");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);

        // Opens on the dispatch tab: its panel is visible and its button is marked, the same state
        // the btn_transport click handler sets.
        transportview.setVisibility(View.VISIBLE);
        orderdetailview.setVisibility(View.GONE);

        btn_transport.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
        btn_orderdetail.setBackground(null);
    }

    @Override
    protected void regListener() {

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tab handler sets both panels and both button backgrounds, so the result does not
        // depend on which tab was showing before.
        btn_transport.setOnClickListener(new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View v) {
                transportview.setVisibility(View.VISIBLE);
                orderdetailview.setVisibility(View.GONE);
                btn_transport.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
                btn_orderdetail.setBackground(null);
            }
        });

        btn_orderdetail.setOnClickListener(new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View v) {
                transportview.setVisibility(View.GONE);
                orderdetailview.setVisibility(View.VISIBLE);
                btn_transport.setBackground(null);
                btn_orderdetail.setBackgroundResource(R.drawable.vpi__tab_unselected_holo);
            }
        });
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {

        // Only starts the network request; every view is filled later from the callback, in
        // UpdateView.
        getOrderDetail();
    }

    private void getOrderDetail() {
        String ordersn = getIntent().getStringExtra("ordersn");

        // A null or empty order number stops here with a toast and no request is sent, so the
        // layout stays unfilled.
        if (ordersn == null || ordersn.isEmpty()) {
            ToastUtils.show(getContext(), "无法获取订单号！");
            return;
        }

        PlatformOrderDetailReq req = new PlatformOrderDetailReq();
        req.setOrdersn(ordersn);
        HttpUtil.postByUser(req, new HttpBaseCallback<PlatformOrderDetailResp>() {
            @Override
            public void onSuccess(PlatformOrderDetailResp result) {
                // The data is rendered only when processHttpError returns true; otherwise this
                // callback changes nothing on screen, and onFinished does nothing either way.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    UpdateView(result.getData());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void UpdateView(PlatformOrderDetailResp.OrderDetail data) {
        // Only the goods list is required here. A null dispatch list is accepted and handled by
        // initDispatchListView, and an empty goods list also passes and is handled by
        // initGoodListView.
        if (data == null || data.getGoodsList() == null) {
            ToastUtils.show(getContext(), "无法获取订单数据！");
            return;
        }

        initOrderStateView(data.getButtonState());
        initGoodListView(data.getGoodsList());
        initDispatchListView(data.getDispatchList());

        // Plain string concatenation, so a null name, phone, prefix or address field appears as
        // the text "null".
        tv_user.setText(data.getBuyerName() + " " + data.getBuyerPhone());
        tv_address.setText("收货地址：" + data.getPrefix() + data.getBuyerAddr());
        tv_ordermark.setText(data.getRemark());
        tv_ordertime.setText(data.getOrderDT());

        tv_orderyunfund.setText(NumberFormatUtils.MoneyFormat(data.getLogisticsFund()));
        tv_prefund.setText(NumberFormatUtils.MoneyFormat(data.getTotalDepositFund()));
        tv_lastfund.setText(NumberFormatUtils.MoneyFormat(data.getTotalRemainFund()));
        tv_totalfund.setText(NumberFormatUtils.MoneyFormat(data.getTotalgoodsfund()));
        // The minus sign is put in front of whatever MoneyFormat returns, so a formatted discount
        // X is shown as "-X".
        tv_actionfund.setText("-" + NumberFormatUtils.MoneyFormat(data.getActFund()));
        tv_couponfund.setText("-" + NumberFormatUtils.MoneyFormat(data.getCouponFund()));
        tv_ordertotalfund.setText(NumberFormatUtils.MoneyFormat(data.getTotalFund()));
    }

    private void initDispatchListView(List<PlatformOrderDetailResp.DispatchDetail> dispatchList) {

        // Setting a null adapter clears any rows from an earlier call before the "no dispatch"
        // view is shown.
        if (dispatchList == null || dispatchList.isEmpty()) {
            transportlist.setAdapter(null);
            noorderview.setVisibility(View.VISIBLE);
            return;
        }

        noorderview.setVisibility(View.GONE);
        // A new adapter is made on each call; its callback only forwards phone taps, and
        // updateData is left empty.
        DispatchOrderDetailAdapter disAdapter = new DispatchOrderDetailAdapter(getContext());
        disAdapter.setDatas(dispatchList);
        transportlist.setAdapter(disAdapter);
        disAdapter.setAdapterCallBack(new DispatchOrderDetailAdapter.AdapterCallBack() {
            @Override
            public void updateData() {

            }

            @Override
            public void callTel(String phone) {
                CallTel(phone);
            }
        });
    }

    /**
     * The request code lets onRequestPermissionsResult recognise its own result. phonenumber keeps
     * the last number passed to CallTel so the call can be retried after the permission is
     * granted.
     */
    private final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private String phonenumber;
    private void CallTel(String phone) {
        if (phone == null || phone.isEmpty()) {
            ToastUtils.show(getContext(), "没有找到联系方式");
            return;
        }

        // Stored before the permission check, because when permission is missing the dialing
        // happens later, from onRequestPermissionsResult.
        phonenumber = phone;
        LogUtils.I("NSB02", "Call Number " + phone);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // There are three outcomes. If the permission is granted, the number is dialed at once. If
        // the system asks for a rationale, only a toast is shown and no request is made. Otherwise
        // the permission is requested, and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ToastUtils.show(getContext(), "您需要放开拨号权限！");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // Only the first result is checked, because exactly one permission was requested. On a
            // grant, CallTel runs again with the stored number; the check now passes and the call
            // starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallTel(phonenumber);
            } else {
                ToastUtils.show(getContext(), "您已拒绝开放拨号权限！");
            }
        } else {
            // Request codes other than the phone one go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initGoodListView(final List<PlatformOrderDetailResp.GoodDetail> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) {
            // A null adapter clears rows left over from an earlier call.
            goodlist.setAdapter(null);
            return;
        }

        // from and to pair up by index: pictures→iv_goodimg, names→tv_goodname, count→tv_goodnum,
        // prefund→tv_prefund, totalfund→tv_totalfund, isrefund→tv_refund, so both arrays must keep
        // the same order.
        final String[] from = new String[]{"pictures", "names", "count", "prefund", "totalfund", "isrefund"};
        final int[] to = new int[]{R.id.iv_goodimg, R.id.tv_goodname, R.id.tv_goodnum, R.id.tv_prefund, R.id.tv_totalfund, R.id.tv_refund};
        List<Map<String, Object>> data = new ArrayList<>();

        for (PlatformOrderDetailResp.GoodDetail good : goodsList) {
            Map<String, Object> item = new HashMap<>();
            // A null or empty image path becomes the "default" marker, which the view binder turns
            // into the built-in icon.
            if (good.getImgPath() != null && !good.getImgPath().isEmpty()) {
                item.put("pictures", good.getImgPath());
            } else {
                item.put("pictures", "default");
            }

            item.put("names", good.getGoodsName());
            // The cast to int drops any fraction, so a count of 3.0 becomes "x3" and 2.7 becomes
            // "x2", followed by the unit label looked up from the goods unit code.
            item.put("count", "x" + (int)good.getNum() + LoadDefaultAppData.getUnitByCode(good.getGoodsunit()));
            // the "isrefund" prefix lets the view binder tell the refund flag apart from other text
            item.put("isrefund","isrefund" + good.getIsrefund());
            item.put("prefund", "定金：" + NumberFormatUtils.MoneyFormat(good.getTotalDepositFund()));
            item.put("totalfund", "商品总价：" + NumberFormatUtils.MoneyFormat(good.getTotalFund()));

            data.add(item);
        }

        SimpleAdapter adapter = new SimpleAdapter(
                getContext(),
                data,
                R.layout.item_platform_order_good,
                from, to
        );

        // setViewValue returns true when it has set the view itself. It returns false to let
        // SimpleAdapter bind the value as plain text, which is what happens for the name, count
        // and price columns.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object datas, String textRepresentation) {
                LogUtils.I("NSB02","textRepresentation = " + textRepresentation);
                LogUtils.I("NSB02","data = " + datas);

                if ((view instanceof ImageView) && (datas instanceof String)) {
                    ImageView iv = (ImageView) view;
                    String path = (String) datas;

                    LogUtils.I("NSB02","path = " + path);

                    // "default" loads the bundled icon; any other string is treated as an image
                    // path and loaded through the xutils image loader.
                    if (path.equals("default")) {
                        iv.setImageResource(R.drawable.icon_default);
                    } else {
                        x.image().bind(iv, path);
                    }
                    return true;
                } else if (view instanceof TextView && (datas instanceof String)) {
                    TextView textView = (TextView) view;

                    String isrefund = (String) datas;

                    // Only strings built with the "isrefund" prefix take this branch; the other
                    // text columns fall through to return false.
                    if (isrefund != null && isrefund.startsWith("isrefund")) {

                        // substring(8) removes the 8-character prefix. For example, "isrefund1"
                        // leaves "1" and shows the refund label, while "isrefund0" or
                        // "isrefundnull" hides the view with INVISIBLE, which keeps its space in
                        // the row.
                        isrefund = isrefund.substring(8);
                        if (isrefund != null && isrefund.equals("1")) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("退货");
                        } else {
                            textView.setVisibility(View.INVISIBLE);
                        }
                        return true;
                    }

                }
                return false;
            }
        });
        goodlist.setAdapter(adapter);
        // A tap does something only when the position is inside goodsList and that item's refund
        // flag is "1"; it then opens the refund screen with the item's detail id as an int.
        goodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (goodsList != null && goodsList.size() > position) {
                    PlatformOrderDetailResp.GoodDetail good = goodsList.get(position);

                    if (good.getIsrefund() != null && good.getIsrefund().equals("1")) {
                        SingleGoodRefundActivity.startActivity(getContext(), good.getDetailId().intValue());
                    }

                }
            }
        });
    }

    /**
     * Maps the server's state code strings "1" to "49" to status labels, with many codes sharing a
     * label; for example "3" and "24" both show the shipped label. A null, empty or unlisted code
     * shows the abnormal-order label.
     */
    private void initOrderStateView(String orderstate) {
        if (orderstate == null || orderstate.isEmpty()) {
            tv_orderstate.setText("订单异常");
        } else {
            switch (orderstate) {
                case "1":
                    tv_orderstate.setText("等待买家自提");
                    break;
                case "2":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "3":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "4":
                    tv_orderstate.setText("等待买家付款");
                    break;
                case "5":
                    tv_orderstate.setText("等待买家自提");
                    break;
                case "6":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "7":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "8":
                    tv_orderstate.setText("买家支付失败");
                    break;
                case "9":
                    tv_orderstate.setText("等待买家付款");
                    break;
                case "10":
                    tv_orderstate.setText("订单已过期");
                    break;
                case "11":
                    tv_orderstate.setText("订单已关闭");
                    break;
                case "12":
                    tv_orderstate.setText("订单已完成");
                    break;
                case "13":
                    tv_orderstate.setText("待还款");
                    break;
                case "14":
                    tv_orderstate.setText("订单已完成");
                    break;
                case "15":
                    tv_orderstate.setText("拒绝收货");
                    break;
                case "16":
                    tv_orderstate.setText("待还款");
                    break;
                case "17":
                    tv_orderstate.setText("订单已完成");
                    break;
                case "18":
                    tv_orderstate.setText("拒绝收货");
                    break;
                case "19":
                    tv_orderstate.setText("交易关闭");
                    break;
                case "20":
                    tv_orderstate.setText("待审核");
                    break;
                case "21":
                    tv_orderstate.setText("待审核");
                    break;
                case "22":
                    tv_orderstate.setText("全部退货");
                    break;
                case "23":
                    tv_orderstate.setText("部分退货");
                    break;
                case "24":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "25":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "26":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "27":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "28":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "29":
                    tv_orderstate.setText("等待买家付款");
                    break;
                case "30":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "31":
                    tv_orderstate.setText("订单已完成");
                    break;
                case "32":
                    tv_orderstate.setText("订单已完成");
                    break;
                case "33":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "34":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "35":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "36":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "37":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "38":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "39":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "40":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "41":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "42":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "43":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "44":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "45":
                    tv_orderstate.setText("等待卖家发货");
                    break;
                case "46":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "47":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "48":
                    tv_orderstate.setText("卖家已发货");
                    break;
                case "49":
                    tv_orderstate.setText("卖家已发货");
                    break;
                default:
                    tv_orderstate.setText("订单异常");
                    break;
            }
        }
    }



}
