/*
 * Holds one account entry: last login time, nickname and user id. Entries are built only by
 * format, because the constructor and setters are private. Callers can only read the fields
 * through the getters.
 */
package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 账号数据
 */
public class DalriTorAccount {

    //最后一次登录时间
    private String lastLoginTime;

    //昵称
    private String name;

    //玩家id
    private String userId;

    private DalriTorAccount() {

    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    private void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * json 转 DalriTorAccount 实体类
     *
     * @param jsonArray
     */
    public static List<DalriTorAccount> format(JSONArray jsonArray) {
        List<DalriTorAccount> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            // An element that is not an object, or that lacks any of the three keys, is logged and
            // skipped, so the list can be shorter than the array. getString converts non-string
            // values, so a numeric user_id still yields text.
            try {
                jsonObject = jsonArray.getJSONObject(i);
                DalriTorAccount dalriTorAccount = new DalriTorAccount();
                dalriTorAccount.setLastLoginTime(jsonObject.getString("last_login_time"));
                dalriTorAccount.setName(jsonObject.getString("name"));
                dalriTorAccount.setUserId(jsonObject.getString("user_id"));
                list.add(dalriTorAccount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
