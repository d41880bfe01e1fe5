/*
 * Holds account switching state as three flags and two strings, with public getters and setters
 * and no logic of its own. The flags start false and the strings start empty rather than null, so
 * reading an unset object gives false or "" instead of null.
 */
package com.dalritor.sdk.model;

/**
 * 切换前端接口信息.
 */
public class DalriTorSwitchClient {
    private boolean status = false; // 账号切换状态
    private boolean isBind = false; // 账号是否绑定
    private boolean mandatory = false; // 账号是否强制绑定
    private String pageUrl = ""; // 账号切换页地址url
    private String token = ""; // 账号切换token

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
