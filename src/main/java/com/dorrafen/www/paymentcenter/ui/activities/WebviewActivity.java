/*
 * Shows a title header above a WebView that loads a URL given in the launching Intent. Callers
 * start it through launch, which stores the title and URL under ARGS_TITLE and ARGS_URL. onCreate
 * inflates the layout and binds the views, installs both WebView clients, then reads the extras
 * and applies them. JavaScript alert() calls appear in the app's CustomDialog, and a page whose
 * SSL certificate fails is cancelled instead of loaded.
 */
package com.dorrafen.www.paymentcenter.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.view.PaymentCenterHeader2;
import com.dorrafen.www.paymentcenter.R;

public class WebviewActivity extends BaseActivity {

    private String mTitle;
    private String mUrl;
    PaymentCenterHeader2 mHeaderPch2;
    WebView mWebviewWv;

    public static final String ARGS_TITLE = "title";
    public static final String ARGS_URL = "url";

    /**
     * Builds the Intent with both extras, with null title or url stored as they are; the context
     * must be able to start activities.
     */
    public static void launch(final Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if an instance of this activity is already in the task, the
        // activities above it are cleared instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_TITLE, title);
        intent.putExtra(ARGS_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paymentcenter_webview_activity);

        // Must run before the extras are applied, because it assigns mHeaderPch2 and mWebviewWv,
        // which are used below.
        initViews();

        Bundle b = getIntent().getExtras();
        // Each extra is read only when present; a missing one leaves its field null, and that null
        // is then passed to setTitle or loadUrl.
        if (b != null && b.containsKey(ARGS_TITLE)) {
            mTitle = b.getString(ARGS_TITLE);
        }
        if (b != null && b.containsKey(ARGS_URL)) {
            mUrl = b.getString(ARGS_URL);
        }

        mHeaderPch2.setTitle(mTitle);
        mWebviewWv.loadUrl(mUrl);
    }

    private void initViews() {
        mHeaderPch2 = (PaymentCenterHeader2) findViewById(R.id.paymentcenter_header2);
        mWebviewWv = (WebView) findViewById(R.id.paymentcenter_webview_activity_webview_wv);

        mWebviewWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                CustomDialog.Builder b = new CustomDialog.Builder(getContext());
                b.setTitle(R.string.paymentcenter_notice);
                b.setMessage(message);
                b.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                });
                b.create().show();
                return true;
            }
        });

        // Only onReceivedSslError is overridden, so other navigation keeps WebViewClient defaults
        // and links open inside this same WebView.
        mWebviewWv.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // do not load pages with invalid certificates
                        handler.cancel();
                    }
                }
        );
    }
}
