// Stand-in for the ad SDK's mediation privacy settings (com.bytedance.sdk.openadsdk, not served by
// any registry).
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }
}
