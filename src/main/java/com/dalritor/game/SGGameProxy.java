/*
 * Sets up the game SDK from a per-flavor properties file and swaps in channel-specific
 * implementations. initWithConfig loads the file named by the config's file flag, first from the
 * APK's META-INF entries and then from assets, and copies its values into the static SGVar fields.
 * It then runs the report hook, core init, a delayed active report, the channel class lookup and
 * phone-login setup, in that order. Those later steps read the shared SGVar state, so it has to be
 * filled first.
 */
package com.dalritor.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalritor.game.interf.SGActivityStubInf;
import com.dalritor.game.interf.SGChargerInf;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGExiterInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.SGLog;
import com.dalritor.sdk.interfaces.IDalriTorPermissionsCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorFastPhoneLoginUtils;
import com.dalritor.sdk.utils.DalriTorMPermissions;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.SGUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SGGameProxy extends SGGameProxyCommon {
    /**
     * Package prefix for channel classes found by reflection in initChannel; the trailing dot lets
     * the uppercased channel name plus a fixed suffix be appended directly.
     */
    private static final String PG_NAME = "com.dalritor.game.dalritor.";
    private static SGGameProxy uniqueInstance;
    public Properties mProperties;

    private SGGameProxy() {
    }

    private SGGameProxy(SGUserManagerInf userManager, SGChargerInf charger, SGActivityStubInf activityStub, SGExiterInf exiter) {
        super(userManager, charger, activityStub, exiter);
    }

    /**
     * Holder idiom: the single instance is built when this class is first initialized, i.e. on the
     * first instance() call, and JVM class initialization runs once even under concurrent first
     * calls.
     */
    private static class SGGameProxyHolder {
        /**
         * 单例对象
         */
        private static final SGGameProxy instance = new SGGameProxy();
    }

    public static SGGameProxy instance() {
        return  SGGameProxyHolder.instance;
    }

    /**
     * The activity is stored globally before anything else because later steps use it. Any value
     * that is missing or empty in the file leaves the matching SGVar field as it was.
     */
    public void initWithConfig(Activity activity, SGGameConfig gameConfig, SGCommonResult result) {
        SGLog.d("initWithConfig:" + gameConfig.getFileFlag());
        DalriTorConfig.s_Activity = activity;
        // Fills mProperties, or leaves it null when neither source could be read; the branch below
        // depends on that null.
        loadAssetProperties(activity, gameConfig.getFileFlag());
		setInitCallBack(result);
		
		// The passed config becomes shared state; the "game" property below overrides its game
		// value in place.
		SGVar.sgGameConfig = gameConfig;
		if(this.mProperties != null){
			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("game"))) {
				SGVar.sgGameConfig.setGame(this.mProperties.getProperty("game"));
			}

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("secretId"))) {
				SGVar.secretId = this.mProperties.getProperty("secretId");
			}

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("secretKey"))) {
				SGVar.secretKey = this.mProperties.getProperty("secretKey");
			}

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("adChannelId"))) {
				SGVar.ad_channel_id = this.mProperties.getProperty("adChannelId");
			}

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("adChannelChildId"))) {
				SGVar.ad_channel_child_id = this.mProperties.getProperty("adChannelChildId");
			}

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("appid"))) {
				SGVar.appid = this.mProperties.getProperty("appid");
			}

			// Unlike the keys above, these two are always overwritten: a missing version becomes
			// "" and a missing channel becomes "dalritor".
			SGVar.game_version = this.mProperties.getProperty("version", "");
			SGVar.platform = this.mProperties.getProperty("channel", SGConst.DEF_CHANNEL);

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("adAppId"))) {
				SGVar.adAppId = this.mProperties.getProperty("adAppId");
			}

			if (!SGUtils.isNullOrEmpty(this.mProperties.getProperty("adCodeId"))) {
				SGVar.adUnitId = this.mProperties.getProperty("adCodeId");
			}

			try {
				// The manifest meta-data key cxPhoneKey wins over the file's phoneLoginAppId.
				// String.valueOf turns a missing value into the text "null", so that string is
				// treated like empty.
				ApplicationInfo pack = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				SGVar.phoneLoginAppId = String.valueOf(pack.metaData == null ? null : pack.metaData.get("cxPhoneKey"));
				if(SGVar.phoneLoginAppId.isEmpty() || SGVar.phoneLoginAppId.equals("null")){
					// If the file lacks the key too, this again yields the string "null", which
					// initFastPhoneLogin skips.
					SGVar.phoneLoginAppId = String.valueOf(this.mProperties.getProperty("phoneLoginAppId"));
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Same fallback to the file value when the package lookup itself fails.
				SGVar.phoneLoginAppId = String.valueOf(this.mProperties.getProperty("phoneLoginAppId"));
			}
		}else{
			// With no properties file, the platform is "dalritor", so initChannel keeps the default
			// implementations.
			SGVar.game_version = "3.1.7";
			SGVar.platform = SGConst.DEF_CHANNEL;
		}

        // Runs only after SGVar is filled, so a hook such as SGReportCommon reads the final game,
        // platform and ad channel values.
        if(mReportMethodInf != null) {
            mReportMethodInf.onInitWithConfig(activity);
        }
		
        // Channel implementations are chosen inside initLifeLogic, before phone-login setup
        // starts.
        initLifeLogic(activity);
        initFastPhoneLogin(activity);
    }

    private void initFastPhoneLogin(Context context){
        // Skips setup both for an empty id and for the literal "null" produced by String.valueOf
        // in initWithConfig.
        if(!SGVar.phoneLoginAppId.isEmpty() && !SGVar.phoneLoginAppId.equals("null")){
            DalriTorFastPhoneLoginUtils.initSDK(context, SGVar.phoneLoginAppId);
        }
    }

    private void requestPermission(final Activity activity){
        DalriTorMPermissions.getInstance().requestPermissionShowDetail(activity, Manifest.permission.READ_PHONE_STATE,
                "获取手机权限","说明：用于认证手机是否为常用设备，保护账号安全。",
                new IDalriTorPermissionsCallBack(){
            @Override
            public void PermissionsOk(List<String> permissions, boolean all)
            {
				initLifeLogic(activity);
            }
            @Override
            public void PermissonsFailed(List<String> permissions, boolean all)
            {
                initLifeLogic(activity);
            }
        });
    }

    /**
     * Initializes the core with the application context rather than the activity, schedules the
     * active report for one second later on the shared scheduler instead of running it now, then
     * picks the channel implementations; the delayed task keeps a reference to the activity.
     */
    private void initLifeLogic(final Activity activity){
        SGCore.instance().init(activity.getApplicationContext(), null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SGFrameCore.instance().reportActive(activity);
            }
        };

        DalriTorThreadUtils.INSTANCE.scheduledExecutorService().schedule(runnable, 1000, TimeUnit.MILLISECONDS);

        initChannel(activity);
    }

    private void initChannel(Activity activity) {
        // Empty or "dalritor" means no channel, so the implementations passed in earlier stay in
        // place.
        if(SGUtils.isNullOrEmpty(SGVar.platform) || SGConst.DEF_CHANNEL.equals(SGVar.platform)){
            return;
        }

        // Only the part before the first underscore is used, e.g. "abc_2" gives "ABC" and the
        // class "com.dalritor.game.dalritor.ABCCharger".
        String className = SGVar.platform.toUpperCase(Locale.ENGLISH);
        if(className.contains("_")){
            className = className.substring(0, className.indexOf("_"));
        }

        // Each lookup result is checked for null, so a channel may supply any subset of the four
        // classes and the rest keep their current implementation.
        Class<?> stub = SGUtils.classFrom(PG_NAME + className + "ActivityStubImpl");
        Class<?> charger = SGUtils.classFrom(PG_NAME + className + "Charger");
        Class<?> userManager = SGUtils.classFrom(PG_NAME + className + "UserManagerImpl");
        Class<?> exiter = SGUtils.classFrom(PG_NAME + className + "Exiter");
        // All four instantiations share one try, so if one throws, for example a
        // ClassCastException from a class of the wrong type, the later ones are not set while the
        // earlier ones stay applied; the error is only printed.
        try{
            if(stub != null) {
                setActivityStub((SGActivityStubInf) stub.newInstance());
            }
            if(charger != null) {
                setCharger((SGChargerInf) charger.newInstance());
            }
            if(userManager != null) {
                setUserManager((SGUserManagerInf) userManager.newInstance());
            }
            if(exiter != null) {
                setExiter((SGExiterInf) exiter.newInstance());
            }
        }
        catch (Exception ex){
           ex.printStackTrace();
        }
    }

    /**
     * Two-stage lookup: an entry under META-INF in the installed APK is preferred, and the asset
     * dalritor_<flag>.properties is read only if that left mProperties null. If the asset cannot
     * be opened or parsed, mProperties ends up null again.
     */
    private void loadAssetProperties(Context activity, String fileFlag) {
		loadMetaInf(activity, fileFlag);
		if(mProperties == null) {
			mProperties = new Properties();
			try (InputStream in = activity.getAssets().open("dalritor_" + fileFlag + ".properties")) {
				mProperties.load(in);
			} catch (IOException e) {
				mProperties = null;
				e.printStackTrace();
			}
		}
    }

	/**
	 * Opens the APK at sourceDir as a zip and loads the first entry, in zip order, whose name
	 * starts with META-INF/dalritor_<flag>.properties; for flag "abc" the entry
	 * META-INF/dalritor_abc.properties matches. With no match mProperties keeps its prior value,
	 * and any exception resets it to null.
	 */
	private void loadMetaInf(Context activity, String fileFlag) {
		ZipFile zipFile = null;
		try {
			String fn = "META-INF/dalritor_" + fileFlag + ".properties";
			PackageManager pckMan = activity.getPackageManager();
			ApplicationInfo appInfo = pckMan.getApplicationInfo(activity.getPackageName(), 0);
			zipFile = new ZipFile(appInfo.sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (entryName.startsWith(fn)) {
            mProperties = new Properties();
            mProperties.load(zipFile.getInputStream(entry));
            break;
          }
        }
      } catch (Exception e) {
        mProperties = null;
        e.printStackTrace();
      } finally {
        // Closed on every path, including after a successful load; Properties.load has already
        // read the entry stream to its end before the break.
        if (zipFile != null) {
          try {
            zipFile.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    /**
     * Returns the game value, which initWithConfig may have replaced with the file's "game"
     * property.
     */
    public String getProductId() {
        return SGVar.sgGameConfig.getGame();
    }

    public String getPlatform() {
        return SGVar.platform;
    }

    public String getDeviceId(Context context) {
        return DalriTorDeviceUtils.getOpenUDID(context);
    }
}
