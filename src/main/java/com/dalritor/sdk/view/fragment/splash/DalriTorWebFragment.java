/*
 * Shows one of three documents in a WebView, chosen by the value given to setShowContent before
 * the view is created. initData sets the title, builds the URL through DalriTorConstantHost.host
 * and loads it. The confirm button asks the host splash activity to return to the agreement page.
 * The three constants are the values callers pass.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;

import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

/**
 * @Description 显示Web的Fragment
 */
public class DalriTorWebFragment extends Fragment {

    private View view;

    /**
     * Read once by initData during onCreateView, so it must be set before then; the default 0
     * matches no case.
     */
    private int showContent;

    private Button determine;

    private TextView title;

    private WebView webView;

    /**
     * These values match the arguments DalriTorPolicyAffirmsFragment passes to enterWebView.
     */
    static final int USER_AGREEMENT = 1;

    static final int PRIVACY_POLICY = 2;

    static final int THIRD_PARTY = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(), "fragment_chu_xin_web"), container, false);

        initView();

        setListener();

        initData();

        return view;
    }

    private void initView () {

        title = findViewByStringRes("webFgTitle");

        webView = findViewByStringRes("webFgWebView");

        determine = findViewByStringRes("webFgDetermine");

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // WebView remote debugging is a process-wide switch, turned on here only for debuggable
        // builds: when flags has FLAG_DEBUGGABLE set, the AND is non-zero and the argument is
        // true.
        WebView.setWebContentsDebuggingEnabled(0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

    }

    private void setListener () {

        determine.setOnClickListener(view -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null) {
                splashActivity.enterAgreementPage();
            }
        });
    }

    private void initData () {
        String url;
        // An unknown value, including the default 0, leaves the title as in the layout and loads
        // the empty string.
        switch (showContent) {
            case USER_AGREEMENT: {
                title.setText("用户协议");
                url = DalriTorConstantHost.host("https://static.vendor.example/user/protocol.html");
            }break;
            case PRIVACY_POLICY: {
                title.setText("隐私政策");
                url = DalriTorConstantHost.host("https://static.vendor.example/user/policy.html");
            }break;
            case THIRD_PARTY: {
                title.setText("《第三方共享信息清单及SDK目录》");
                url = DalriTorConstantHost.host("https://static.vendor.example/user/sdk.html");
            }break;
            default: url = "";
        }
        webView.loadUrl(url);
        // Web links are reloaded inside this WebView; any other scheme (mail, phone, intent) is
        // handed to the system, and dropped when no app takes it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // http and https pages load only through the explicit loadUrl call.
                return true;
            }
        });
    }

    /**
     * Must be called before the fragment's view is created; a later call does not change the page
     * already loaded.
     */
    public void setShowContent(int showContent) {
        this.showContent = showContent;
    }

    /**
     * 根据字符串资源id获取对应的控件
     */
    protected final <T extends View> T findViewByStringRes (final String res) {
        // Trims the name, resolves it through the host activity, and returns null when the layout
        // has no such view.
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), res.trim()));
    }
}
