/*
 * Assembles android.os.Bundle payloads for the SDK's analytics logs: activation, role creation,
 * level, VIP and gate changes, server login and logout, heartbeat, installed-app list and custom
 * SDK events. Each public builder starts from getBundle, which sets a func value naming the log
 * type plus device, game, platform and ad channel fields, then adds its own keys. Device facts
 * come from DalriTorDeviceUtils at call time, and user and role data from SGVar.sgUser, so the
 * role builders report the role that object holds at the moment of the call. Keys are literal
 * strings, not taken from SGGameFieldCode.
 */
package com.dalritor.game.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalritor.sdk.DalriTorApplication;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;

/**
 * Builds a Bundle for each log type. Every method reads global state in SGVar and DalriTorConfig, so
 * it must run after those are set. None of them sends anything; each only returns the bundle.
 */
public class SGLogDataBuild {
    /**
     * Local alias of SGConst.SDK_VERSIOND; since that is a compile-time constant, the value is
     * fixed when this class is compiled.
     */
    private static final String SDK_VERSIOND = SGConst.SDK_VERSIOND;

    /**
     * Creates the fields every log shares; flag becomes func, the only value in this common part
     * that tells one log type from another. The device id is read from DalriTorConfig.s_Activity,
     * not from the caller's context, so that activity must already be set.
     */
    private static Bundle getBundle(String flag) {
        Bundle data = new Bundle();
        data.putString("func", flag);
        data.putString("device_id", DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.s_Activity));
        data.putString("game", SGVar.sgGameConfig.getGame());
        data.putString("platform", SGVar.platform);
        data.putString("ad_channel_id", SGVar.ad_channel_id);
        data.putString("ad_channel_child_id", SGVar.ad_channel_child_id);
        // ip and timestamp are set to the fixed text shown, not to a device address or a clock
        // reading; nothing in this class puts other values there.
        data.putString("ip", "__IP__");
        data.putString("timestamp", "__TS__");
        return data;
    }

    /**
     * 激活日志
     *
     * @return bundle
     */
    public static Bundle activeLog(Context context) {
        // Needs no logged-in user: unlike the role, server, heartbeat and event builders it reads
        // nothing from SGVar.sgUser, so it can run before login.
        Bundle data = getBundle("active");
        data.putInt("device_type", SGVar.device_type);
        // Brand and model are joined with a colon, so brand abc and model X1 give abc:X1; every
        // builder that sends device_model uses this same form.
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("mac", DalriTorDeviceUtils.getMACAddress(context));
        data.putString("package", context.getPackageName());
        data.putString("net_operator", DalriTorDeviceUtils.getSimType(context));
        data.putString("screen_size", DalriTorDeviceUtils.getDevicePixels(context));
        data.putString("time_zone", DalriTorDeviceUtils.getTimeZone());
        data.putString("battery", DalriTorDeviceUtils.getBattery(context));
        // network is stored with putInt while battery and wifi are strings, so a reader must use
        // the matching getter; Bundle returns the default value when the getter's type does not
        // match.
        data.putInt("network", DalriTorDeviceUtils.getConnectTypes(context));
        data.putString("wifi", DalriTorDeviceUtils.getWifiSSID(context));
        data.putString("imei1", DalriTorDeviceUtils.getIMEI1(context));
        data.putString("imei2", DalriTorDeviceUtils.getIMEI2(context));
        data.putString("oaid", DalriTorApplication.getOaid());
        data.putString("android_id", DalriTorDeviceUtils.getLocalAndroidId(context));
        return data;
    }

    /**
     * 创建角色日志
     *
     * @return bundle
     */
    public static Bundle roleCreateLog(Activity activity) {
        // getRoleParam is called before anything else, so with no user in SGVar.sgUser this fails
        // at once with a NullPointerException, and a user whose role param is null fails on the
        // first role getter.
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_create");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        // role_level, like device_type, goes in with putInt, while ids and names go in as strings.
        data.putInt("role_level", sgRoleParam.getLevel());
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        // The package name is read through the application context here, while the server login
        // and logout builders read it from the activity; both give the app's package.
        data.putString("package", activity.getApplicationContext().getPackageName());
        return data;
    }

    /**
     * 角色等级日志
     *
     * @return bundle
     */
    public static Bundle roleLevelLog(Activity activity) {
        // Builds the same keys as roleCreateLog in the same order; func is the only field that
        // separates the two bundles.
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_level");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        data.putInt("role_level", sgRoleParam.getLevel());
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("package", activity.getApplicationContext().getPackageName());
        return data;
    }

    /**
     * 角色VIP日志
     *
     * @return bundle
     */
    public static Bundle roleVipLog(Activity activity) {
        // Same base as roleCreateLog, plus the old and new VIP levels read from the role param as
        // ints.
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_vip");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        data.putInt("role_level", sgRoleParam.getLevel());
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("package", activity.getApplicationContext().getPackageName());
        // The key here is vip_old_level, not the old_vip_level spelling in SGGameFieldCode, so the
        // two names cannot be swapped.
        data.putInt("vip_old_level", sgRoleParam.getOld_vip_level());
        data.putInt("vip_level", sgRoleParam.getVip_level());
        return data;
    }

    /**
     * 角色关卡日志
     *
     * @return bundle
     */
    public static Bundle roleGateLog(Activity activity) {
        // Same base as roleCreateLog, plus the gate id and name, both stored as strings.
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_gate");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        data.putInt("role_level", sgRoleParam.getLevel());
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("package", activity.getApplicationContext().getPackageName());
        data.putString("gate_id", sgRoleParam.getGate_id());
        data.putString("gate_name", sgRoleParam.getGate_name());
        return data;
    }

    /**
     * 区服登录
     *
     * @return bundle
     */
    public static Bundle loginServerLog(Activity activity) {
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        // Unlike the role builders, login and logout add vip_level and no other VIP field; logout
        // builds exactly the same keys with func set to logout_server.
        Bundle data = getBundle("login_server");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        data.putInt("role_level", sgRoleParam.getLevel());
        data.putInt("vip_level", sgRoleParam.getVip_level());
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("package", activity.getPackageName());
        return data;
    }

    /**
     * 区服登出
     *
     * @return bundle
     */
    public static Bundle logoutServerLog(Activity activity) {
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("logout_server");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        data.putInt("role_level", sgRoleParam.getLevel());
        data.putInt("vip_level", sgRoleParam.getVip_level());
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("package", activity.getPackageName());
        return data;
    }

    /**
     * 在线心跳
     *
     * @return bundle
     */
    public static Bundle heartbeatLog() {
        // Takes no activity, so it sends no package, and unlike the role builders it leaves out
        // role_level; it still needs a user with a role param in SGVar.sgUser.
        DalriTorRoleParam sgRoleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("heartbeat");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putInt("device_type", SGVar.device_type);
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());
        data.putString("game_version", SGVar.game_version);
        data.putString("sdk_version", SDK_VERSIOND);
        data.putString("role_id", sgRoleParam.getRole_id());
        data.putString("role_name", sgRoleParam.getRole_name());
        data.putString("server_id", sgRoleParam.getServer_id());
        data.putString("server_name", sgRoleParam.getServer_name());
        return data;
    }

    /**
     * 安装软件日志
     *
     * @return bundle
     */
    public static Bundle appListLog(Activity activity) {
        Bundle data = getBundle("app_list");
        // Only element 1 of the array from getApps is sent, so that array must hold at least two
        // entries or this throws ArrayIndexOutOfBoundsException.
        data.putString("list", DalriTorDeviceUtils.getApps(activity)[1]);
        return data;
    }

    /**
     * 构建 打印日志SDK事件行为参数
     *
     * @param eventType event type
     * @param eventName event name
     * @param eventData event parameter data
     * @return bundle
     */
    public static Bundle eventSdkLog(Activity activity, String eventType, String eventName, String eventData) {
        // The three event strings are stored exactly as passed, with no check, so a null argument
        // becomes a null value under its key; uid still needs SGVar.sgUser to be non-null.
        Bundle data = getBundle("event_sdk");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putString("event_type", eventType);
        data.putString("event_name", eventName);
        data.putString("event_params", eventData);
        return data;
    }


}
