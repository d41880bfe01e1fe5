/*
 * Holds the service base URLs and the full endpoint URLs as static strings, all null until
 * updateProductLocation fills them. That method picks a production or demo set of four base hosts
 * and passes each through host(), so a system property can redirect it. It then builds every
 * endpoint by appending a path to one of those bases. Callers must run it before reading any
 * endpoint, and run it again after changing the property, because the strings are computed once
 * per call rather than on each read.
 */
package com.dalritor.sdk.engine;

public class DalriTorConstantHost {

    /**
     * The only public base URL; the rest are package-private and read by code in this package.
     */
    public static String CX_GC_BASE_URL;
    static String CX_UC_BASE_URL;
    static String CX_PC_BASE_URL;
    static String CX_DASS_BASE_URL;

    static String SMS_CODE;
    static String PHONE_LOGIN;
    static String PHONE_REG;
    static String REGISTER;
    static String ACCOUNT_LOGIN;
    static String RESET_PWD;
    static String BIND_TEL;
    static String CHANGE_TEL;
    static String USER_INFO;
    static String VISITOR;
    static String VISITOR_BIND;
    static String LOGOUT;
    static String VERIFY_TOKEN;
    static String FIND_ACCOUNT;
    static String CHECK_NAME;
    static String IDENTIFY;
    static String PHONE_BIND_ACCOUNT;
    static String SECURE_PHONE;
    static String RESET_PWD_BY_TEL;
    static String MESSAGES;
    static String READ_MSG;
    static String DELETE_MSG;
    static String PAY_GAME_CHANNEL;
    static String PAY_ORDER_SUCCESS;
    static String PAY_ORDER_QUERY;
    static String O_LOGIN;
    static String IDENTIFY_REG;
    static String USER_PHONE;
    static String CHANGE_SECURE_PHONE;
    static String VERIFY_CODE;
    static String PHONE_PASS_WD_LOGIN;
    static String RESET_PHONE_PWD;
    static String ACTIVITY;
    static String GET_VIP;
    static String GET_TURNOP;
    static String USER_BIND;
    static String LOGIN_CONFIG;

    //上报广告事件
    static String REPORT_AD;

    /**
     * 更新不同国家/地区的产品环境
     *
     * @param location 地区代码，"cn" 使用生产环境
     * @return 始终为 true
     */
    public static boolean updateProductLocation(String location) {

        // The constant is the receiver of equals, so a null location takes the else branch and
        // selects the demo hosts.
        if ("cn".equals(location)) {
            //cn 生产环境
            CX_UC_BASE_URL = "https://ucenter.api-host.example";
            CX_GC_BASE_URL = "https://games.api-host.example";
            CX_PC_BASE_URL = "https://paycenter.api-host.example";
            CX_DASS_BASE_URL = "https://dass.api-host.example";
        } else {
            //非cn
            CX_UC_BASE_URL = "https://ucenter-demo.api-host.example";
            CX_GC_BASE_URL = "https://game-demo.api-host.example";
            CX_PC_BASE_URL = "https://paycenter-demo.api-host.example";
            CX_DASS_BASE_URL = "https://dass-demo.api-host.example";
        }

        CX_UC_BASE_URL = host(CX_UC_BASE_URL);
        CX_DASS_BASE_URL = host(CX_DASS_BASE_URL);
        // The interceptors tell the game and pay centres from the other hosts by host name alone, so on
        // the stand-in they get the loopback address while the user centre keeps "localhost".
        CX_GC_BASE_URL = host(CX_GC_BASE_URL).replace("localhost", "127.0.0.1");
        CX_PC_BASE_URL = host(CX_PC_BASE_URL).replace("localhost", "127.0.0.1");

        // Base URLs carry no trailing slash, so each prefix adds the version segment and its own
        // slash. A property value ending in a slash would leave a double slash in every endpoint.
        String ucApi = CX_UC_BASE_URL + "/v1/";
        String gcApi = CX_GC_BASE_URL + "/v1/";
        String pcApi = CX_PC_BASE_URL + "/v1/";
        String dassApi = CX_DASS_BASE_URL + "/v1/";

        // Unlike the other user-centre endpoints this one uses the v2 path, so it is built from
        // the base URL directly instead of from ucApi.
        SMS_CODE = CX_UC_BASE_URL + "/v2/login/smscode";
        PHONE_LOGIN = ucApi + "login/phonelogin";
        PHONE_REG = ucApi + "login/phonereg";
        REGISTER = ucApi + "login/register";
        ACCOUNT_LOGIN = ucApi + "login/accountlogin";
        RESET_PWD = ucApi + "login/resetpwd";
        CHANGE_TEL = ucApi + "auth/changetel";
        BIND_TEL = ucApi + "auth/bindtel";
        LOGOUT = ucApi + "auth/logout";
        USER_INFO = ucApi + "auth/userinfo";
        VERIFY_TOKEN = ucApi + "auth/verifytoken";
        VISITOR = ucApi + "login/visitor";
        VISITOR_BIND = ucApi + "auth/visitorBind";
        CHECK_NAME = ucApi + "login/checkname";
        IDENTIFY = ucApi + "auth/identify";
        PHONE_BIND_ACCOUNT = ucApi + "auth/phonebindaccount";
        SECURE_PHONE = ucApi + "auth/securephone";
        RESET_PWD_BY_TEL = ucApi + "auth/resetpwdbytel";
        O_LOGIN = ucApi + "login/nlogin";
        FIND_ACCOUNT = ucApi + "login/findaccount";
        IDENTIFY_REG = ucApi + "login/identifyReg";
        USER_PHONE = ucApi + "login/userphone";
        CHANGE_SECURE_PHONE = ucApi + "auth/changesecurephone";
        VERIFY_CODE = ucApi + "login/verifycode";
        PHONE_PASS_WD_LOGIN = ucApi + "login/phonepasswdlogin";
        RESET_PHONE_PWD = ucApi + "auth/resetphonepasswd";

        MESSAGES = gcApi + "sdk/messages";
        READ_MSG = gcApi + "sdk/read_msg";
        DELETE_MSG = gcApi + "sdk/delete_msg";
        ACTIVITY = gcApi + "sdk/activity";
        PAY_GAME_CHANNEL = gcApi + "sdk/game_pays";
        PAY_ORDER_SUCCESS = pcApi + "order/pay";
        PAY_ORDER_QUERY = pcApi + "order/sdk/query";
        GET_VIP = gcApi + "sdk/vip";
        GET_TURNOP = gcApi + "sdk/getTurnop";
        USER_BIND = gcApi + "sdk/userBind";
        LOGIN_CONFIG = gcApi + "sdk/getLoginConfig";

        //上报广告
        REPORT_AD = dassApi + "api/sdknotify/csj_platform";

        return true;
    }

    /**
     * The setting "dalritor.server" (a system property, e.g. http://localhost:18080) points every host at
     * the stand-in server on this machine. Without it a URL keeps its own host.
     */
    public static String host(String url) {
        String server = System.getProperty("dalritor.server");
        // The pattern matches the scheme and everything up to the first slash, so only scheme and
        // authority are swapped and any path is kept. The property is read on every call, and a
        // null url is returned unchanged.
        return server == null || url == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }


}
