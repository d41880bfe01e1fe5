/*
 * Gathers the SDK's shared constants in one class of static final fields: channel and version
 * identifiers, integer result codes, screen orientation values, and the string keys used to read
 * and write request and response fields. Nothing here holds state or runs code beyond joining
 * SDK_VERSION_DES from other constants, so every value is fixed at compile time and other classes,
 * such as SGLogDataBuild, copy them directly.
 */
package com.dalritor.game.model;

/**
 * 常量定义
 */
public class SGConst {
    public static final String DEF_CHANNEL = "dalritor";
    public static final String CX_SDK_UPDATE_FLAG = "HB";
    public static final String SDK_INFO_FILE_NAME = "dalritor_info_file.properties";

    /**
     * Author and date are private; they reach other classes only inside SDK_VERSION_DES.
     */
    private static final String SDK_AUTHOR = "examplesoft";
    private static final String SDK_DATE = "2024-08-16";
    /**
     * SGLogDataBuild copies this value into its own field and writes it as sdk_version in every
     * log bundle except the app list and event ones, so changing it changes what those logs
     * report.
     */
    public static final String SDK_VERSIOND = "3.1.7";
    /**
     * Built only from constants, so the compiler folds it into one string: the letter V, the
     * version, a space and @ and the date, then by and the author.
     */
    public static final String SDK_VERSION_DES = "V" + SDK_VERSIOND + " @" + SDK_DATE + " by " + SDK_AUTHOR;

    public static final String PT_CHANNEL_ID = "1";
    public static final String PT_REGIST_SRC_NAME = "Android";
    public static final String PT_REGIST_ANDROID = "1";
    public static final String PT_REGIST_SRC_KEY = "YFSWSCFG";

    public static final int N_HTTP_TIME_OUT = 20;// 网络访问超时 秒

    /**
     * Success and cancel are the only positive values in this group; every CODE_ constant after
     * these two is negative, so a sign check separates failures from them.
     */
    public static final int CODE_SUCC = 1000;
    public static final int CODE_CANCEL = 1001;
    /**
     * General, network and SDK-state failures take consecutive values from -990000 down to
     * -990010, each used once.
     */
    public static final int CODE_UNKNOWN_ERR = -990000;
    public static final int CODE_DATA_NOT_JSON = -990001;// 返回的数据不是JSON格式
    public static final int CODE_DATA_LOST_INFO = -990002;// 返回的数据中缺少了信息
    public static final int CODE_UNKNOWN_HOST = -990003;
    public static final int CODE_NET_IO_ERR = -990004;
    public static final int CODE_NET_UNKNOWN_ERR = -990005;
    public static final int CODE_NET_TIMEOUT = -990006;
    public static final int CODE_SDK_NOT_INIT = -990007;// SDK未初始化成功
    public static final int CODE_SERVER_INIT_FAIL = -990008;// SDK初始化失败
    public static final int CODE_NO_VALID_USER_LOGIN = -990009;// SDK未发现有效用户
    public static final int CODE_ACCOUNT_PAGE_CLOSE = -990010;// 帐号管理页面已关闭

    /**
     * Store codes sit in a separate -991xxx block and are not listed in numeric order: -991018 and
     * -991019 come before -991001 and -991000.
     */
    public static final int CODE_STORE_FAIL = -991018;// 充值失败
    public static final int CODE_STORE_IN_PROCESS = -991019;// 正在充值
    public static final int CODE_STORE_GET_ORDER_ERR = -991001;
    public static final int _CODE_STORE_ = -991000;

    /**
     * These two are positive and lie outside both negative blocks, so they cannot equal any CODE_
     * value above.
     */
    public static final int PT_LESS_AMOUNT = 130101;
    public static final int PT_USER_NOT_EXITS = 100203;
    public static final String S_PRODUCT_ID = "productId";
    public static final String S_OPERATIONS = "operations";

