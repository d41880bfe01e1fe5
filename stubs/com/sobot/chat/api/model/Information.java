// Stand-in for the customer-chat SDK's session settings (com.sobot.chat, not served by any registry).
// It keeps what the app sets; the getters let a test see what a chat was opened with.
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    private String app_key;
    private String partnerid;
    private String isVip;
    private String vip_level;
    private Map<String, String> params;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setShowSatisfaction(boolean show) {
    }

    public void setShowLeftBackPop(boolean show) {
    }

    public void setTranReceptionistFlag(int flag) {
    }

    public void setArtificialIntelligence(boolean enabled) {
    }

    public void setArtificialIntelligenceNum(int num) {
    }

    public void setHideMenuSatisfaction(boolean hide) {
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getVip_level() {
        return vip_level;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
