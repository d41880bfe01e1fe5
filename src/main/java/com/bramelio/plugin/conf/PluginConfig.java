/*
 * Holds the plugin's static settings: server addresses and keys read from a native library, UI
 * constants, and the default optional request parameters. net_config and keys each fill their
 * final fields once in a static block, falling back to empty strings and passing any Throwable to
 * MerchantRouteManager. Their getters choose a value by flag.isTest on every call, so
 * configDebugMode should set the flag before an address or RSA key is requested.
 */
package com.bramelio.plugin.conf;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.utils.NativeUtils;

import java.util.ArrayList;

public final class PluginConfig {
    public static Context context;
    public static class style {
        public static final int loading_style = 3;
    }
    public static class net_config {

        /**
         * Assigned once in the static block below; empty if the native library fails to load or a
         * read throws.
         */
        private static final String bramelio_url;
        private static final String bramelio_test_url;

        /**
         * Exception-report addresses are compile-time constants rather than native reads, so they
         * exist even when the library fails.
         */
        private static final String bramelio_sk_exce_url = "https://pay.bramelio.cn/sdk/syncException";
        private static final String bramelio_sk_exce_plan_url = "https://pay.bramelio.cn/api_release/sdk/syncException";

        private static final String bramelio_sk_exce_test_url = "https://dby.bramelio.cn/api/payment/sdk/syncException";

        private static final String bramelio_sk001_url;
        private static final String bramelio_sk001_test_url;
        private static final String bramelio_sk001_plan_url;
        private static final String bramelio_sk001_vz_test_url;

        static {
            // Each local starts empty so every final field gets a value; if a read throws midway,
            // values read before it are kept and later ones stay empty.
            String sk001Url = "";
            String sk001TestUrl = "";
            String sk001VzTestUrl = "";
            String sk001PlanUrl = "";
            String bramelioUrl = "";
            String bramelioTestUrl = "";
            try {
                // If loading fails, no read runs and all six addresses stay empty.
                System.loadLibrary("plugin_phone");
                sk001Url = NativeUtils.getContent("ISU");//sdk精简版生产路由
                sk001PlanUrl = NativeUtils.getContent("ISPU"); //sdk精简版预生产路由
                sk001TestUrl = NativeUtils.getContent("ISTU");//sdk精简版测试路由
                sk001VzTestUrl = NativeUtils.getContent("ISVZTU");//sdk微信平台系统升级测试路由
                // IU is only kept when ITU is read as well
                String iu = NativeUtils.getContent("IU");
                bramelioTestUrl = NativeUtils.getContent("ITU");
                bramelioUrl = iu;

            } catch (Throwable tr) {
                // Catching Throwable also covers UnsatisfiedLinkError; nothing is rethrown, so
                // class initialization completes and the getters return empty strings instead of
                // failing.
                Log.e("bramelio error", "获取服务器地址失败");
                MerchantRouteManager.getInstance().callMerchantThrowable(tr);
            }
            // Assigning after the try block gives each static final field exactly one definite
            // assignment, which the compiler requires.
            bramelio_sk001_url = sk001Url;
            bramelio_sk001_test_url = sk001TestUrl;
            bramelio_sk001_plan_url = sk001PlanUrl;

            bramelio_sk001_vz_test_url = sk001VzTestUrl;

            bramelio_url = bramelioUrl;
            bramelio_test_url = bramelioTestUrl;
        }

        //获取移动端支付凭证
        public static String getNewGetVoucherUrl() {
            // Looked up on every call, so a later change of flag.isTest takes effect; any value
            // outside 0 to 3, such as -1, returns the production address.
            switch (flag.isTest) {
                case 0: //生产
                    return bramelio_sk001_url;
                case 1://预生产
                    return bramelio_sk001_plan_url;
                case 2://测试
                    return bramelio_sk001_test_url;
                case 3://微信系统升级测试
                    return bramelio_sk001_vz_test_url;
                default:
                    return bramelio_sk001_url;
            }
        }

        public static String getExceptionUrl() {
            // Flag 0 and any unlisted value fall to the production constant; 2 and 3 share the
            // test address.
            switch (flag.isTest) {
                case 1://预生产
                    return bramelio_sk_exce_plan_url;
                case 2://测试
                case 3://微信系统升级测试
                    return bramelio_sk_exce_test_url;
                default:
                    return bramelio_sk_exce_url;
            }
        }

        public static String getBrameLioUrl() {
            // Pre-production shares the production address here; this getter has no separate plan
            // address.
            switch (flag.isTest) {
                case 0: //生产
                case 1: //预生产
                    return bramelio_url;
                case 2://测试环境
                case 3://微信系统升级测试
                    return bramelio_test_url;
                default:
                    return bramelio_url;
            }
        }

    }

