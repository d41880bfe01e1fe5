/*
 * Describes one rewarded ad view: the platform passed to the constructor, a click id generated at
 * construction, and the ad id, viewing duration and display time set later through setters. adType
 * is fixed at 1 and has no setter.
 */
package com.dalritor.sdk.model;

import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorUtils;

/**
 * 奖励广告信息
 */
public class SGRewardAdInfo {
    private final int adType = 1; // 广告类型
    private String adId; // 渠道广告ID
    /**
     * An Integer, so it stays null until setDisplayDuration is called, unlike displayTime, which
     * starts at 0.
     */
    private Integer displayDuration; // 实际观看时长
    private String clickId; // 广告点击id
    private long displayTime = 0; // 广告弹窗时间戳
    private String platform; // 广告平台

    public SGRewardAdInfo(String platform) {
        this.platform = platform;
        // Fixed once per instance from the current millis, the device id and a random 0–9999,
        // passed to DalriTorUtils.md5. The constructor reads DalriTorConfig.context.
        this.clickId = DalriTorUtils.md5(System.currentTimeMillis() + DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.context) + (int) (Math.random() * 10000));
    }

    public String getAdId() {
        return adId;
    }

    public Integer getDisplayDuration() {
        return displayDuration;
    }

    /**
     * clickId has no setter, so the value made in the constructor is the one returned for the
     * object's whole life.
     */
    public String getClickId() {
        return clickId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDisplayDuration(Integer displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public int getAdType() {
        return adType;
    }

}
