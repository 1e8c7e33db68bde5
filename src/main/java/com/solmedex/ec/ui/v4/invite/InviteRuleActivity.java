/*
 * Shows the activity rules as a web page under a fixed title. findView sets up the WebView for
 * single-column layout, zoom, wide viewport, overview mode and JavaScript, then loads one fixed
 * page. The other lifecycle hooks are empty.
 */
package com.solmedex.ec.ui.v4.invite;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.view.TitleBarView;

public class InviteRuleActivity extends BaseActivity {

	private TitleBarView title;
	private WebView web;

	@Override
	protected int loadLayout() {
		return R.layout.activity_invite_rule;
	}

	@Override
	protected void findView() {
		title = $(R.id.title);
		title.setBaseType(this, "活动规则");

		web = $(R.id.webView);
		WebSettings webSettings = web.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webSettings.setJavaScriptEnabled(true);// 支持JavasScript
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		web.loadUrl("http://www.store.example/goods/html/activeRule.html");

		// Loading the URL in the same view and returning true keeps every followed link inside
		// this WebView rather than passing it to another app.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void regListener() {

	}

	@Override
	public void requestServer() {

	}
}