    public static final class flag {
        /**
         * Defaults to 0 until configDebugMode sets it; read by the getters in net_config and keys.
         */
        public static int isTest;
    }

    //密钥
    public static final class keys {
        private static final String md5_key;
        private static final String rsa_key;

        /**
         * Returned for flag values 1, 2 and 3 instead of the natively read key.
         */
        private static final String rsa_test_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1MLevZ7IPgEcx9hQANi1s/jqAYSk//uRoXBXixhMBAj/F07g/PgvFOZ79mR0E8pT1Jhyj1WN/HlahIYenieciJ1P/L8KHZoZR0hKeZ4K8g951AaZbL5B1HnrPpggZ8rNgeo0TsoK3uaWC9eSRW6zEhSR8hE/EE7CrI+eUlji8dFm3kw6MwUfbZpfH/+fePLijTMWl9KL8Nmb+kYjYtQdjiaee/IjNdjnrxlMFJ1ymXU0v4BvCn9uc7JL0PiHDwpyjtYZPX+wtimRNzOfuyXrZr/7yElKnsO3q/OmQ6cmC9qUyf0iaIGbtnVknZtVmozvFMLjxQGUK+z/hGk09pZ0SQIDAQAB";

        static {
            String md5Key = "";
            String rsaKey = "";
            try {
                // A repeated load of an already loaded library is ignored, so keys can initialize
                // on its own whichever class runs first.
                System.loadLibrary("plugin_phone");
                md5Key = NativeUtils.getContent("MK");
                rsaKey = NativeUtils.getContent("RSAK");
            } catch (Throwable tr) {
                // No log line here; on failure both keys stay empty.
                MerchantRouteManager.getInstance().callMerchantThrowable(tr);
            }
            md5_key = md5Key;
            rsa_key = rsaKey;
        }

        public static String getRSAKey() {
            switch (flag.isTest) {
                case 0: //生产
                    return rsa_key;
                case 1: //预生产
                case 2://测试
                case 3://微信系统升级测试
                    return rsa_test_key;
                default:
                    return rsa_key;
            }
        }

        /**
         * Unlike getRSAKey, the same key is returned for every flag value.
         */
        public static String getMd5Key() {
            return md5_key;
        }
    }

    /**
     * 相关协议，版本号等常量
     */
    public static final class constant {
        public static final String RSA_version = "1.0";
        public static final String deviceType = "01";
        public static final String qqPackageName = "com.tencent.mobileqq";
        public static final String wechatPackageName = "com.tencent.mm";
    }

    /**
     * 颜色主题定义
     */
    public static class color {
        public static final int default_bgcolor = 0xFFFFFFFF;
        public static final int thin_black = Color.parseColor("#1E2130");
        public static final int black = Color.parseColor("#2E3A4B");
        public static final int white = Color.parseColor("#F5F7F9");
        public static final int gray = Color.parseColor("#D8D8D8");
    }

    public static class view_config {
        public static boolean debugView;
    }

    public static final String plugin_version = "2.0.0";
    public static final String plugin_name = "agg_android";

    /**
     * Public, mutable and shared by all callers; ArrayList keeps duplicates, so adding a name
     * already present stores it twice.
     */
    public static ArrayList<String> optional_params = new ArrayList<String>();

    static {
        PluginConfig.optional_params.add("$change");   //默认添加的可选参数
        PluginConfig.optional_params.add("payChannelType");
        PluginConfig.optional_params.add("mhtOrderTimeOut");
        PluginConfig.optional_params.add("outputType");
        PluginConfig.optional_params.add("mhtOrderDetail");
        PluginConfig.optional_params.add("mhtCharset");
        PluginConfig.optional_params.add("mhtLimitPay");
        PluginConfig.optional_params.add("mhtSubAppId");
        PluginConfig.optional_params.add("mhtReserved");
        PluginConfig.optional_params.add("consumerId");
        PluginConfig.optional_params.add("consumerName");
    }

    /**
     * Example: configDebugMode(true, false, 2) turns logging on, leaves debugView off, and makes
     * the voucher, exception and base address getters and getRSAKey return their test values; the
     * natively read values are not reloaded.
     */
    public static void configDebugMode(boolean isDebug, boolean viewDebug, int testFlag) {
        LogUtils.configTagPrefix = "bramelio";
        LogUtils.configAllowLog = isDebug;
        view_config.debugView = viewDebug;
        flag.isTest = testFlag;
    }
}
