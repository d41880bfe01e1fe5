/*
 * Stand-in for com.rhsdk.platform.RhSwitchAccountListener of the YUEYOU channel SDK: an account
 * switch the SDK's own screens make (the stand-in has none, so it never calls this).
 */
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhSwitchAccountListener {
    void onSuccess(RhToken token);

    void onFailed(String msg);

    void onCancel();
}
