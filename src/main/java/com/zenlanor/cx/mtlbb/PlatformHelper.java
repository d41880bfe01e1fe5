/*
 * Singleton bridge that answers string-keyed requests from native code through the static jniCall
 * and always replies with a string. Methods that read the Activity or the properties depend on
 * init having stored the Activity and loaded gamecommon.properties and config.properties from
 * assets. Most requests become lookups through getValue, in which gamecommon.properties wins over
 * config.properties. Other requests read device state through the stored Activity or from /sys and
 * /proc: CPU cores, memory, network, battery and permissions. Login, role and order requests are
 * forwarded to SDKService.instance, and events and the device id go through PlatformGame.
 */
package com.zenlanor.cx.mtlbb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixraro.mgp.sdk.platform.PlatformGame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

public class PlatformHelper {
	/**
	 * Created on the first getInstance call and reused after that, so every jniCall works on the
	 * same Activity and properties.
	 */
	private static PlatformHelper instance = null;
	private final static String TAG = "TL3D_SDK";
	private Activity activity = null;

	/**
	 * Set by init only after gamecommon.properties loads in full, and consulted first by getValue.
	 */
	Properties gamecommonProp = null;
	/**
	 * Set by init from config.properties, and used by getValue for keys that gamecommonProp lacks.
	 */
	Properties prop = null;

	public static PlatformHelper getInstance() {
		if (instance == null)
			instance = new PlatformHelper();
		return instance;
	}

	private PlatformHelper() {
	}

