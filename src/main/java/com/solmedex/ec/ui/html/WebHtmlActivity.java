/*
 * The startActivity overloads put the url, title, image address and share flag into the intent.
 * loadData reads them, sets the title bar, adds the share button when asked, and then loads the
 * page. regListener keeps navigation inside the WebView and passes page titles to the bar, while
 * onKeyDown walks back through the history.
 */
package com.solmedex.ec.ui.html;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.popupwindow.SharePopup;

/**
 * Shows a web page (banners, activities, pushed links, the About page) under the title bar. Links
 * open in the same view and back goes back through them first. Without a title the page's own
 * title is shown. A page opened with a share picture, or with isShare, has a share button.
 */
public class WebHtmlActivity extends BaseActivity {
    private TitleBarView mTitleView;
    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private String mImgUrl;

    public static void startActivity(Context c, String url, String title, boolean isNewTask) {
        startActivity(c, url, title, null, isNewTask, false);
    }

    /**
     * This overload always turns sharing on, even when imgurl is null.
     */
    public static void startActivity(Context c, String url, String title, String imgurl, boolean isNewTask) {
        startActivity(c, url, title, imgurl, isNewTask, true);
    }

    public static void startActivity(Context c, String url, String title, boolean isNewTask, boolean isShare) {
        startActivity(c, url, title, null, isNewTask, isShare);
    }

    /**
     * Every overload ends here, so these extra keys must match the ones loadData reads.
     */
    private static void startActivity(Context c, String url, String title, String imgurl, boolean isNewTask, boolean isShare) {
        Intent intent = new Intent(c, WebHtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("imgurl", imgurl);
        intent.putExtra("isShare", isShare);
        // Needed when c is not an Activity, such as an application or receiver context, because
        // Android requires a new task in that case.
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_html;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.title);
        mWebView = $(R.id.webView);
    }

    @Override
    protected void regListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps it in this WebView, so it enters
                // the history that onKeyDown walks back through.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty passed title counts as none, so both null and "" let the page's own
                // title replace it.
                if (mTitle == null || mTitle.isEmpty()) {
                    mTitleView.setTitle(title);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        mImgUrl = getIntent().getStringExtra("imgurl");
        // The bar never receives null; a missing title shows blank until onReceivedTitle fills it.
        mTitleView.setBaseType(this, mTitle == null ? "" : mTitle);
        if (getIntent().getBooleanExtra("isShare", false)) {
            mTitleView.setRightText(R.string.dlg_share);
            mTitleView.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is read from the page at tap time, not from mTitle, and is passed
                    // to the popup twice. mImgUrl may be null here.
                    String title = mWebView.getTitle();
                    new SharePopup(WebHtmlActivity.this, title, mUrl, mImgUrl, title, 0).showPopup(v);
                }
            });
        }
        // JavaScript is switched on before loadUrl, so the first page already runs with it.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A null or empty url leaves the view blank.
        if (mUrl != null && !mUrl.isEmpty()) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void requestServer() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the in-view history first; only when none is left does the default
        // action close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
