/*
 * Shows a full-screen WebView with an error overlay, both stacked in one FrameLayout.
 * WebViewClient callbacks set a failed flag and switch which of the two views is visible, and the
 * refresh button reloads the same URL. JavaScript is enabled for the page.
 */
package com.ixraro.mgp.sdk.zdc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixraro.mgp.sdk.zdc.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.zdc.widget.NetErrorView;

/**
 * 问卷 H5 页面：WebView 打开 CYMGZDCSDK 给的地址，加载失败时换成 NetErrorView，点刷新重新加载。
 */
public class ZDCWebActivity extends Activity {

    public static final String EXTRA_URL = "url";

    private WebView webView;
    private NetErrorView errorView;
    /**
     * Set by onReceivedError and cleared at each page start; onPageFinished reads it to decide
     * whether to reveal the WebView.
     */
    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NetErrorView 按名字查资源，必须先初始化
        ResourcesUtil.init(this);

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                showError(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checking the flag keeps a finished but failed load on the error view instead of
                // switching back to the WebView.
                if (!failed) {
                    showError(false);
                }
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        errorView = new NetErrorView(this);
        errorView.setVisibility(View.GONE);
        // The error view is hidden before the reload; if the reload fails again, onReceivedError
        // shows it once more.
        errorView.getRefreshBtn().setOnClickListener(v -> {
            showError(false);
            webView.reload();
        });
        // Added after the WebView, so when visible it is drawn over it in the FrameLayout.
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private void showError(boolean error) {
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        webView.setVisibility(error ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
