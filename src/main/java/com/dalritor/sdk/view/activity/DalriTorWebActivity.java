package com.dalritor.sdk.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.HashMap;
import java.util.Map;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

/**
 * @Description Web页面Activity
 */
public class DalriTorWebActivity extends AppCompatActivity implements OnNotchCallBack
{

    /**
     * Extras of the launching intent; when null, initData loads nothing and the title keeps its
     * layout text.
     */
    private Bundle bundle;

    private WebView webView;

    private TextView title;

    private ImageView back;

    /**
     * Request code for callers that start this activity for a result; both back paths return
     * RESULT_OK with an empty Intent.
     */
    public static final int REQUESTCODE = 1001;

    /**
     * Prefix that checkOpenUrl matches case-sensitively with startsWith.
     */
    private final String WEI_XIN_PAY = "weixin://";

    private final String ALI_PAY = "alipays://";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Unspecified lets the system pick the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_fragment_user_center_web_view_layout"));

        // initView runs initEvent and then initData, so content loading starts here, before the
        // notch handling below.
        initView();

        // Both branches pass this activity as the OnNotchCallBack, so onNotchPropertyCallback
        // receives the notch measurements.
        if ( NotchTools.getFullScreenTools().isNotchScreen(getWindow()) ){
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this,this);
        }else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this,this);
        }

    }

    private void initView () {

        bundle = getIntent().getExtras();

        title = findViewById(DalriTorResourceUtil.getId(this, "webViewUCFgTitle"));

        webView = findViewById(DalriTorResourceUtil.getId(this, "webViewUCFgWebView"));

        back = findViewById(DalriTorResourceUtil.getId(this, "webViewUCFgBack"));

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Same settings object as above; with JavaScript on, file access off and LOAD_NO_CACHE,
        // each load goes to the network.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(false);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        initEvent();
    }

    private void initEvent () {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result as onBackPressed, so the caller cannot tell which back path was
                // used.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        initData();
    }

    /**
     * Finishes at once rather than stepping back through the WebView history.
     */
    @Override
    public void onBackPressed () {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData () {
        if (bundle != null) {
            title.setText(bundle.getString("webTitle"));
            String openUrl = bundle.getString("openUrl");

            // The empty default sends a missing payChannel to the in-WebView branch.
            String payChannel = bundle.getString("payChannel", "");
            if (!DalriTorUtils.isNullOrEmpty(payChannel)) {
                // The placeholder is loaded before the browser opens, so it is what the user sees
                // on coming back.
                webView.loadData("<html lang=\"zh-CN\"><body><center><h1>请使用浏览器操作</h1><h3>如已支付完成，请点击左上角返回按钮</h3></center></body></html>", "text/html; charset=UTF-8", "utf-8");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(openUrl);
                intent.setData(content_url);
                // resolveActivity checks that some app handles the intent; startActivity without
                // one would throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    DalriTorToast.showMessage(this, "未找到浏览器，请检查是否安装");
                }
            } else {
                if (!checkOpenUrl(openUrl)) {
                    String referer = bundle.getString("referer", "");
                    if (DalriTorUtils.isNullOrEmpty(referer)) {
                        webView.loadUrl(openUrl);
                    } else {
                        // Capacity 1 for the single Referer header, which is sent only with this
                        // first load.
                        Map<String, String> extraHeaders = new HashMap<>(1);
                        extraHeaders.put("Referer", referer);
                        webView.loadUrl(openUrl, extraHeaders);
                    }

                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                            String url = req.getUrl().toString();
                            if (checkOpenUrl(url)) {
                                return true;
                            } else {
                                view.loadUrl(url);
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true when the URL starts with a pay scheme and has been handled, and false with no
     * side effect otherwise. The placeholder replaces the page whether or not an app was found.
     */
    private boolean checkOpenUrl (String url) {
        if (url.startsWith(WEI_XIN_PAY) || url.startsWith(ALI_PAY)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                DalriTorToast.showMessage(this, "未找到支付项，请检查是否安装");
            }
            webView.loadData("<html lang=\"zh-CN\"><body><center><h1>正在执行支付操作</h1><h3>如已支付完成，请点击左上角返回按钮</h3></center></body></html>", "text/html; charset=UTF-8", "utf-8");
            return true;
        }
        return false;
    }

    @Override
    public Resources getResources () {
        Resources resources = super.getResources();
        // Each call resets the shared Resources to a default Configuration (font scale 1), so text
        // ignores the system font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // Padding applies only when the game setting is landscape: the top gets the notch height
        // and the bottom five pixels less, so a notch of 80 gives top 80 and bottom 75.
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout cl = findViewById(DalriTorResourceUtil.getId(this, "constraintLayout16"));
            cl.setPadding(0,notchProperty.geNotchHeight(),0,notchProperty.geNotchHeight() - 5);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Full screen is reapplied whenever focus returns, for example after coming back from the
        // browser or a pay app.
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy () {
        // The blank page and cleared history stop the current content before the view is detached
        // and destroyed; destroy comes after removal, and the field is nulled so it is not reused.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
