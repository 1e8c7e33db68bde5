/*
 * Shows one kind of platform order in a pull-to-refresh list that loads 15 orders per page from
 * the server, with the order kind taken from the fragment argument "code". Pull-down, pull-up,
 * onResume and the adapter's refresh callback all share the page counter index: resets clear datas
 * and restart at page 1, and each request takes the current page and advances the counter, which
 * is rolled back when a page is empty or fails. The adapter also calls back to dial a number,
 * asking for CALL_PHONE first if needed, and to put an order's goods into the cart, after which a
 * broadcast is sent and the host activity closes.
 */
package com.solmedex.ec.ui.orderplatform;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.PlatformOrderListAdapter;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.PlatformOrder;
import com.solmedex.ec.bean.PlatformOrderGood;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartAddOrderGoodsReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberIncreaseReq;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderQueryReq;
import com.solmedex.ec.http.resp.orderplatform.CartAddOrderGoodsResp;
import com.solmedex.ec.http.resp.orderplatform.OrderNumberIncreaseResp;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

public class OrderListFragment extends BaseFragment {
    //请求码
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * 订单列表
     */
    private PullToRefreshListView mListview;
    /**
     * 页码
     */
    private int index = 1;
    private PlatformOrderListAdapter mListAdapter;
    /**
     * 无订单时的提示
     */
    private TextView content;
    /**
     * 无订单时的提示布局
     */
    private View mMore;
    /**
     * 订单类型
     */
    private String mOrderType;
    /**
     * Orders loaded so far across pages; stays null until the first non-empty page arrives, so
     * every reset checks for null before clearing.
     */
    private List<PlatformOrder> datas;
    /**
     * Number from the last CallTel with a non-empty phone, kept so the call can be retried once
     * the permission result arrives.
     */
    private String phonenumber;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_platform_order_listview;
    }

    @Override
    protected void findView(View view) {
        mListview = (PullToRefreshListView) view.findViewById(R.id.order_page_listview);
        mMore = view.findViewById(R.id.back_rl);
        content = (TextView) view.findViewById(R.id.tv_content);
        mListAdapter = new PlatformOrderListAdapter(getmContext());
        mListview.setAdapter(mListAdapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts paging: page 1 is requested next and the old rows are dropped
                // so the new first page is not combined with them.
                index = 1;
                if (datas != null) {
                    datas.clear();
                }
                postHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests page index, which postHttpData already advanced past the last
                // page asked for.
                postHttpData();
            }

        });
        mListAdapter.setRefreshDataList(new PlatformOrderListAdapter.AdapterCallBack() {

            @Override
            public void updateData() {
                // The adapter asks for a full reload, handled the same way as pull-down.
                index = 1;
                if (datas != null) {
                    datas.clear();
                }
                postHttpData();
            }

            @Override
            public void callTel(String phone) {
                CallTel(phone);
            }

            @Override
            public void AddGoodToCart(PlatformOrder order) {
                AddOrderGoodToCart(order);
            }
        });
    }

    /**
     * Turns an order's goods into an array of sale ids and posts them; a single id goes through
     * OrderNumberIncreaseReq, two or more through CartAddOrderGoodsReq. A null order or an order
     * without goods only shows a toast and sends nothing.
     */
    private void AddOrderGoodToCart(PlatformOrder order) {
        if (order == null) {
            ToastUtils.show(getmContext(), "订单数据错误");
        } else {
            List<PlatformOrderGood> goods = order.getGoodsList();
            if (goods == null || goods.isEmpty()) {
                ToastUtils.show(getmContext(), "无法获取该订单的商品");
            } else {
                // For example, goods with sale ids 7 and 9 give [7, 9] and take the multi-item
                // request.
                int[] goodids = new int[goods.size()];
                for (int i = 0; i < goods.size(); i++) {
                    goodids[i] = goods.get(i).getGoodsaleid();
                }
                if (goodids != null && goodids.length > 0) {
                    if (goodids.length == 1) {
                        OrderNumberIncreaseReq req = new OrderNumberIncreaseReq();
                        req.setSaleids(goodids[0]);
                        HttpUtil.postByUser(req, new HttpBaseCallback<OrderNumberIncreaseResp>() {

                            @Override
                            public void onSuccess(OrderNumberIncreaseResp result) {
                                // Only when processHttpError accepts the response is the cart
                                // broadcast sent and the host activity closed; otherwise the
                                // screen stays as it is.
                                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                                    getmContext().sendBroadcast(new Intent("com.solmedex.ec.gotocart"));
                                    AppManager.getInstance().killActivity(getActivity());
                                }
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    } else {
                        CartAddOrderGoodsReq req = new CartAddOrderGoodsReq();
                        req.setSaleids(goodids);
                        HttpUtil.postByUser(req, new HttpBaseCallback<CartAddOrderGoodsResp>() {

                            @Override
                            public void onSuccess(CartAddOrderGoodsResp result) {
                                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                                    getmContext().sendBroadcast(new Intent("com.solmedex.ec.gotocart"));
                                    AppManager.getInstance().killActivity(getActivity());
                                }
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    }

                } else {
                    ToastUtils.show(getmContext(), "无法获取该订单的商品");
                }
            }
        }
    }

    /**
     * Requests the current page of orders for mOrderType and advances index straight away, so a
     * request for page 1 leaves index at 2. Empty, rejected or failed responses step index back by
     * one, never below 1, so the next pull-up asks for the same page again.
     */
    protected void postHttpData() {
        PlatformOrderQueryReq platformOrderQueryReq = new PlatformOrderQueryReq();
        platformOrderQueryReq.setPage(index++);
        platformOrderQueryReq.setRows(15);
        platformOrderQueryReq.setQuerytype(mOrderType);
        HttpUtil.postByUser(platformOrderQueryReq, new HttpBaseCallback<PlatformOrderQueryResp>() {
            @Override
            public void onSuccess(PlatformOrderQueryResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (result.getData() == null || result.getData().isEmpty()) {
                        // Example: page 1 comes back empty, index goes from 2 back to 1, and the
                        // no-orders hint shows with the adapter emptied; an empty page 3 only
                        // moves index from 4 to 3 and leaves the list as it is.
                        index = index > 1 ? --index : index;
                        if (index == 1) {
                            mMore.setVisibility(View.VISIBLE);
                            mMore.setFocusable(false);
                            content.setText("亲，您的还没有订单,再接再励...");
                            mListAdapter.setDatas(null);
                        }
                        return;
                    }
                    mMore.setVisibility(View.GONE);
                    // The new page is combined into datas through TUtils.addData and the result is
                    // handed to the adapter.
                    datas = TUtils.addData(datas, result.getData());
                    mListAdapter.setDatas(datas);
                } else {
                    index = index > 1 ? --index : index;
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh indicator once the request is done.
                mListview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                index = index > 1 ? --index : index;
                // The network hint replaces the list only when no orders have been loaded;
                // otherwise the rows already shown stay.
                if (datas == null || datas.isEmpty()) {
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getmContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The order type comes from the "code" argument; a missing value shows a toast and falls
        // back to "0". getArguments() must be non-null here.
        mOrderType = getArguments().getString("code");
        if (mOrderType == null) {
            ToastUtils.show(getmContext(), "参数错误");
            mOrderType = "0";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning to this screen shows fresh orders.
        index = 1;
        if (datas != null) {
            datas.clear();
        }
        postHttpData();
    }

    @Override
    public void requestServer() {
    }

    /**
     * Dials phone directly with ACTION_CALL when CALL_PHONE is granted. Without it, either a toast
     * asks the user to allow it, when a rationale should be shown, or the permission is requested
     * and the call resumes in onRequestPermissionsResult with the stored phonenumber. A null or
     * empty phone only shows a toast.
     */
    private void CallTel(String phone) {
        if (phone != null && !phone.isEmpty()) {
            phonenumber = phone;
            LogUtils.I("NSB02", "Call Number " + phone);
            Intent intent = new Intent(
                    // 调用系统的拨号服务实现电话拨打功能
                    // 封装一个拨打电话的intent，并且将电话号码包装成一个Uri对象传入

                    Intent.ACTION_CALL, Uri.parse("tel:" + phone));

            // 调用上面这个intent实现拨打电话，必须要內置这个权限
            // 如果有权限的话，那么系统会把你的拨号界面直接跳过，呼出电话，这里我们就享受到系统打电话的权限了
            if (ActivityCompat.checkSelfPermission(getmContext(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {

                    ToastUtils.show(getContext(), "您需要放开拨号权限！");

                } else {
                    //申请CALL_PHONE权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
                // Stops here; nothing is dialed until the permission result comes back.
                return;
            } else {
                getContext().startActivity(intent);
            }
        } else {
            ToastUtils.show(getContext(), "没有找到联系方式");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallTel(phonenumber);
                } else {
                    // Permission Denied
                    ToastUtils.show(getContext(), "您已拒绝开放拨号权限！");
                }
                break;
            default:
                // Other request codes go to the fragment's default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
