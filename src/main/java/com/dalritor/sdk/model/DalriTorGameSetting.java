/*
 * Holds one game's settings in plain fields with getters and setters: app id, game tag, signing id
 * and key, platform channel, ad channel ids and screen orientation. DalriTorCore reads game and
 * platform from it for each request body built by gameParams or userParams.
 */
package com.dalritor.sdk.model;

/**
 * @Description: 游戏配置信息
 */
public class DalriTorGameSetting {
    /**
     * Strings default to "" rather than null: the interceptors put them into request headers, which
     * reject null.
     */
    private String appid = ""; // 应用id
    private String game = ""; // 游戏标识
    private String secretId = ""; // 签名id
    private String secretKey = ""; // 签名key
    private String platform = ""; // 渠道
    private String ad_channel_id = ""; // 广告渠道id
    private String ad_channel_child_id = ""; // 广告子渠道id
    /**
     * Unlike the string fields it has no explicit default, so it reads 0 until setOrientation is
     * called.
     */
    private int orientation; // 屏幕方向

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAd_channel_id() {
        return ad_channel_id;
    }

    public void setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
    }

    public String getAd_channel_child_id() {
        return ad_channel_child_id;
    }

    public void setAd_channel_child_id(String ad_channel_child_id) {
        this.ad_channel_child_id = ad_channel_child_id;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
