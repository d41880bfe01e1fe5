/*
 * Declares two abstract callback shapes for network work. HttpRequestDelegate wraps a raw response
 * in a JSON response object before passing it to onComplete. CommonResult lets a caller report a
 * result with or without a Bundle.
 */
package com.dalritor.sdk;

import android.os.Bundle;

import com.dalritor.sdk.engine.DalriTorResponse;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.model.DalriTorResult;

/**
 * 网络
 */
public class DalriTorDelegateNetwork {
    /**
     * 请求委托
     */
    public static abstract class HttpRequestDelegate {
        public abstract void onComplete(DalriTorResponseJson responseJson);

        public void response(DalriTorResponse response) {
            DalriTorResponseJson responseJson = new DalriTorResponseJson(response);
            onComplete(responseJson);
        }
    }

    /**
     * 带结果返回的异步请求
     */
    public static abstract class CommonResult {
        public abstract void onComplete(final DalriTorResult result, Bundle bundle);

        public final void onComplete(final DalriTorResult result) {
            // The one-argument form always passes a new empty Bundle, so implementers of the
            // two-argument form never get a null Bundle from this path.
            onComplete(result, new Bundle());
        }
    }

}