	/**
	 * Counts the entries in /sys/devices/system/cpu named "cpu" plus one digit. For example, cpu0
	 * through cpu7 give 8, while names such as cpufreq or cpu10 do not match. If anything throws,
	 * including listFiles returning null for a missing directory, the result falls back to 1.
	 */
	private int getNumCores() {
		class CpuFilter implements FileFilter {
			@Override
			public boolean accept(File pathname) {
				if (Pattern.matches("cpu[0-9]", pathname.getName())) {
					return true;
				}
				return false;
			}
		}

		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			return files.length;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Maps a mobile subtype to the codes used by getNetworkType: GPRS, EDGE and CDMA give 2, and
	 * every other subtype gives 3.
	 */
	private int getTelephonyType(int kind) {
		if (kind == TelephonyManager.NETWORK_TYPE_GPRS
				|| kind == TelephonyManager.NETWORK_TYPE_EDGE
				|| kind == TelephonyManager.NETWORK_TYPE_CDMA)
			return 2;
		return 3;
	}

	/**
	 * Reads only the first line of /proc/meminfo and parses the text between ':' and the first 'k'
	 * as kilobytes. For example, "MemTotal:  2048000 kB" yields "2048000", and integer division by
	 * 1024 gives 2000 MB.
	 */
	private int getTotalMem() {
		long totalMb = 0;
		String line = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
			line = reader.readLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		int begin = line.indexOf(':');
		int end = line.indexOf('k');
		line = line.substring(begin + 1, end).trim();
		totalMb = Integer.parseInt(line) / 1024;
		return (int) totalMb;
	}

	/**
	 * Compares the key to each name ignoring case, and the first match wins. sParam reaches only
	 * the handlers that take an argument, and any key that matches nothing falls through to "Miss
	 * Match".
	 */
	public static String jniCall(String sKey, String sParam) {
		CYLog.Log(TAG, "----jniCall " + sKey + " " + sParam);
		if ("getGameVersion".equalsIgnoreCase(sKey)) {
			return getInstance().getGameVersion();
		} else if ("getProgramVersion".equalsIgnoreCase(sKey)) {
			return getInstance().getProgramVersion();
		} else if ("isEnableGM".equalsIgnoreCase(sKey)) {
			return getInstance().isEnableGM();
		} else if ("setScreenCanAutoLock".equalsIgnoreCase(sKey)) {
			return getInstance().setScreenCanAutoLock(sParam);
		} else if ("getResDonwloadUrl".equalsIgnoreCase(sKey)) {
			return getInstance().getResDonwloadUrl();
		} else if ("isEnableUpdate".equalsIgnoreCase(sKey)) {
			return getInstance().isEnableUpdate();
		} else if ("getChannelString".equalsIgnoreCase(sKey)) {
			return getInstance().getChannelString();
		} else if ("getServerlistUrl".equalsIgnoreCase(sKey)) {
			return getInstance().getServerlistUrl();
		} else if ("roleEnterGame".equalsIgnoreCase(sKey)) {
			return getInstance().roleEnterGame(sParam);
		} else if ("onAccountLogin".equalsIgnoreCase(sKey)) {
			return getInstance().onAccountLogin(sParam);
		} else if ("getUpdateAppUrl".equalsIgnoreCase(sKey)) {
			return getInstance().getUpdateAppUrl();
		} else if ("getDeviceUDID".equalsIgnoreCase(sKey)) {
			return getInstance().getDeviceUDID();
		} else if ("IsEnableDebugMode".equalsIgnoreCase(sKey)) {
			return getInstance().IsEnableDebugMode();
		} else if ("GetAladdinCDNDownMod".equalsIgnoreCase(sKey)) {
			return getInstance().GetAladdinCDNDownMod();
		} else if ("getMediaChannel".equalsIgnoreCase(sKey)) {
			return getInstance().getMediaChannel();
		} else if ("getNetworkType".equalsIgnoreCase(sKey)) {
			return getInstance().getNetworkType();
		} else if ("getDeviceType".equalsIgnoreCase(sKey)) {
			return getInstance().getDeviceType();
		} else if ("getDeviceVersion".equalsIgnoreCase(sKey)) {
			return getInstance().getDeviceVersion();
		} else if ("getChannelID".equalsIgnoreCase(sKey)) {
			return getInstance().getChannelID();
		} else if ("sendUserAction".equalsIgnoreCase(sKey)) {
			return getInstance().sendUserAction(sParam);
		} else if ("shouldShowWarnning".equalsIgnoreCase(sKey)) {
			return getInstance().shouldShowWarnning();
		} else if ("onRoleCreate".equalsIgnoreCase(sKey)) {
			return getInstance().onRoleCreate(sParam);
		} else if ("onReplacementOrder".equalsIgnoreCase(sKey)) {
			return getInstance().onReplacementOrder();
		} else if ("GetBatteryState".equalsIgnoreCase(sKey)) { // 获取电池充电状态
			return getInstance().GetBatteryState();
		} else if ("GetBatteryLevel".equalsIgnoreCase(sKey)) { // 获取电池电量
			return getInstance().GetBatteryLevel();
		} else if ("GetVersionName".equalsIgnoreCase(sKey)) {
			return getInstance().GetVersionName();

		} else if ("lacksPermissions".equalsIgnoreCase(sKey))
			return getInstance().lacksPermissions(sParam);
		else if ("goIntentSetting".equalsIgnoreCase(sKey))
			return getInstance().goIntentSetting();
		else if ("checkPermission".equalsIgnoreCase(sKey))
			return getInstance().checkPermission(sParam);
		else if ("CheckAssetExist".equalsIgnoreCase(sKey))
			return getInstance().CheckAssetExist(sParam);
		else if ("getValue".equalsIgnoreCase(sKey))
			return (sParam == null || "".equals(sParam)) ? "" : getInstance()
					.getValue(sParam);
		return "Miss Match";
	}

	/**
	 * The result is inverted from what the name suggests: "0" when the asset path opens and "1"
	 * when opening throws. Any stream that was opened is closed in the finally block before the
	 * result is chosen.
	 */
	public String CheckAssetExist(String sParam) {
		InputStream is = null;
		AssetManager assets = activity.getApplicationContext()
				.getAssets();

		boolean valid = false;
		String result = "0";

		CYLog.Log("-------------CheckAssetExist:", sParam);

		try {

			is = assets.open(sParam);
			if (is != null)
				valid = true;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
					result = "0";
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (!valid) {
			CYLog.Log("-------------CheckAssetExist:", "=====1=======");
			result = "1";
		}

		return result;

	}

	/**
	 * The Activity is stored before any loading, so device queries still work even if the
	 * properties fail to load. Each properties field is assigned only after its load succeeds. A
	 * failure on gamecommon.properties skips config.properties too, because both loads share one
	 * try block. The finally block closes whichever streams were opened.
	 */
	public void init(Activity mActivity) {
		activity = mActivity;

		InputStream is = null;
		InputStream isConfig = null;
		try {

			AssetManager assets = activity.getResources()
					.getAssets();
			is = assets.open("gamecommon.properties");
			Properties gamecommonProp_tmp = new Properties();
			gamecommonProp_tmp.load(is);
			gamecommonProp = gamecommonProp_tmp;

			isConfig = assets.open("config.properties");
			Properties prop_tmp = new Properties();
			prop_tmp.load(isConfig);
			prop = prop_tmp;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isConfig != null) {
				try {
					isConfig.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getGameVersion() {
		return getValue("GAME_VERSION");
	}

	public String getProgramVersion() {
		return getValue("PROGRAM_VERSION");
	}

	/**
	 * Returns the installed package's versionName, or "0" when the lookup throws or returns null.
	 */
	public String GetVersionName() {

		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			if (pi != null) {
				return pi.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "0";

	}

	public String IsEnableDebugMode() {
		return getValue("DEBUGMODE_ENABLE");
	}

	public String isEnableGM() {
		return getValue("GM_ENABLE");
	}

	public String setScreenCanAutoLock(String canAutoLock) {
		return "";
	}

	public String getResDonwloadUrl() {
		return getValue("RES_DOWNLOAD_URL");
	}

	public String getWeixinAppID(){
		return getValue("WEIXIN_APP_ID");
	}
	
	public String isEnableUpdate() {
		return getValue("UPDATE_ENABLE");
	}

	public String getUmengAppKey() {
		return getValue("UMENG_APPKEY");
	}

	public String getUmengChannel() {
		return getValue("UMENG_CHANNEL");
	}

	public String getUmengMessageSecret() {
		return getValue("UMENG_MESSAGE_SECRET");
	}

	public String getServerlistUrl() {
		return getValue("SERVERLIST_URL");
	}

	public String getUpdateAppUrl() {
		return getValue("UPDATEAPP_URL");
	}

	public String GetAladdinCDNDownMod() {
		return getValue("ALADDINCDN_MOD");
	}

	/**
	 * Starts from config.properties and switches to gamecommon.properties when that set contains
	 * the key, so a key present in both takes the gamecommon value. The result is null when
	 * neither set has the key.
	 */
	public String getValue(String key) {
		Properties props = prop;
		if (gamecommonProp.containsKey(key)) {
			props = gamecommonProp;
			CYLog.Log(TAG, "getValue:" + key + ";" + props.getProperty(key));
		} else {
			CYLog.Log(TAG, "getValue:" + key + ";" + props.getProperty(key));
		}
		return props.getProperty(key);
	}

	/**
	 * Reads the device id from PlatformGame's configuration rather than from Android APIs.
	 */
	public String getDeviceUDID() {
		return PlatformGame.config().deviceId();
	}

	public String getChannelString() {
		return getValue("CHANNEL_STRING");
	}

	public String getMediaChannel() {
		return getValue("MEIDA_CHANNEL");
	}

	/**
	 * Returns a code as a decimal string. 0 means no active network, 1 means Wi-Fi or WiMAX, 2 or
	 * 3 come from getTelephonyType for the mobile types, and 4 covers any other type.
	 */
	public String getNetworkType() {
		ConnectivityManager connManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		int type = 0;
		if (networkInfo == null)
			type = 0;
		else {
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
			case ConnectivityManager.TYPE_MOBILE_MMS:
			case ConnectivityManager.TYPE_MOBILE_SUPL:
				type = getTelephonyType(networkInfo.getSubtype());
				break;
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_WIMAX:
				type = 1;
				break;
			default:
				type = 4;
				break;
			}
		}
		return type + "";
	}

	/**
	 * Joins the manufacturer and model with a dash, for example "Acme-X1".
	 */
	public String getDeviceType() {
		StringBuilder sb = new StringBuilder();
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		sb.append(manufacturer);
		sb.append("-");
		sb.append(model);
		return sb.toString();
	}

	public String getDeviceVersion() {
		return "Android_" + Build.VERSION.RELEASE;
	}

	public String getChannelID() {
		return getValue("CHANNEL_ID");
	}

	/**
	 * Passes every action to gameEvent. Beyond that, an action containing "VerifyResult" that is
	 * not "VerifyResult1" (ignoring case) also reports a failed token verification with null
	 * details. For example, "VerifyResult0" reports a failure, while "VerifyResult1" reports
	 * nothing extra.
	 */
	public String sendUserAction(String action) {
		CYLog.Log(TAG, "----Event:" + action);
		PlatformGame.game().gameEvent(action);
		
		if(action.contains("VerifyResult"))
		{
			if(!action.equalsIgnoreCase("VerifyResult1"))
			{
				PlatformGame.game().tokenVerify(false, null, null, null);
			}
		}
		return "";
	}

	/**
	 * Returns "1" when the device has at most one core or at most 512 MB of memory, "2" when it
	 * has exactly two cores, and "0" otherwise. Because && short-circuits, memory is read only
	 * when there is more than one core. For example, 4 cores with 3000 MB gives "0", and 2 cores
	 * with 1024 MB gives "2".
	 */
	public String shouldShowWarnning() {
		int numCores = getNumCores();
		final int min_cores = 1;
		final int min_MemMb = 512;

		if (numCores > min_cores && getTotalMem() > min_MemMb) {
			if (numCores == 2)
				return "2";
			else
				return "0";
		}

		return "1";
	}

	/**
	 * The role, login and order handlers return whatever the matching SDKService.instance method
	 * returns.
	 */
	public String onRoleCreate(String param) {
		return SDKService.instance.onRoleCreate(param);
	}

	public String roleEnterGame(String param) {
		return SDKService.instance.roleEnterGame(param);
	}

	public String onAccountLogin(String param) {
		return SDKService.instance.onAccountLogin(param);
	}

	public String onReplacementOrder() {
		return SDKService.instance.onReplacementOrder();
	}

	// lacksPermissions
	public String lacksPermissions(String permission) {

		// Despite the method name, "1" means the permission is granted and "0" means it is not.
		String result = "0";
		int permissionCode = activity.getApplicationContext().checkSelfPermission(
				permission);

		if (permissionCode == PackageManager.PERMISSION_GRANTED)
			result = "1";

		return result;
	}

	// 获取电池电量
	public String GetBatteryLevel() {

		// Registering a null receiver does not subscribe to anything; it only returns the current
		// sticky battery broadcast.
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = activity.registerReceiver(null, ifilter);

		// 随便判断一下看有没有取到有用的数据
		String action = batteryStatus.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// 获取当前电量
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			// 电量的总刻度 取得系统电池的充满电量作为电池总量
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			// 把它转成百分比
			float ratio = (float) level / (float) scale;
			CYLog.Log(TAG, "batteryPct:" + String.valueOf(ratio));

			// Level divided by scale, as a fraction from 0 to 1 rather than a percent. For
			// example, level 45 with scale 100 gives "0.45".
			return String.valueOf(ratio);
		}

		// Reached only when the returned intent's action is not ACTION_BATTERY_CHANGED.
		return "1";
	}

	// 获取电池充电状态
	public String GetBatteryState() {

		// Default for any status not listed in the switch below, such as not-charging.
		int batterystateRes = 0;
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = activity.registerReceiver(null, ifilter);

		// 随便判断一下看有没有取到有用的数据
		String action = batteryStatus.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// 获取电池状态
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			// Maps the status to this code set: unknown is -1, charging is 1, full is 2 and
			// discharging is 3.
			switch (status) { // These values are from BatteryManager
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				batterystateRes = -1;
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				batterystateRes = 1;
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				batterystateRes = 3;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				batterystateRes = 2;
				break;
			}
			CYLog.Log(TAG, "batterystateRes:" + String.valueOf(batterystateRes));

			return String.valueOf(batterystateRes);
		}

		return "0";
	}

	// 检查权限
	public String checkPermission(String permission) {
		// Asks for the permission with request code 1 when it is not yet granted. The user's
		// answer arrives later through the Activity's permission callback, so the "1" returned
		// here does not say whether access was given.
		int permissionCode = activity.getApplicationContext()
				.checkSelfPermission(permission);
		if (permissionCode != PackageManager.PERMISSION_GRANTED) {
			String[] permissions = { permission };
			activity.requestPermissions(permissions, 1);
		}
		return "1";
	}

	/**
	 * Opens the system app-details settings screen for this package, where the user can change its
	 * permissions, and returns "1" once the screen is started.
	 */
	public String goIntentSetting() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivity(intent);
		return "1";
	}
}
