// Stand-in for the one-click phone sign-in SDK (com.rich.oauth, not served by any registry). It reads
// the number of the SIM in the phone (TelephonyManager line number): pre-login succeeds when the SDK
// was initialised with an app id and a number is known, and login then hands over at once (no page is
// shown) the token "standin-oauth:<number>" with the carrier, which the stand-in server's nlogin
// exchanges for the number. Callbacks arrive on the main thread.
package com.rich.oauth.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;
    private String phone;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            main.post(() -> callback.onInitFailure("appId is empty"));
            return;
        }
        this.appId = appId;
        main.post(callback::onInitSuccess);
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        phone = appId == null ? null : lineNumber(activity);
        if (appId == null) {
            main.post(() -> callback.onPreLoginFailure("not initialised"));
        } else if (phone == null || phone.isEmpty()) {
            main.post(() -> callback.onPreLoginFailure("no phone number"));
        } else {
            main.post(callback::onPreLoginSuccess);
        }
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        final String number = phone;
        if (number == null || number.isEmpty()) {
            main.post(() -> callback.onTokenFailureResult("pre-login first"));
            return;
        }
        final String operatorType = getOperatorType(activity);
        main.post(() -> callback.onTokenSuccessResult("standin-oauth:" + number, operatorType));
    }

    public void setSecondPrivacyCallback(boolean secondPrivacy) {
    }

    /**
     * "1" China Mobile, "2" China Unicom, "3" China Telecom (from the SIM's MCC+MNC), "0" otherwise.
     */
    public String getOperatorType(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "0";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }

    public void closeOauthPage() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
