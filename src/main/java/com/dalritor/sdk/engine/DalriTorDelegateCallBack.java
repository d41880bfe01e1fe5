/*
 * Base callback for request results, with a toast-based default for errors.
 */
package com.dalritor.sdk.engine;

import android.content.Context;
import android.os.Bundle;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorDelegateCallBack {
    public abstract static class CommonResult {
        public void onError(Context context, int errorCode, String errorMsg) {
            // An empty or null message falls back to the cx_server_error string resource, so code
            // 500 with no message shows 500: followed by that text.
            DalriTorToast.showMessage(context, DalriTorUtils.isNullOrEmpty(errorMsg) ? errorCode + ":" + context.getString(DalriTorResourceUtil.getString(context, "cx_server_error"))
                    : errorCode + ":" + errorMsg);
        }

        /**
         * 完成回调
         *
         * @param dataJson DalriTorDataJson
         */
        public abstract void onComplete(DalriTorDataJson dataJson, Bundle bundle);

        /**
         * Final, so the one-argument form always forwards with a fresh empty Bundle and subclasses
         * can only override the two-argument one.
         */
        public final void onComplete(DalriTorDataJson dataJson) {
            onComplete(dataJson, new Bundle());
        }
    }
}
