/*
 * Groups two callback interfaces for a rewarded ad: one covering loading, one covering events
 * after display is requested.
 */
package com.dalritor.sdk.interfaces;

/**
 * @Description: 激励广告回调接口
 */
public interface IDalriTorRewardAdListener {

    /**
     * Receives the outcome of loading. A completed load must come before display, as onNoReady
     * states.
     */
    interface LoadListener {

        /**
         * 广告加载完成
         */
        void onAdLoaded();

        /**
         * 广告加载失败
         */
        void onAdLoadFailed(String error);
    }

    /**
     * Receives the events that follow a display attempt: not ready, failure, start, click, skip,
     * reward and close.
     */
    interface DisplayListener {

        /**
         * 广告无法被展示
         * 广告未被加载完成或者广告已经被展示过
         * 需要先加载(load)广告，在加载(load)广告完成回调中再展示
         */
        void onNoReady();

        /**
         * 广告展示失败
         */
        void onDisplayFailed(String error);

        /**
         * 开始播放广告
         */
        void onAdDisplayed();

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 广告视频被跳过
         */
        void onSkippedVideo();

        /**
         * 奖励
         *
         * @param rewardVerify 是否验证通过
         * @param rewardAmount 奖励数量
         */
        void onUserRewarded(boolean rewardVerify, int rewardAmount);

        /**
         * 广告点击
         */
        void onAdClicked();
    }
}
