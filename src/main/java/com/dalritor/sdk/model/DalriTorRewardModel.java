/*
 * Reads the reward an incentive ad grants from the Bundle passed to its reward callback. The
 * constructor copies the name, amount and proposed percentage once, and the getters return those
 * copies.
 */
package com.dalritor.sdk.model;

import android.os.Bundle;

/**
 * @Description: 激励广告奖励信息，读取广告回调 onRewardArrived 的 extraInfo
 */
public class DalriTorRewardModel {

    //奖励名称
    private String rewardName = "";

    //奖励数量
    private int rewardAmount;

    //建议奖励百分比
    private float rewardPropose;

    /**
     * A null bundle leaves the defaults ("" , 0, 0).
     */
    public DalriTorRewardModel(Bundle extraInfo) {
        // Each key falls back to the same default as its field when absent, so a Bundle without
        // "reward_amount" still yields 0.
        if (extraInfo != null) {
            rewardName = extraInfo.getString("reward_name", "");
            rewardAmount = extraInfo.getInt("reward_amount", 0);
            rewardPropose = extraInfo.getFloat("reward_propose", 0f);
        }
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public float getRewardPropose() {
        return rewardPropose;
    }
}
