/*
 * Builds a channel's configuration once from a JSON asset and a device id kept in
 * SharedPreferences, then serves it through getters. Only the nested SdkConfig stays mutable, so
 * capabilities set after load are seen by everyone holding this instance. getIp is computed fresh
 * on each call from the network interfaces.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 渠道配置，读自 assets 里的平台渠道配置文件（JSON）：
 * <pre>
 * {
 *   "channelId": "渠道编号",
 *   "landscape": true,
 *   "serverUrl": "平台服务器地址",
 *   "param": { "dalritorFileFlag": "mtlbb" }
 * }
 * </pre>
 * param 原样交给渠道；sdkConfig 记录渠道初始化后报告的能力（用户中心、切换账号）。
 */
public class ChannelConfig {

    private static final String PREFS = "mgp_platform";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Param param;
    private final boolean landscape;
    private final String serverUrl;
    private final String deviceId;
    /**
     * Created with every instance rather than read from the JSON; its user-center and switch-user
     * flags start false until a channel sets them.
     */
    private final SdkConfig sdkConfig = new SdkConfig();

    private ChannelConfig(Param param, boolean landscape, String serverUrl, String deviceId) {
        this.param = param;
        this.landscape = landscape;
        this.serverUrl = serverUrl;
        this.deviceId = deviceId;
    }

    /**
     * 读取配置文件；设备 id 第一次生成后保存在本应用的 SharedPreferences 中。
     */
    public static ChannelConfig load(Context context, String assetName) throws Exception {
        JSONObject json;
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, so the loop stops there and the whole asset is
            // buffered before parsing.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            json = new JSONObject(out.toString("UTF-8"));
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        // First launch only: later calls find the stored value, so the id stays the same until the
        // app's data is cleared.
        if (deviceId == null) {
            // A random UUID's 36-character text minus its four hyphens leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        // getString, getJSONObject and getBoolean throw JSONException when a key is missing or has
        // the wrong type, so load fails instead of returning a partial config; by then the device
        // id may already be stored.
        Param param = new Param(json.getString("channelId"), json.getJSONObject("param"));
        return new ChannelConfig(param, json.getBoolean("landscape"), json.getString("serverUrl"), deviceId);
    }

    public String channelId() {
        return param.getChannelId();
    }

    public String deviceId() {
        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Param getParam() {
        return param;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有网络时为空串。
     */
    public String getIp() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so on a
            // device with several networks the result is whichever IPv4 address comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed here, and the method falls through
            // to the empty string, the same result as finding no address.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 渠道参数：渠道编号与配置文件中 param 的 JSON。
     */
    public static class Param {
        private final String channelId;
        private final JSONObject json;

        Param(String channelId, JSONObject json) {
            this.channelId = channelId;
            this.json = json;
        }

        public String getChannelId() {
            return channelId;
        }

        public JSONObject getJson() {
            return json;
        }
    }

    /**
     * 渠道能力：用户中心、切换账号由渠道初始化时设置；注销是每个渠道都有的接口。
     */
    public static class SdkConfig {
        private boolean userCenter = false;
        private boolean switchUser = false;
        /**
         * Final and true, so isLogout answers true for every channel and has no setter.
         */
        private final boolean logout = true;

        public boolean isUserCenter() {
            return userCenter;
        }

        public void setUserCenter(boolean userCenter) {
            this.userCenter = userCenter;
        }

        public boolean isSwitchUser() {
            return switchUser;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }

        public boolean isLogout() {
            return logout;
        }
    }
}
