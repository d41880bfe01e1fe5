/*
 * Wraps the RichAuth one-tap login library. initSDK initialises its shared instance with an app
 * id, and getFastPhoneInfo asks that same instance to pre-fetch the phone number and passes the
 * outcome to a PreLoginListener.
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.RichLogUtil;

public class DalriTorFastPhoneLoginUtils {
    /**
     * 初始化移动认证
     */
    public static void initSDK(Context applicationContext,String appId) {
        RichAuth.getInstance().init(applicationContext, appId, new InitCallback() {
            @Override
            public void onInitFailure(String erroMsg) {
                // An init failure is only logged, and only while SDK logging is on; no caller is
                // told.
                DalriTorLog.w("一键登录初始化失败"+erroMsg);
            }
            @Override
            public void onInitSuccess() {
            }
        });
    }


    /**
     * 移动认证预拉取手机号
     */

    public static void getFastPhoneInfo(Activity activity,final PreLoginListener preLoginListener) {
        RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
            @Override
            public void onPreLoginSuccess() {
               preLoginListener.success();
            }
            @Override
            public void onPreLoginFailure(String errorMsg) {
                // The failure is logged through the library's own logger, then its message is
                // passed unchanged to the listener.
                RichLogUtil.e("预取号失败："+errorMsg);
                preLoginListener.failure(errorMsg);
            }
        });
    }

    public interface PreLoginListener {
        /**
         * 回调预拉取成功
         */
        void success();

        /**
         * 回调预拉取失败
         */
        void failure(String erroMsg);
    }
}
