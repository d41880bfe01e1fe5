/*
 * Runs the TTAdSdk rewarded-video flow in three steps. createRewardedAd builds the request JSON,
 * the native loader and the ad slot; loadAd fetches a TTRewardVideoAd into mTTRewardVideoAd;
 * showRewardAd plays it and forwards each playback event to the caller's display listener. The
 * calls must come in that order: loadAd does nothing until createRewardedAd has set
 * adNativeLoader, and showRewardAd reports onNoReady until a load callback has stored an ad. While
 * an ad is on screen, a one-second timer counts seconds in duration, which is capped, copied into
 * rewardAdInfo and reported when the reward arrives. onDestroy stops the timer and releases the
 * mediation resources.
 */
package com.dalritor.sdk.ad;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRewardModel;
import com.dalritor.sdk.model.SGRewardAdInfo;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CsjRewardAd {
    /**
     * Set by either the load-success callback or the cached callback; showRewardAd checks it to
     * decide whether anything can be played.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Created only in createRewardedAd; while it is null, loadAd does nothing.
     */
    private TTAdNative adNativeLoader;
    private IDalriTorRewardAdListener.LoadListener loadRewardAdListener;
    private IDalriTorRewardAdListener.DisplayListener displayRewardAdListener;
    private AdSlot adslot;
    private String userId;
    private String placement;
    private String adCodeId;
    /**
     * Serialised into every extra field of the slot; initAdSlot calls toString on it, so
     * createRewardedAd must run before any slot is built.
     */
    private JSONObject adInfoJson;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds on screen, starting at 1 and raised by the timer thread; set back to 1 after each
     * reward report.
     */
    private Integer duration = 1;
    /**
     * Replaced on every createRewardedAd; its click id links the slot JSON to the reported info,
     * and the show callbacks write into it, so creation must precede showing.
     */
    private SGRewardAdInfo rewardAdInfo;

    public CsjRewardAd() {
    }

    /**
     * Installs the interaction listener before starting playback, so the earliest callbacks
     * already reach displayRewardAdListener; with no loaded ad it only calls onNoReady.
     */
    public void showRewardAd(Activity activity, String extra, IDalriTorRewardAdListener.DisplayListener displayRewardAdListener) {
        this.displayRewardAdListener = displayRewardAdListener;
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    CsjRewardAd.this.displayRewardAdListener.onAdDisplayed();
                    // The task fires at once and then every 1000 ms, so after 30 seconds of
                    // playback duration has grown from 1 to about 31.
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            duration += 1;
                        }
                    };
                    timer.schedule(timerTask, 0, 1000);
                    // Stored in Unix seconds (millis / 1000), the same unit duration counts in.
                    rewardAdInfo.setDisplayTime(System.currentTimeMillis() / 1000);
                    DalriTorLog.i("CsjRewardAd : onAdShow");
                }

                @Override
                public void onAdVideoBarClick() {
                    CsjRewardAd.this.displayRewardAdListener.onAdClicked();
                    DalriTorLog.i("CsjRewardAd : onAdVideoBarClick");
                }

                @Override
                public void onAdClose() {
                    DalriTorLog.i("CsjRewardAd : onAdClose");
                    // The null check covers a close that arrives without an earlier onAdShow, when
                    // no timer exists yet.
                    if (timer != null) timer.cancel();
                    CsjRewardAd.this.displayRewardAdListener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    // Completion is forwarded as a second onAdDisplayed call, so the listener can
                    // get that callback twice in one playback.
                    CsjRewardAd.this.displayRewardAdListener.onAdDisplayed();
                    DalriTorLog.i("CsjRewardAd : onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    CsjRewardAd.this.displayRewardAdListener.onDisplayFailed("onVideoError");
                    DalriTorLog.i("CsjRewardAd : onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // Only logs; the reward is handled in onRewardArrived.
                    DalriTorLog.i("CsjRewardAd : onRewardVerify");
                }

                @Override
                public void onSkippedVideo() {
                    CsjRewardAd.this.displayRewardAdListener.onSkippedVideo();
                    DalriTorLog.i("CsjRewardAd : onSkippedVideo");
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    DalriTorLog.i("CsjRewardAd : onRewardArrived");
                    DalriTorLog.d("isRewardValid = " + isRewardValid);
                    // Caps the reported time at one hour, so a count of 4000 seconds is sent as
                    // 3600.
                    if (duration > 3600) {
                        duration = 3600;
                    }
                    rewardAdInfo.setDisplayDuration(duration);
                    // Wraps the extra bundle only to read the reward name, amount and suggested
                    // percentage for the log below.
                    DalriTorRewardModel rewardBundleModel = new DalriTorRewardModel(extraInfo);
                    reportAdInfo(rewardAdInfo);
                    // Reset before the listener runs, so the next display counts from 1 again.
                    duration = 1;
                    CsjRewardAd.this.displayRewardAdListener.onUserRewarded(isRewardValid, rewardType);
                    DalriTorLog.d("Callback --> "
                            + "rewardVideoAd has onRewardArrived "
                            + "\n奖励是否有效：" + isRewardValid
                            + "\n奖励类型：" + rewardType
                            + "\n奖励名称：" + rewardBundleModel.getRewardName()
                            + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                            + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                }
            });

            mTTRewardVideoAd.showRewardVideoAd(activity);
            JSONObject data = new JSONObject();
            try {
                data.put("click_id", rewardAdInfo.getClickId());
                data.put("game", DalriTorConfig.dalriTorGameSetting.getGame());
                data.put("platform", DalriTorConfig.dalriTorGameSetting.getPlatform());
                // A null extra is stored as an empty string.
                data.put("extraStr", extra == null ? "" : extra);
            } catch (JSONException e) {
                DalriTorLog.e("showRewardAd: " + e);
            }

        } else {
            displayRewardAdListener.onNoReady();
        }
    }

    public void setLoadRewardAdListener(IDalriTorRewardAdListener.LoadListener loadRewardAdListener) {
        this.loadRewardAdListener = loadRewardAdListener;
        DalriTorLog.i("setLoadRewardAdListener 设置回调成功");
    }

    /**
     * Rebuilds the slot first if the user changed, then requests a video. Both success and the
     * cached callback store the ad for showRewardAd. Failures pass on only the message text. The
     * callbacks use loadRewardAdListener without a null check, so setLoadRewardAdListener must be
     * called before this.
     */
    public void loadAd() {

        if (adNativeLoader != null) {
            initAdSlot();
            adNativeLoader.loadRewardVideoAd(adslot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    DalriTorLog.i("setRewardAdListener: 广告加载失败：" + message);
                    loadRewardAdListener.onAdLoadFailed(message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    mTTRewardVideoAd = ttRewardVideoAd;
                    DalriTorLog.i("广告加载完成");
                    loadRewardAdListener.onAdLoaded();
                }

                @Override
                public void onRewardVideoCached() {
                    // This cached variant only logs; the overload below also stores the ad.
                    DalriTorLog.i("onRewardVideoCached");

                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    DalriTorLog.i("onRewardVideoCached");
                    mTTRewardVideoAd = ttRewardVideoAd;

                }
            });

        }
    }

    /**
     * The fresh SGRewardAdInfo supplies the click id, which goes into the slot JSON with game,
     * platform, device id, package name and callBackData. All puts run before any field is
     * assigned, so a JSONException keeps the previous loader, slot and JSON, although rewardAdInfo
     * has already been replaced.
     */
    public void createRewardedAd(Activity activity, String placement, String adCodeId, String callBackData) {
        this.rewardAdInfo = new SGRewardAdInfo(DalriTorConfig.dalriTorGameSetting.getPlatform());
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("ad_id", "");
            infoJson.put("platform", DalriTorConfig.dalriTorGameSetting.getPlatform());
            infoJson.put("game", DalriTorConfig.dalriTorGameSetting.getGame());
            infoJson.put("device_id", DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.s_Activity));
            infoJson.put("device_type", "Android");
            infoJson.put("pack_name", DalriTorUtils.getGamePkgName(activity));
            infoJson.put("game_extra", callBackData);
            infoJson.put("click_id", rewardAdInfo.getClickId());

            adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
            adInfoJson = infoJson;
            this.placement = placement;
            this.adCodeId = adCodeId;
            userId = null; // cleared, so initAdSlot builds the slot for this creation
            initAdSlot();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onDestroy() {
        if (timer != null) timer.cancel();
        // Releases the mediation resources only when an ad was loaded and it exposes a mediation
        // manager.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();

        }
    }

    public void reportAdInfo(SGRewardAdInfo rewardInfo) {
        DalriTorCore.getInstance().reportAdInfo(rewardInfo);
    }

    /**
     * Rebuilds the slot only when no user id is cached or the current uid differs. For example,
     * after a switch from uid A to B the next load gets a slot for B, while repeated loads for A
     * reuse the old slot. The same JSON is sent as both mediation extras, the ext and the media
     * extra.
     */
    public void initAdSlot() {
        if (userId == null || userId.isEmpty() || !userId.equals(DalriTorConfig.dalriTorUser.getUid())) {
            userId = DalriTorConfig.dalriTorUser.getUid();
            adslot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setUserID(userId)
                    .setOrientation(2)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setScenarioId(placement)
                            .setExtraObject("pangle", adInfoJson.toString())
                            .setExtraObject("gromoreExtra", adInfoJson.toString())
                            .build())
                    .setExt(adInfoJson.toString())
                    .setMediaExtra(adInfoJson.toString())
                    .build();
        }
    }


}
