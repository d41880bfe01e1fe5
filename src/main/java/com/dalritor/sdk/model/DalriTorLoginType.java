/*
 * Holds the login and registration methods the server enables, as integer lists. format parses
 * them from the arrays login_type and register_type. The constants name codes for these lists.
 * Login and registration codes share the values 2 and 1, so a code only has meaning alongside the
 * list it came from.
 */
package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录配置
 */
public class DalriTorLoginType {

    /**
     * 手机号一键登录
     */
    public static final int PHONE_FAST = 9;

    /**
     * 密码登录
     */
    public static final int PHONE_PWD = 5;

    /**
     * 验证码登录
     */
    public static final int PHONE_CODE = 4;

    /**
     * 账号登录
     */
    public static final int ACCOUNT_LOGIN = 2;

    /**
     * 禁止登录
     */
    public static final int PROHIBIT_LOGIN = 1;

    /**
     * 快速注册
     */
    public static final int FAST_REG = 2;

    /**
     * 禁止注册
     */
    public static final int PROHIBIT_REG = 1;

    //动态配置的登录方式
    private List<Integer> loginType = new ArrayList<>();

    //动态配置的注册方式
    private List<Integer> registerType = new ArrayList<>();

    /**
     * jsonObject 转 实体类
     *
     * @param jsonObject
     * @return
     */
    public static DalriTorLoginType format(JSONObject jsonObject) {
        DalriTorLoginType dalriTorLoginType = new DalriTorLoginType();
        List<Integer> loginTypeList = new ArrayList<>();
        List<Integer> registerTypeList = new ArrayList<>();

        // A null object gives two empty lists, never nulls.
        if (jsonObject == null) {
            dalriTorLoginType.setRegisterType(registerTypeList);
            dalriTorLoginType.setLoginType(loginTypeList);
            return dalriTorLoginType;
        }


        // Each array is parsed in its own try, so a missing or bad login_type still lets
        // register_type be read. On an error, the list keeps the values read before it: [9, "x",
        // 5] yields [9].
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("login_type");
            for (int i = 0; i < jsonArray.length(); i++) {
                loginTypeList.add(jsonArray.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dalriTorLoginType.setLoginType(loginTypeList);

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("register_type");
            for (int i = 0; i < jsonArray.length(); i++) {
                registerTypeList.add(jsonArray.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dalriTorLoginType.setRegisterType(registerTypeList);
        return dalriTorLoginType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<Integer> getLoginType() {
        return loginType;
    }

    private void setLoginType(List<Integer> loginType) {
        this.loginType = loginType;
    }

    public List<Integer> getRegisterType() {
        return registerType;
    }

    private void setRegisterType(List<Integer> registerType) {
        this.registerType = registerType;
    }
}
