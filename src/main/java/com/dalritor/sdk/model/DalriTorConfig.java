package com.dalritor.sdk.model;

import android.app.Activity;
import android.content.Context;

/**
 * @Description: 配置类
 */
public class DalriTorConfig {

    //上下文
    public static Context context;

    //签名key
    public static String signKey = "";

    //用户实体类
    public static DalriTorUser dalriTorUser = new DalriTorUser();

    //角色信息实体类
    public static DalriTorRoleParam dalriTorRoleParam = new DalriTorRoleParam();

    //配置信息类
    public static DalriTorGameSetting dalriTorGameSetting = new DalriTorGameSetting();

    //是否需要初始化
    public static boolean isInit = true;

    //是否登录
    public static boolean isLogin = false;

    //是否显示悬浮球
    public static boolean isShowFloat = false;

    //缓存 当前acitivity
    public static Activity s_Activity = null;

    //是否打开日志
    public static boolean isOpenLog = false;

    /*****
     *  获取切换三方客户端信息
     */
    public static DalriTorSwitchClient switchClient = new DalriTorSwitchClient();

    //是否切换三方客户端
    public static boolean isSwitchClientRequest = false;

    //登录方式
    public static DalriTorLoginType loginType = new DalriTorLoginType();
}
