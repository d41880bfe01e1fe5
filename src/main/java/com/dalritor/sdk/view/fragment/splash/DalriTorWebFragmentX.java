/*
 * Shows one legal document (user agreement, privacy policy or third-party sharing list) in a
 * WebView, chosen by the int passed to setShowContent. onCreateView inflates the layout, binds the
 * views, wires the confirm button and then loads the page, so setShowContent must be called before
 * the fragment's view is created. The confirm button hands control back to the hosting splash
 * activity.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

/**
 * 开屏公告界面X
 */

public class DalriTorWebFragmentX extends Fragment {

    /**
     * Values accepted by setShowContent. Any other value, including the default 0, leaves the
     * title as the layout sets it and loads an empty URL.
     */
    public static final int USER_AGREEMENT = 1,//用户协议
            PRIVACY_POLICY = 2,//隐私政策
            THIRD_PARTY = 3;

    private View view;

    private TextView title;
    private WebView webView;
    private Button determine;

    private int showContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by resource name at runtime. initView must run after view is
        // assigned here, and initData must run after initView because it writes to title and
        // webView.
        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(), "fragment_chu_xin_web"), container, false);
        initView();
        setListener();
        initData();
        return view;
    }

    private void initView() {
        title = findViewByStringRes("webFgTitle");
        webView = findViewByStringRes("webFgWebView");
        determine = findViewByStringRes("webFgDetermine");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of WebView content is switched on only when the app's ApplicationInfo
        // has FLAG_DEBUGGABLE set. The call is static, so it applies to every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    private void setListener() {
        determine.setOnClickListener(view -> {
            // The cast assumes the host is DalriTorSplashActivity, and any other host throws
            // ClassCastException. getActivity() is null once the fragment is detached, hence the
            // null check.
            DalriTorSplashActivity activity = (DalriTorSplashActivity) getActivity();
            if (activity != null) {
                activity.enterAgreementPage();
            }
        });
    }

    private void initData() {
        String url = "";
        switch (showContent) {
            case USER_AGREEMENT:
                title.setText("用户协议");
                url = "https://static.sdk-vendor.example/user/protocol.html";
                break;
            case PRIVACY_POLICY:
                title.setText("隐私政策");
                url = "https://static.sdk-vendor.example/user/policy.html";
                break;
            case THIRD_PARTY:
                title.setText("《第三方共享信息清单及SDK目录》");
                url = "https://static.sdk-vendor.example/user/sdk.html";//第三方共享信息清单及SDK目录
                break;
        }

        webView.loadUrl(url);
        // Loading the link here and returning true keeps navigation inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient() {//点击超链接继续在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    public void setShowContent(int showContent) {
        this.showContent = showContent;
    }

    /**
     * The id is resolved from the trimmed name, so " webFgTitle " finds the same view as
     * "webFgTitle". The generic return is an unchecked cast to whatever type the caller assigns.
     */
    protected final <T extends View> T findViewByStringRes(final String name) {
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), name.trim()));
    }

}
