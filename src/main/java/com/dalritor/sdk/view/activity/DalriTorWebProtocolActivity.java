/*
 * Shows a protocol page full screen. The title comes from webTitle (default NoTitle) and the page
 * from openUrl, with an error page when openUrl is empty or missing. Links stay inside the
 * WebView, the back key walks its history before closing, and the agree button simply finishes.
 */
package com.dalritor.sdk.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritor.sdk.utils.DalriTorResourceUtil;

/**
 * 显示一个WebView页面的Activity
 */

public class DalriTorWebProtocolActivity extends AppCompatActivity {

    /**
     * Public view fields assigned in onCreate after setContentView; null before that, and
     * webViewItem is null again after onDestroy.
     */
    public WebView webViewItem;

    public TextView webViewTitle;

    public Button cx_agreement_agree;

    /**
     * 设置基本监听
     */
    public final void setListener () {
        // Finishes without setting a result.
        cx_agreement_agree.setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // BEHIND takes the orientation of the activity beneath this one in the task.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_web_protocol_layout"));

        webViewTitle = findViewById(DalriTorResourceUtil.getId(this, "webViewTitle"));
        webViewItem = findViewById(DalriTorResourceUtil.getId(this, "webViewItem"));
        cx_agreement_agree = findViewById(DalriTorResourceUtil.getId(this, "cx_agreement_agree"));

        WebSettings webSettings = webViewItem.getSettings();

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the title keeps its layout text.
        if (bundle != null){
            //获取标题
            String title = bundle.getString("webTitle","NoTitle");

            //获取Url
            String openUrl = bundle.getString("openUrl", "");

            webViewTitle.setText(title);

            // Null and empty are both treated as missing here, and the empty default makes an
            // absent key show the error page.
            if (TextUtils.isEmpty(openUrl)){
                webViewItem.loadData("<html lang=\"zh-CN\"><body><center><h1>加载出错，请稍后重试</h1></center></body></html>", "text/html; charset=UTF-8", "utf-8");
            }else {
                webViewItem.loadUrl(openUrl);
                // Deferring to the base WebViewClient returns false, so the WebView itself loads
                // each link instead of handing it to a browser.
                webViewItem.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                });
            }
        }

        setListener();

    }

    @Override
    public Resources getResources () {
        // Resets the resources to a default configuration on each call, which fixes font scale at
        // 1.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onDestroy () {
        // Clears and detaches the WebView before destroy, then drops the reference.
        if (webViewItem != null) {
            webViewItem.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewItem.clearHistory();

            ((ViewGroup) webViewItem.getParent()).removeView(webViewItem);
            webViewItem.destroy();
            webViewItem = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps to the previous page while one exists; only when there is no history does
            // the key fall through to the default handling and close the activity.
            if (webViewItem.canGoBack()) {
                webViewItem.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
