/*
 * Holds shared constants: result codes, JSON and request key names, orientation codes, SDK version
 * text, pay field keys kept as byte arrays, payment channel class names and agreement page
 * addresses. Nothing here runs logic except SDK_VERSION_DES, which is built once by joining the
 * version, date and author constants.
 */
package com.dalritor.sdk;

public class DalriTorConstant {
    /**
     * 公共参数
     */
    public static final int CODE_SUCC = 1000;
    /**
     * Every error code is negative and in the -9900xx range, so none can clash with the positive
     * success code 1000.
     */
    public static final int CODE_UNKNOWN_ERR = -990000;
    public static final int CODE_DATA_NOT_JSON = -990001;
    public static final int CODE_UNKNOWN_HOST = -990003;
    public static final int CODE_NET_IO_ERR = -990004;
    public static final int CODE_NET_UNKNOWN_ERR = -990005;
    public static final int CODE_NET_TIMEOUT = -990006;
    public final static int N_HTTP_TIME_OUT = 20;
    public final static String S_ERRMSG = "errmsg";
    /**
     * The constant's name and its value differ, so callers must use the constant and not rebuild
     * the key from its name.
     */
    public final static String S_ERRON = "errno";
    public final static String S_CODEDATA = "data";
    /**
     * S_CODEMSG and S_MSG share the value "msg", and S_CODEDATA and S_DATA share "data", so either
     * name reads the same key.
     */
    public final static String S_CODEMSG = "msg";
    public final static String S_FLAG = "flag";
    public final static String S_EMPTY = "";
    public final static String S_RETURN = "return";

    /**
     * Orientation is passed as the small integers 1 and 2 and not as Android's own orientation
     * constants.
     */
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    public static final String CX_SDK_UPDATE_FLAG = "HB";
    /**
     * sdk版本号
     */
    public static final String SDK_AUTHOR = "sdkteam";
    public static final String SDK_VERSIOND = "3.1.7";
    public static final String SDK_DATE = "2024-08-16";
    /**
     * All parts are compile-time constants, so the text reads "V", then the version, " @", the
     * date, " by " and the author, and it changes only when those fields change.
     */
    public static final String SDK_VERSION_DES = "V" + SDK_VERSIOND + " @" + SDK_DATE + " by " + SDK_AUTHOR;

    /**
     * 渠道标
     */
    public static final String PT_REGIST_ANDROID = "1";
    /**
     * PT_REGIST_ANDROID is the code "1" and this is the readable label that goes with it.
     */
    public static final String PT_REGIST_SRC_NAME = "Android";

    /**
     * Post参数名
     */
    public static final String S_HTTP_POST_BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    /**
     * 登陆通信参数
     */
    public final static String S_USER_NAME = "uname";
    /**
     * S_USER_PASS and S_PASSWORD both hold "password", so they name the same request key.
     */
    public final static String S_USER_PASS = "password";
    public final static String S_USER_ID = "uid";
    public final static String S_USER_OLD_PASS = "oldpwd";
    public final static String S_USER_NEW_PASS = "newpwd";
    public final static String S_SMSCODE = "smscode";
    public final static String S_BIND_MOBILE = "phone";
    public final static String S_GENDER = "gender";
    public final static String S_REG_IP = "regip";
    public final static String S_PASSWORD = "password";
    /**
     * sdk definitions
     */
    public final static String S_SDK_VERSION = "sdkVersion";

    public final static String S_SDK_PLATFORM = "sdk_platform";
    public final static String S_TOKEN = "token";
    public final static String S_V_TOKEN = "vtoken";
    public final static String S_TIMESTAMP = "timestamp";
    public final static String S_STATUS = "status";
    public final static String S_GOODS_ID = "goodsId";
    public final static String S_SERVER_ID = "serverId";
    public final static String S_ORDER_ID = "orderId";
    public final static String S_PAY_PARAM = "payParam";
    public static final String S_NOTIFY = "notify";

    public static final String S_GAME = "game";
    public static final String S_MOBILE = "mobile";
    /**
     * S_USERNAME ("username") and S_USER_NAME ("uname") are different keys and cannot stand in for
     * each other.
     */
    public final static String S_USERNAME = "username";
    public final static String S_EMAIL = "email";
    public final static String S_PLATFORM = "platform";
    public final static String S_MSG = "msg";
    public final static String S_BALANCE = "balance";
    public final static String S_AMOUNT = "amount";
    public final static String S_TYPE = "type";
    public final static String S_DATA = "data";
    /**
     * The leading and trailing underscores set this key apart from the plain "data" key above.
     */
    public final static String S_ORIGINAL_DATA = "_original_data_";

