/*
 * Launch screen that reads the stored "firstLogin" flag, which defaults to true. It shows the
 * agreement fragment on a first launch and otherwise starts the game activity named by the
 * manifest meta-data "gameStartActivity". The agreement, reminder and web fragments are created
 * lazily, cached in fields and swapped into one container by switchContent. The public enter*
 * methods move between these pages. enterGamePage initializes the customer-service SDK and the
 * device-id helper, starts the game activity and then finishes this one.
 */
package com.dalritor.sdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalritor.sdk.DalriTorApplication;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.MiitHelper;
import com.dalritor.sdk.view.fragment.splash.DalriTorPolicyAffirmsFragment;
import com.dalritor.sdk.view.fragment.splash.DalriTorReminderFragment;
import com.dalritor.sdk.view.fragment.splash.DalriTorWebFragment;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;

public class DalriTorSplashActivity extends AppCompatActivity {
    /**
     * Each fragment is built on first use and reused on later visits.
     */
    private DalriTorPolicyAffirmsFragment policyAffirmsFragment;
    private DalriTorReminderFragment reminderFragment;
    private DalriTorWebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this has to stay ahead
        // of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏，隐藏
        setContentView(DalriTorResourceUtil.getLayout(this,"activity_chu_xin_splash"));
        checkFirstLogin();
    }
    @Override
    public Resources getResources() {
        //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A default Configuration, with a font scale of 1, is applied every time resources are
        // fetched, so text ignores the system font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    private void checkFirstLogin(){
        // When the key has never been stored, the default true sends the user to the agreement
        // page.
        Boolean isFirst = DalriTorSharedPUtils.getBoolean(getApplicationContext(),"firstLogin",true);
        if(isFirst){
            //第一次打开
            enterAgreementPage();
        }else{
            //进入游戏页面
            enterGamePage();
        }
    }

    /**
     * 进入协议同意界面
     */
    public void enterAgreementPage(){
        // The fragment is created on the first request and the same instance is reused after that.
        if(policyAffirmsFragment == null){
            policyAffirmsFragment = new DalriTorPolicyAffirmsFragment();
        }
        switchContent(policyAffirmsFragment);
    }

    /**
     * 进入提示界面
     */
    public void enterReminderPage(){
        if(reminderFragment == null){
            reminderFragment = new DalriTorReminderFragment();
        }
        switchContent(reminderFragment);
    }

    /**
     * 进入网页内容界面
     * @param articleId 要显示的内容
     */
    public void enterWebView(int articleId){
        if(webFragment == null){
            webFragment = new DalriTorWebFragment();
        }
        // The article id is set before the switch so a reused instance shows the newly requested
        // content.
        webFragment.setShowContent(articleId);
        switchContent(webFragment);
    }

    /**
     * 进入游戏页面
     */
    public void enterGamePage(){
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the application declares no meta-data, metaData is null and the resulting
            // NullPointerException is caught below.
            String gameStartActivity =  info.metaData.getString("gameStartActivity");
            if(TextUtils.isEmpty(gameStartActivity)){
                // Any failure here is only printed, so the splash stays on screen and no game
                // activity starts.
                throw new NullPointerException("gameStartActivity in manifest is not configured");
            }
            // The third-party SDKs are initialized before the game activity starts.
            initOtherSDK(); //开始游戏之前先初始化其他sdk
            // A wrong class name throws ClassNotFoundException, which is handled by the same
            // catch.
            Class cls = Class.forName(gameStartActivity);
            Intent intent = new Intent(DalriTorSplashActivity.this,cls);
            startActivity(intent);
            // Finishing removes the splash, so back from the game does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchContent(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace drops whatever fragment the container held, and nothing goes on the back stack.
        transaction.replace(DalriTorResourceUtil.getId(this,"splashAcContent"), fragment);
        transaction.commit();
    }

    /**
     * 初始化第三方sdk
     */
    private void initOtherSDK(){
        Context context = getApplicationContext();
        boolean is_notification_flag = true;
        // Debug output and the API host are configured before initSobotSDK runs.
        ZCSobotApi.setShowDebug(false);

        SobotBaseUrl.setApi_Host("https://www.soboten.com");
        ZCSobotApi.setNotificationFlag(context, is_notification_flag,
                DalriTorResourceUtil.getDrawable(this, "sobot_logo_small_icon"),
                DalriTorResourceUtil.getDrawable(this, "sobot_logo_icon"));
        //初始化sdk
        ZCSobotApi.initSobotSDK(context, getString(DalriTorResourceUtil.getString(this,"cx_zhichi_appkey")), "");


        // Device identifiers are requested with the application context, and the updater shared
        // through DalriTorApplication is passed in.
        new MiitHelper(DalriTorApplication.mAppIdsUpdater).getDeviceIds(context);      //获取设备标识

    }
}
