/*
 * Shows a web page in the user centre, with the title and URL taken from a Bundle passed in
 * through setBundle. setBundle has to be called before initData runs; with no bundle, the title
 * and page stay empty. initView turns JavaScript on, disables the cache and enables remote WebView
 * debugging only when the app is built debuggable.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

public class DalriTorUCWebViewFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView title;
    private WebView webView;
    private Bundle bundle;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_web_view_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        title = findViewByStringRes("webViewUCFgTitle");
        webView = findViewByStringRes("webViewUCFgWebView");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bit test gives true only when FLAG_DEBUGGABLE is set in the app's flags. The setting
        // is static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(0 != (fragmentActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("webViewUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
    }

    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            title.setText(bundle.getString("title"));
            webView.loadUrl(bundle.getString("openUrl"));
            // Every link is loaded back into this same WebView and reported as handled, so
            // navigation stays inside the fragment. The client is attached after the first loadUrl
            // has already started.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
        }
    }


    /**
     * initData reads the keys "title" and "openUrl" from this bundle.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
