/*
 * Shows parcel tracking for the courier code and tracking number passed in the launching Intent. A
 * pull-to-refresh calls requestServer, which loads a JSON query URL into a hidden WebView with
 * JavaScript enabled. When that page finishes loading, injected script hands the page body to
 * InJavaScriptLocalObj.showSource, which parses it and posts a message to kdHandler. On the main
 * thread, kdHandler then either fills the timeline list through loadListView or falls back to a
 * visible web tracking page through loadWeb. The parsed rows pass between these steps through the
 * shared list field.
 */
package com.solmedex.ec.ui.acct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.TimelineAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.utils.KuaidiUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;
import java.util.Map;

/**
 * 描述： 物流查询
 */
@SuppressLint("JavascriptInterface")
public class KuaidiActivity extends BaseActivity {

    private WebView webView;
    private TitleBarView titleBarView;
    private CommonListView listView;
    /**
     * Courier code from the "comNo" extra; combined with kdNo to build both the JSON query URL and
     * the web fallback URL.
     */
    private String comNo;
    private String kdNo;
    private PullToRefreshScrollView scrollView;
    private View mBackContent;
    /**
     * Tracking rows written by showSource on the JavaScript bridge thread and read by loadListView
     * after kdHandler receives KD_What_Json; null until a parse succeeds.
     */
    private List<Map<String, Object>> list;

    /**
     * Message codes sent from showSource to kdHandler: KD_What_Json means the parse succeeded,
     * KD_What_Web means fall back to the web page.
     */
    private final int KD_What_Json = 1;
    private final int KD_What_Web = 2;

    //handler用来接收JavaScript里面的消息
    private Handler kdHandler = new Handler() {
        // Methods exposed with @JavascriptInterface are called on a WebView background thread, so
        // view changes are routed through this handler to run on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KD_What_Json://查询物流成功
                    loadListView();
                    break;
                case KD_What_Web://查询物流失败，引导跳转到web端
                    loadWeb();
                    break;
            }
        }
    };

    /**
     * Launch helper; the extra keys "comNo" and "kdNo" must match the ones loadData reads back.
     */
    public static void startActivity(Context context, String comNo, String kdNo) {
        Intent intent = new Intent(context, KuaidiActivity.class);
        intent.putExtra("comNo", comNo);
        intent.putExtra("kdNo", kdNo);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_kuaidi;
    }

    @Override
    protected void findView() {
        webView = (WebView) $(R.id.kd_webView);
        titleBarView = (TitleBarView) $(R.id.kd_titlebar);
        listView = (CommonListView) $(R.id.kd_listview);
        // The WebView stays invisible while it only fetches JSON; loadWeb makes it visible once
        // the fallback page has loaded.
        webView.setVisibility(View.INVISIBLE);
        mBackContent = $(R.id.back_rl);
        scrollView = $(R.id.kuaidi_scrollView);
    }

    @Override
    protected void regListener() {
        // A click anywhere on the title bar closes the screen.
        titleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each pull re-runs the whole JSON query through requestServer.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestServer();
            }
        });
    }

    @Override
    protected void loadData() {
        titleBarView.setTitle("快递查询");
        titleBarView.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        titleBarView.setTitleTextSize(18);
        titleBarView.setBackgroundColor(getResources().getColor(R.color.color_head_top_title));

        // The extras are read here and passed as they are to the KuaidiUtil URL builders; a null
        // arrives when an extra was not supplied.
        Intent intent = getIntent();
        comNo = intent.getStringExtra("comNo");
        kdNo = intent.getStringExtra("kdNo");
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void requestServer() {
        LogUtils.I("TAG", "     requestServer     START");
        webView.getSettings().setJavaScriptEnabled(true);//开启Java交互
        // Exposes InJavaScriptLocalObj to page scripts as window.local_obj; the script injected in
        // onPageFinished depends on this exact name.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");//自定义类转为js
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // The body of the page loaded from this URL is what onPageFinished hands to showSource for
        // parsing.
        webView.loadUrl(KuaidiUtil.getJsonUrl(comNo, kdNo));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps navigation inside the WebView: the client loads the new URL itself and
                // returns true, so no other app handles the link.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs a script in the loaded page that passes document.body.innerHTML to
                // showSource, the hand-off from the page to Java.
                view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
                super.onPageFinished(view, url);
                // The refresh spinner stops here, before showSource's result has reached
                // kdHandler.
                scrollView.onRefreshComplete();
                LogUtils.I("TAG", "requestServer     END");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    //自定义类转为js
    class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Success needs element 0 to read "0" and element 1 to be non-null; element 1 is then
            // taken as the row list. For example {"0", rows} goes to the list, while null, {"1",
            // rows} or {"0", null} fall back to the web page.
            Object[] objs = KuaidiUtil.getJsonObj(html, KuaidiUtil.getActionCode());
            if (objs != null && objs[0] != null && "0".equals(objs[0].toString()) && objs[1] != null) {//查询成功
                list = objs[1] == null ? null : (List<Map<String, Object>>) objs[1];
                kdHandler.sendEmptyMessage(KD_What_Json);
            } else {//跳转到web端
                kdHandler.sendEmptyMessage(KD_What_Web);
            }
        }
    }

    private void loadListView() {
        LogUtils.I("TAG", "loadListView === ");
        // If the status is successful but the list is null or empty, both the WebView and the list
        // are hidden, and the empty-state panel is shown with a toast.
        if (list != null && !list.isEmpty()) {
            webView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setDividerHeight(0);
            // A new adapter is built on every successful refresh instead of updating an existing
            // one.
            TimelineAdapter timelineAdapter = new TimelineAdapter(this, list);
            listView.setAdapter(timelineAdapter);
        } else {
            webView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            mBackContent.setVisibility(View.VISIBLE);
            ToastUtils.show(getContext(),"亲，您当前没有物流信息可查询");
        }

    }

    private void loadWeb() {
        // Replacing the client drops requestServer's onPageFinished hook, so the fallback page is
        // shown to the user and not parsed again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView becomes visible only at this point, so the fallback page appears
                // once it has loaded.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8"); //页面编码格式
        webSettings.setBuiltInZoomControls(true);
        // Loads the readable tracking page for the same courier code and tracking number.
        webView.loadUrl(KuaidiUtil.getWebUrl(comNo, kdNo));
        LogUtils.I("TAG", "loadWeb === ");
    }


}
