/*
 * Loads the URL passed as the "content" extra into a WebView and keeps any link the user follows
 * inside that same view; a missing or empty extra leaves a blank page.
 */
package com.solmedex.ec.ui.market;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;

@Deprecated
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String content;

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void findView() {
        webView = $(R.id.webView);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        content = getIntent().getStringExtra("content");
        Log.i("TAG", "loadData--type=" + content);
        if (content != null && !content.isEmpty()) {
            webView.loadUrl(content);
            // 设置Web视图
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    public void requestServer() {

    }
}
