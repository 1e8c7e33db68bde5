/*
 * Shows the shipment tracking for one order, whose order number arrives as the "orderSN" intent
 * extra set by startActivity. requestServer, which the pull-to-refresh listener also calls, posts
 * a logistics-detail request. Its response sets the tracking number, starts a second request that
 * turns the carrier code into a display name, and parses a JSON detail string into ExpressModel,
 * whose address list feeds the TimelineAdapter2 timeline. A response with empty or unparseable
 * detail closes the screen with a toast. The loading dialog shown before the detail request is
 * hidden in that request's onFinished, together with ending the pull-to-refresh animation.
 */
package com.solmedex.ec.ui.acct.v2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.TimelineAdapter2;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.ExpressModel;
import com.solmedex.ec.bean.v2.LogisticsCompanyItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.v2.LogisticsDetailReq;
import com.solmedex.ec.http.req.base.v2.CompanyInfoQuery2Req;
import com.solmedex.ec.http.resp.acct.v2.LogisticsDetailResp;
import com.solmedex.ec.http.resp.base.v2.CompanyInfoQuery2Resp;
import com.solmedex.ec.ui.popwindow.LoadingDialog;
import com.solmedex.ec.utils.FastJsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.ClipboardUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

public class KuaidiActivity2 extends BaseActivity {
    private TitleBarView titleBarView;
    private CommonListView listView;
    private PullToRefreshScrollView scrollView;
    private TimelineAdapter2 mAdapter;
    private LoadingDialog loadingDialog;
    // 物流公司
    private TextView logistics_company;
    // 物流单号
    private TextView logistics_code;

    private ImageView bg_main;
    //物流订单号
    private String sendorderno;
    private RelativeLayout rl_kuaidi;
    private TextView btn_copy;

    /**
     * Order number read from the intent in loadData and used as the only input to the
     * logistics-detail request; getStringExtra gives null when the screen was started without the
     * "orderSN" extra.
     */
    private String orderSN;

    @Override
    protected int loadLayout() {
        return R.layout.activity_kuaidi2;
    }

    /**
     * The extra key "orderSN" written here must match the key loadData reads back.
     */
    public static void startActivity(Context context, String orderSN) {

        Intent intent = new Intent(context, KuaidiActivity2.class);
        intent.putExtra("orderSN", orderSN);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        titleBarView = (TitleBarView) $(R.id.kd_titlebar);
        listView = (CommonListView) $(R.id.kd_listview);
        listView.setVisibility(View.VISIBLE);
        scrollView = (PullToRefreshScrollView) $(R.id.kuaidi_scrollView);
        logistics_company = (TextView) $(R.id.logistics_company);
        logistics_code = (TextView) $(R.id.logistics_code);
        bg_main = (ImageView) $(R.id.bg_main);
        rl_kuaidi = (RelativeLayout) $(R.id.rl_kuaidi);
        btn_copy = (TextView) $(R.id.btn_copy);
        // Kept in a field so getTimelineData can show it before posting and the request's
        // onFinished can hide it.
        loadingDialog = getLoadingDialog();
    }

    @Override
    protected void regListener() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestServer();
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tracking number stored by the most recent successful detail response.
                ClipboardUtils.copy(sendorderno);
                ToastUtils.show(KuaidiActivity2.this,"复制成功！");
            }
        });
    }

    @Override
    protected void loadData() {
        titleBarView.setBaseType(this, "物流详情");
        orderSN = getIntent().getStringExtra("orderSN");
        mAdapter = new TimelineAdapter2(getContext());
        listView.setAdapter(mAdapter);
        // The header container has a size only after layout, so the background image is resized
        // from a global-layout callback and not directly here.
        rl_kuaidi.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once; without it every later
                // layout pass would replace the image's layout params again.
                rl_kuaidi.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = rl_kuaidi.getMeasuredWidth();
                int h = rl_kuaidi.getMeasuredHeight();
                // The background spans the full width and takes the container's measured height,
                // so a header measured at 480 pixels tall gives a 480-pixel-tall background. The
                // params type has to match bg_main's parent layout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
                bg_main.setLayoutParams(params);
            }
        });
    }

    @Override
    public void requestServer() {
        LogUtils.I("TAG", "     requestServer     START");
        getTimelineData(orderSN);
    }

    /**
     * 请求服务器获取物流信息
     */
    protected void getTimelineData(String orderSN) {

        // Shown before the request is posted and hidden in onFinished below.
        loadingDialog.show();
        LogisticsDetailReq req = new LogisticsDetailReq();
        req.setOrderSn(orderSN);

        HttpUtil.postByUser(req, new HttpBaseCallback<LogisticsDetailResp>() {

            @Override
            public void onSuccess(LogisticsDetailResp result) {
                // The response is handled only when processHttpError returns true; otherwise
                // nothing on screen changes here.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // The carrier name comes from a separate request, so the company label can
                    // fill in after the tracking number and the timeline.
                    getCurrentCompany(result.getSendcomcode());
                    sendorderno  = result.getSendorderno();
                    logistics_code.setText("物流单号：" + sendorderno);
                    // An empty detail string means there are no tracking events, so the user gets
                    // a toast and the screen closes instead of showing an empty timeline.
                    if (StringUtils.isEmpty(result.getDetail())) {
                        ToastUtils.show(getContext(), "暂无物流信息");
                        finish();
                    } else {
                        ExpressModel model = null;
                        try {
                            // Detail holds a JSON document. A parse exception closes the screen,
                            // and the return keeps the null-model branch below from showing a
                            // second toast and calling finish again.
                            model = FastJsonUtil.jsonToBean(result.getDetail(), ExpressModel.class);
                        } catch (Exception e) {
                            ToastUtils.show(getContext(), "物流信息有误");
                            finish();
                            e.printStackTrace();
                            return;
                        }

                        // A null model or a null address list is handled the same way as empty
                        // detail.
                        if (model != null && model.getAddress() != null) {
                            mAdapter.setData(model.getAddress());
                        } else {
                            ToastUtils.show(getContext(), "暂无物流信息");
                            finish();
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
                loadingDialog.hide();
                // Ends the pull-to-refresh animation started by a pull, whichever branch onSuccess
                // took.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    /**
     * 确定当前物流公司获取名称
     */
    protected void getCurrentCompany(final String code) {
        // With no carrier code there is nothing to match, so no request is sent and the company
        // label keeps its layout text.
        if (code == null) {
            return;
        }
        CompanyInfoQuery2Req req = new CompanyInfoQuery2Req();
        // Fetches page 1 with up to 300 rows and searches it locally. A carrier not among those
        // rows is never found, and the label stays unchanged.
        req.setPage(1);
        req.setRows(300);

        HttpUtil.postByUser(req, new HttpBaseCallback<CompanyInfoQuery2Resp>() {

            @Override
            public void onSuccess(CompanyInfoQuery2Resp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        for (LogisticsCompanyItem item : result.getData()) {
                            // Codes are compared with equals, so matching is exact and
                            // case-sensitive, and the first matching item sets the label.
                            if (code.equals(item.getCode())) {
                                logistics_company.setText("物流公司：" + item.getName());
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

}
