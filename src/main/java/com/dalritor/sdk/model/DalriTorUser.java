package com.dalritor.sdk.model;

import com.dalritor.sdk.engine.DalriTorDataJson;

import org.json.JSONObject;

/**
 * @Description: 用户实体类
 */
public class DalriTorUser {
    /**
     * token, uid and user_id default to "" rather than null: the token goes into a request header,
     * which rejects null, and callers trim user_id.
     */
    private String token = ""; // 登录token
    private String uid = ""; // 游戏侧uid，由游戏设置
    private String user_id = ""; // 用户id
    private String name = ""; // 账号名
    private String phone = ""; // 绑定手机
    private String sp_phone = ""; // 密保手机
    private int identify; // 实名状态，0 未实名
    private boolean flag; // 是否已绑定账号名
    private boolean phone_passwd_flag; // 手机账号是否已设置密码
    private boolean visitor; // 是否游客
    private String card_name = ""; // 实名姓名
    private String card_num = ""; // 实名证件号

    /**
     * Reads the user object in the reply's data. A key the reply does not carry keeps its current
     * value, so a user-info reply without a token keeps the signed-in token. uid is not read: the
     * game sets it.
     */
    public void update(DalriTorDataJson dataJson) {
        JSONObject data = dataJson == null ? null : dataJson.getJsonObject();
        if (data == null) {
            return;
        }
        token = data.optString("token", token);
        user_id = data.optString("user_id", user_id);
        name = data.optString("name", name);
        phone = data.optString("phone", phone);
        sp_phone = data.optString("secure_phone", sp_phone);
        identify = data.optInt("identify", identify);
        flag = data.optBoolean("flag", flag);
        phone_passwd_flag = data.optBoolean("phone_passwd_flag", phone_passwd_flag);
        visitor = data.optBoolean("visitor", visitor);
        card_name = data.optString("card_name", card_name);
        card_num = data.optString("card_num", card_num);
    }

    /**
     * 退出登录，清空用户信息，SDK 不再算作已登录
     */
    public void logout() {
        DalriTorConfig.isLogin = false;
        token = "";
        uid = "";
        user_id = "";
        name = "";
        phone = "";
        sp_phone = "";
        identify = 0;
        flag = false;
        phone_passwd_flag = false;
        visitor = false;
        card_name = "";
        card_num = "";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSp_phone() {
        return sp_phone;
    }

    public int getIdentify() {
        return identify;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isPhone_passwd_flag() {
        return phone_passwd_flag;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_num() {
        return card_num;
    }
}