    public static final int ORIENTATION_LANDSCAPE = 1;// 横屏
    public static final int ORIENTATION_PORTRAIT = 2;// 竖屏
    public static final int ORIENTATION_AUTO = 3;// 自动调整横|竖屏

    public static final String S_EMPTY = "";
    /**
     * Literal text of an empty JSON array and an empty JSON object; both parse with org.json.
     */
    public static final String S_EMPTY_JSON_ARRAY = "[]";
    public static final String S_EMPTY_JSON_DICT = "{}";
    public static final String S_TIMESTAMP = "timestamp";
    public static final String S_INVITED_UIDS = "invitedChannelUids";
    public static final String S_FRIEND_INVITERS = "friend_inviters";
    public static final String S_GAME_ROLE_LEVEL = "game_role_level";
    public static final String S_ITEM_COUNT = "item_count";
    public static final String S_ITEM_ID = "item_id";
    public static final String S_IS_TRIAL = "is_trial";
    public static final String S_ME_SSO = "me_sso";
    public static final String S_OS_VERSION = "os_version";
    public static final String S_SDK_PLATFORM = "sdk_platform";

    /**
     * P_CHANNEL and S_CHANNEL hold the same text, so either name reads or writes the same key.
     */
    public static final String P_CHANNEL = "channel";
    public static final String P_VERSION = "version";
    public static final String S_SPINNER_TIP_NET = "Loading...";
    public static final String S_ERROR_MSG = "errorMessage";

    public static final String S_IP = "ip";
    public static final String S_CHANNEL = "channel";
    public static final String S_USER_CHANNEL = "userChannel";
    public static final String S_CHANNEL_ID = "channelId";// 渠道id
    public static final String S_CHANNEL_PARAMETER = "channelParam";
    public static final String S_CHANNEL_RET = "channelRet";
    public static final String S_OAUTH_ID = "oauthId";
    public static final String S_OAUTH_NAME = "oauthName";
    public static final String S_USER_ID = "uid";
    public static final String S_MOBILE = "mobile";
    public static final String S_EMAIL = "email";
    public static final String S_TEL = "tel";
    public static final String S_USER_NAME = "username";
    public static final String S_USER_PASS = "password";
    public static final String S_USER_NEW_PASS = "newPassword";
    public static final String S_AUTHTYPE = "authType";
    public static final String S_AUTHCODE = "authCode";
    public static final String S_MSG = "message";

    public static final String S_AD_CHANNEL_ID = "adChannelId";
    public static final String S_AD_CHANNEL_CHILD_ID = "adChannelChildId";
    public static final String S_CHARGE_ID = "chargeId";
    public static final String S_GOODS_ID = "goodsId";
    public static final String S_AMOUNT = "amount";
    public static final String S_DEVICE_TYPE = "deviceType";
    public static final String S_DEVICE_MODEL = "deviceModel";
    public static final String S_GENDER = "gender";
    public static final String S_SERVER_ID = "serverId";
    public static final String S_ORDER_ID = "orderId";
    public static final String S_PAYEXT = "payExt";
    public static final String S_GAME_VERSION = "gameVersion";
    public static final String S_SDK_VERSION = "sdkVersion";
    public static final String S_SIGN = "sign";
    public static final String S_DEVICE_ID = "deviceId";
    public static final String S_WIFI_SSID = "wifiSsid";
    public static final String S_STATUS = "status";
    public static final String S_SRC = "src";
    public static final String S_LANG = "lang";
    public static final String S_TEST = "test";
    public static final String S_SCALE = "scale";
    public static final String S_RECEIPT = "receipt";
    public static final String S_ORIGINAL_DATA = "_original_data_";
    public static final String S_INFO = "info";
    /**
     * HTTP method names in the upper case the protocol uses.
     */
    public static final String S_GET = "GET";
    public static final String S_POST = "POST";
    public static final String S_UNKNOWN = "";
    public static final String S_HTTP_POST_BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    public static final String S_QUANTITY = "quantity";
}
