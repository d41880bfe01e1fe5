/*
 * Provides the base game-side SDK logic. initConfig checks the game setting and publishes it
 * through the static DalriTorConfig holder. The lifecycle hooks do nothing except onDestroy, which
 * hides the float view when it is enabled. The reward-video methods wrap a CsjRewardAd that only
 * initRewardAd creates, so until it runs, the create, load and show methods just log an error and
 * setRewardAdListener reports a load failure to its listener. The ad SDK's start result goes to
 * the callback passed to initRewardAd, not to the stored IDalriTorCallBack.
 */
package com.dalritor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.dalritor.sdk.ad.CsjRewardAd;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorGameLifecycle;
import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorUtils;

class DalriTorGameCommon implements IDalriTorGameLifecycle {

    private CsjRewardAd rewardAd;
    protected IDalriTorCallBack callBack;

    void initConfig(DalriTorGameSetting dalriTorGameSetting, IDalriTorCallBack callBack) throws Exception {
        // The callback is stored before validation, so it stays set even when the check below
        // throws.
        this.callBack = callBack;
        // If appid, game or secretId is null or empty, an exception is thrown before the
        // assignment below, and DalriTorConfig keeps whatever setting it held before.
        if (DalriTorUtils.isNullOrEmpty(dalriTorGameSetting.getAppid()) || DalriTorUtils.isNullOrEmpty(dalriTorGameSetting.getGame()) || DalriTorUtils.isNullOrEmpty(dalriTorGameSetting.getSecretId())) {
            throw new Exception("参数异常");
        }
        // The setting lives in a static field, so every part of the SDK that reads DalriTorConfig
        // sees this last validated value.
        DalriTorConfig.dalriTorGameSetting = dalriTorGameSetting;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // The float view is hidden only when DalriTorConfig.isShowFloat is set.
        if (DalriTorConfig.isShowFloat) {
            DalriTorGameSDK.getInstance().hideFloat(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void initRewardAd(Context context, IDalriTorInitAdCallBack callBack, String appId) {
        // init is called before start, and rewardAd is created right after start is requested,
        // whether start later succeeds or fails, so the ad methods leave their not-initialized
        // branch even when start reports a failure.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId) // 广告appid
                        .useMediation(true)
                        .supportMultiProcess(true)
                        .customController(getTTCustomController())
                        .build());
        // 启动广告sdk
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                callBack.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                callBack.onFailed(msg);
            }
        });

        // 初始化广告类
        rewardAd = new CsjRewardAd();
    }

    /**
     * Every override just returns the superclass value, so the ad SDK gets the default privacy
     * behaviour; changing what it may read about WiFi, MAC address, storage, OAID, Android id or
     * audio means editing these return values.
     */
    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // The mediation privacy settings also return the superclass defaults for both
                // flags.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }

    /**
     * 创建广告实例、设置广告事件监听,这里是激励视频广告
     *
     * @param slotId     广告id
     * @param adCodeId   广告代码位id
     * @param extra      透传给广告的游戏参数
     */
    public void createRewardAd(String slotId, String adCodeId, String extra) {
        if (rewardAd != null) {
            // The ad is created with the activity held in DalriTorConfig.s_Activity, not with an
            // activity passed in by the caller.
            rewardAd.createRewardedAd(DalriTorConfig.s_Activity, slotId, adCodeId, extra);
        } else {
            DalriTorLog.e("未成功初始化广告");
        }
    }

    /**
     * 设置激励视频事件监听
     */
    public void setRewardAdListener(IDalriTorRewardAdListener.LoadListener loadListener) {
        if (rewardAd != null) {
            rewardAd.setLoadRewardAdListener(loadListener);
        } else {
            // Only this method tells its listener about the missing ad; create, load and show just
            // log the error.
            loadListener.onAdLoadFailed("未成功初始化广告");
            DalriTorLog.e("未成功初始化广告");
        }

    }

    /**
     * 加载激励视频
     */
    public void loadRewardAd() {
        // Loading depends on rewardAd being set by initRewardAd.
        if (rewardAd != null) {
            rewardAd.loadAd();
        } else {
            DalriTorLog.e("未成功初始化广告");

        }

    }

    /**
     * 展示广告
     *
     * @param extra 透传给广告的游戏参数
     */
    public void showRewardAd(Activity activity, String extra, IDalriTorRewardAdListener.DisplayListener displayListener) {
        // The display listener gets the ad only when initRewardAd has created rewardAd; otherwise
        // nothing is sent to it.
        if (rewardAd != null) {
            rewardAd.showRewardAd(activity, extra, displayListener);
        } else {
            DalriTorLog.e("未成功初始化广告");
        }

    }
}
