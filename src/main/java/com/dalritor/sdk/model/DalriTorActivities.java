/*
 * Models one entry in the activity centre list. An entry either comes from server JSON through
 * format, with def false and no red dot, or is a built-in default made with the public
 * constructor, with def true. Default entries carry only an id, an icon, a title and the dot flag.
 * After construction, only the dot flag can change.
 */
package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 活动中心数据
 */
public class DalriTorActivities {

    //默认条目的id
    public static final int ID_ACCOUNT = 0;
    public static final int ID_PASSWORD = 1;
    public static final int ID_AUTH = 2;
    public static final int ID_SERVER = 3;
    public static final int ID_MESSAGE = 4;
    public static final int ID_WE_CHAT = 5;

    //编号
    private int id;

    //游戏gid
    private String game;

    //平台pid
    private String platform;

    //图片地址
    private String iconUrl;

    //标题
    private String title;

    //点位地址
    private String openUrl;

    //顺序
    private int sort;

    //创建时间
    private long createTime;

    //是否默认显示
    private boolean def;

    //是否显示红点
    private boolean showDot;

    /**
     * Private so that entries without data come only from format.
     */
    private DalriTorActivities() {
        //忽略
    }

    /**
     * Builds a default entry. Game, platform and openUrl stay null, and sort and createTime stay
     * 0.
     */
    public DalriTorActivities(int id, String imgUrl, String title, boolean showDot) {
        this.id = id;
        this.title = title;
        this.iconUrl = imgUrl;
        this.def = true;
        this.showDot = showDot;
    }

    public int getId() {
        return id;
    }

    private void setId(int id) {
        this.id = id;
    }

    public String getGame() {
        return game;
    }

    private void setGame(String game) {
        this.game = game;
    }

    public String getPlatform() {
        return platform;
    }

    private void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    private void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public int getSort() {
        return sort;
    }

    private void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreateTime() {
        return createTime;
    }

    private void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isDef() {
        return def;
    }

    private void setDef(boolean def) {
        this.def = def;
    }

    public boolean isShowDot() {
        return showDot;
    }

    /**
     * The only public setter, so callers can toggle the red dot on an entry that is already built.
     */
    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    /**
     * json 转 DalriTorActivities 实体类
     *
     * @param jsonArray
     */
    public static List<DalriTorActivities> format(JSONArray jsonArray) {
        List<DalriTorActivities> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            // All eight keys are required. A missing key or a value that cannot be converted
            // throws JSONException, which drops only that entry and keeps the rest.
            try {
                jsonObject = jsonArray.getJSONObject(i);
                DalriTorActivities dalriTorActivities = new DalriTorActivities();
                dalriTorActivities.setId(jsonObject.getInt("id"));
                dalriTorActivities.setGame(jsonObject.getString("game"));
                dalriTorActivities.setPlatform(jsonObject.getString("platform"));
                dalriTorActivities.setIconUrl(jsonObject.getString("icon_url"));
                dalriTorActivities.setTitle(jsonObject.getString("title"));
                dalriTorActivities.setOpenUrl(jsonObject.getString("open_url"));
                dalriTorActivities.setSort(jsonObject.getInt("sort"));
                dalriTorActivities.setCreateTime(jsonObject.getLong("create_time"));
                // Server entries are never defaults and start without a red dot, whatever the JSON
                // holds.
                dalriTorActivities.setDef(false);
                dalriTorActivities.setShowDot(false);
                list.add(dalriTorActivities);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
