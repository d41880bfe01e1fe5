// Stand-in for the ad SDK's per-ad mediation manager (com.bytedance.sdk.openadsdk, not served by any
// registry).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager {

    public void destroy() {
    }
}
