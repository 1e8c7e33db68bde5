/*
 * setUrl only stores the string, and the page is loaded in loadData, so a url set later is not
 * shown until loadData runs again.
 */
package com.solmedex.ec.ui.v2.local;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragment;

/**
 * The goods' picture-and-text description page of the old detail screen. The url is set before
 * the fragment is shown and loaded once its view exists.
 */
public class GoodsDetailHtmlFragment extends BaseFragment {
    private WebView mWebView;
    private String mUrl;

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_goods_detail_html;
    }

    @Override
    protected void findView(View view) {
        mWebView = $(R.id.webView);
    }

    @Override
    protected void regListener() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        // With no url set, the WebView stays blank.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void requestServer() {

    }
}
