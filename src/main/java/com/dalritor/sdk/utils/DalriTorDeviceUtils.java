/*
 * Gathers device and environment facts as strings or small ints, each from a static method that
 * can be called on its own. Only getOpenUDID keeps state: an id cached in a volatile field and
 * persisted in the app's preferences. The other methods query the platform on every call. They
 * read system services, network interfaces, Build constants and system properties, and catch
 * errors so that failures come back as empty values rather than exceptions.
 */
package com.dalritor.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dalritor.sdk.DalriTorConstant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备信息. Every getter tolerates a null context and answers "" (or 0) when the device does not
 * tell.
 */
public class DalriTorDeviceUtils {

    /**
     * Preference file and key under which the generated device id survives restarts.
     */
    private static final String SP_DEVICE = "dalritor_device";
    private static final String KEY_OPEN_UDID = "open_udid";

    /**
     * Volatile so that the id written inside the lock is seen by threads reading it on the fast
     * path without locking.
     */
    private static volatile String openUDID;

    /**
     * The SDK's device id: made once per install (32 hex characters) and kept in the app's
     * preferences. Without a context the id already read is returned, or "".
     */
    public static String getOpenUDID(Context context) {
        // Fast path once the id is known; after that, no lock or preference read is needed.
        if (openUDID != null) {
            return openUDID;
        }
        // Nothing is cached here, so a later call with a context can still load or create the id.
        if (context == null) {
            return "";
        }
        synchronized (DalriTorDeviceUtils.class) {
            // Second check inside the lock keeps two threads that both missed the cache from
            // generating two different ids.
            if (openUDID == null) {
                // The application context is used so that every caller reads the same preference
                // file whatever context it passes.
                SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_DEVICE, Context.MODE_PRIVATE);
                String id = sp.getString(KEY_OPEN_UDID, "");
                if (DalriTorUtils.isNullOrEmpty(id)) {
                    // A random UUID without its four hyphens: 36 characters become 32 hex
                    // characters.
                    id = UUID.randomUUID().toString().replace("-", "");
                    // apply writes in the background; the cached value is used at once, so callers
                    // don't wait for the disk.
                    sp.edit().putString(KEY_OPEN_UDID, id).apply();
                }
                openUDID = id;
            }
        }
        return openUDID;
    }

    /**
     * 设备本地标识（ANDROID_ID）
     */
    public static String getLocalDeviceId(Context context) {
        return getLocalAndroidId(context);
    }

    @SuppressLint("HardwareIds")
    public static String getLocalAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // ANDROID_ID comes from secure settings; a missing value is turned into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The first address of a network interface that is up and not the loopback.
     *
     * @param useIPv4 true for an IPv4 address, false for IPv6
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Interfaces that are down or loopback cannot carry a usable address, so they are
                // skipped.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    // Any address that is not an Inet4Address is taken as IPv6.
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 text may end with a scope suffix; "fe80::1%wlan0" becomes
                        // "fe80::1". Link-local addresses are not skipped, so the first IPv6 found
                        // may be one.
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface matched or enumeration threw.
        return "";
    }

    public static String getUserAgent() {
        // The http.agent system property, or "" when it is not set.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * MAC of wlan0 as aa:bb:cc:dd:ee:ff, or "" where the system hides it.
     */
    public static String getMACAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any case, is read; the first such interface
                // decides the answer.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // The hardware address can be null, for example when it is not available to the
                // app.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // A colon goes before every byte but the first.
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff turns the signed byte into 0–255 before formatting, so
                    // byte -1 prints as "ff" rather than a negative value.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getIMEI1(Context context) {
        // Slot 0 is the first SIM slot; getIMEI2 asks for slot 1.
        return getImei(context, 0);
    }

    public static String getIMEI2(Context context) {
        return getImei(context, 1);
    }

    /**
     * The IMEI of a SIM slot; "" when the app may not read it (the usual case since Android 10).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getImei(Context context, int slot) {
        // TelephonyManager.getImei(int) exists only from API 26 (O), so older versions return ""
        // before calling it.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商类型：DalriTorConstant.SIM_TYPE 的名称（CMCC/CUCC/CTCC/UNKNOWN/NONE）
     */
    public static String getSimType(Context context) {
        if (context == null) {
            return DalriTorConstant.SIM_TYPE.NONE.name();
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // An empty operator code means no SIM operator is known, which counts as NONE rather than
        // UNKNOWN.
        if (DalriTorUtils.isNullOrEmpty(operator)) {
            return DalriTorConstant.SIM_TYPE.NONE.name();
        }
        // The operator code is matched against fixed lists per carrier; any code outside them maps
        // to UNKNOWN.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return DalriTorConstant.SIM_TYPE.CMCC.name();
            case "46001":
            case "46006":
            case "46009":
                return DalriTorConstant.SIM_TYPE.CUCC.name();
            case "46003":
            case "46005":
            case "46011":
                return DalriTorConstant.SIM_TYPE.CTCC.name();
            default:
                return DalriTorConstant.SIM_TYPE.UNKNOWN.name();
        }
    }

    /**
     * 屏幕分辨率 "宽x高"
     */
    public static String getDevicePixels(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The sizes follow the current orientation, so a portrait screen might read "1080x2340"
        // and the same screen in landscape "2340x1080".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * 电量百分比
     */
    public static String getBattery(Context context) {
        if (context == null) {
            return "";
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return "";
        }
        // The property is a percentage, so a reading of 87 returns "87".
        int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Integer.MIN_VALUE when the device does not tell
        return capacity < 0 ? "" : String.valueOf(capacity);
    }

    /**
     * SSID of the Wi-Fi in use, without quotes; "" when unknown.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiSSID(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // WifiManager.UNKNOWN_SSID is the system's placeholder when the SSID cannot be read,
            // and it is treated like no answer.
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            // SSIDs are reported inside double quotes, so "\"Home\"" becomes Home; any quote
            // inside the name is removed too.
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTimeZone() {
        // The zone ID, for example "Asia/Shanghai".
        return TimeZone.getDefault().getID();
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动网络，3 其他
     */
    @SuppressLint("MissingPermission")
    public static int getConnectTypes(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                // Any other connected type, such as Ethernet, falls here.
                return 3;
        }
    }

    /**
     * Apps the user installed: [0] how many, [1] their package names joined with ",".
     */
    public static String[] getApps(Activity activity) {
        StringBuilder names = new StringBuilder();
        int count = 0;
        // A null activity yields {"0", ""}.
        if (activity != null) {
            for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
                // Apps flagged FLAG_SYSTEM are skipped, and so are updated system apps, which keep
                // that flag. An entry with no applicationInfo is counted as user-installed.
                if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // A comma goes before every name but the first.
                if (count > 0) {
                    names.append(',');
                }
                names.append(info.packageName);
                count++;
            }
        }
        // Two user apps give {"2", "a.b,c.d"}.
        return new String[]{String.valueOf(count), names.toString()};
    }
}
