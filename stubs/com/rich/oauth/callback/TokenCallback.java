// Stand-in for the one-click phone sign-in SDK's callback (com.rich.oauth, not served by any registry).
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    /**
     * @param token        the sign-in token the app's server exchanges for the phone number
     * @param operatorType the carrier: "1" mobile, "2" unicom, "3" telecom, "0" unknown
     */
    void onTokenSuccessResult(String token, String operatorType);

    void onTokenFailureResult(String errorMsg);

    void onAuthLoginListener(Context context);

    void onCheckboxChecked(Context context, JSONObject params);

    void onCheckboxCheckedChange(boolean isChecked);

    void onLoginClickComplete(Context context, JSONObject params);

    void onLoginClickStart(Context context, JSONObject params);

    void onPressBackListener(Context context);
}