    public static final String IS_GO_TO_USER_CENTER = "is_go_to_user_center";
    /**
     * pay
     */
    public static final byte[] PAY_GAME = {103, 97, 109, 101};/*game*/
    /**
     * The pay field keys are byte arrays and not Strings, so they must be turned into text before
     * they can be compared with, or used in place of, the String keys in this class.
     */
    public static final byte[] PAY_PLATFORM = {112, 108, 97, 116, 102, 111, 114, 109};/*platform*/
    public static final byte[] PAY_THIRD_ORDER_ID = {116, 104, 105, 114, 100, 95, 111, 114, 100, 101, 114, 95, 105, 100};/*third_order_id*/
    public static final byte[] PAY_OPEN_ID = {111, 112, 101, 110, 95, 105, 100};/*open_id*/
    public static final byte[] PAY_GOODS_ID = {103, 111, 111, 100, 115, 95, 105, 100};/*goods_id*/
    public static final byte[] PAY_GOODS_NAME = {103, 111, 111, 100, 115, 95, 110, 97, 109, 101};/*goods_name*/
    public static final byte[] PAY_QUANTITY = {113, 117, 97, 110, 116, 105, 116, 121};/*quantity*/
    public static final byte[] PAY_AMOUNT = {97, 109, 111, 117, 110, 116};/*amount*/
    public static final byte[] PAY_CURRENCY = {99, 117, 114, 114, 101, 110, 99, 121};/*currency*/
    public static final byte[] PAY_PAY_EXT = {112, 97, 121, 95, 101, 120, 116};/*pay_ext*/
    public static final byte[] PAY_DEVICE_ID = {100, 101, 118, 105, 99, 101, 95, 105, 100};/*device_id*/

    /**
     * These keys carry user limit, trial and order type flags alongside the request keys above.
     */
    public static final String LY_USER_LIMIT = "ly_user_limit";
    public static final String S_IS_TRIAL = "is_trial";
    public static final String S_ORDER_TYPE = "orderType";
    public final static String S_SRC = "src";
    /**
     * The ad channel id and its child id travel under separate keys.
     */
    public static final String S_AD_CHANNEL_ID = "adChannelId";
    public static final String S_AD_CHANNEL_CHILD_ID = "adChannelChildId";
    public static final String CHARGER_NUM = "charger_num";
    // 声明是否为充值次数商品id
    public static final String GOODS_ID = "goods_id";
    /**
     * The goods keys below pair with GOODS_ID to describe one item: pass-through data, amount,
     * info and description.
     */
    public static final String TOUCHUAN = "goods_touchuan";
    public static final String GOODS_AMOUNT = "goods_anmount";
    public static final String GOODS_INFO = "goods_info";
    public static final String GOODS_DESC = "goods_desc";

    /**
     * 支付渠道
     */
    public final static String PAY_CHANNEL_NOWPAY = "com.dalritor.sdk.payment.DalriTorNOWPAY";
    /**
     * Both channel values are fully qualified class names in the com.dalritor.sdk.payment package,
     * not short labels.
     */
    public final static String PAY_CHANNEL_ALIPAY = "com.dalritor.sdk.payment.DalriTorALIPAY";

    /**
     * sp文件
     */
    public final static String CX_SP_USERINFO = "userinfo";

    /**
     * 运营商(SIM)类型
     */
    public enum SIM_TYPE {CMCC, CUCC, CTCC, UNKNOWN, NONE}

    /**
     * sdk协议
     */
    public static final String USER_PROTOCOL = "https://static.sdk-vendor.example/user/protocol.html";
    public static final String USER_SDK = "https://static.sdk-vendor.example/user/sdk.html";
    public static final String USER_POLICY = "https://static.sdk-vendor.example/user/policy.html";

    /**
     * 参数名称
     */
    public static final String S_CODE = "code";
    /**
     * These names label the device and game details sent as request parameters.
     */
    public static final String S_WIFI_SSID = "wifiSsid";
    public static final String S_DEVICE_TYPE = "deviceType";
    public static final String S_DEVICE_ID = "deviceId";
    public static final String S_DEVICE_MODEL = "deviceModel";
    public static final String S_GAME_VERSION = "gameVersion";
    public static final String S_LENGTH = "length";
}
