/*
 * Stand-in for com.rhsdk.platform.RhPayListener of the YUEYOU channel SDK: the result of
 * RhPlatform.pay.
 */
package com.rhsdk.platform;

public interface RhPayListener {
    void onSuccess();

    void onFailed(String msg);

    void onCancel();
}
