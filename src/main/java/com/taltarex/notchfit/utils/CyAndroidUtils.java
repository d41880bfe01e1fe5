/*
 * Static helpers linking a Unity game to Android. They detect the notch and gesture navigation and
 * send the result to Unity as a comma-separated string. They also copy text to the clipboard, open
 * app settings, check and request storage and microphone permissions, report free external space,
 * and save an image to the camera album. Several helpers read the class-wide activity field, which
 * only getNotchProperty sets, so that call has to come first. Gesture mode comes from a
 * brand-specific settings key, tried in the System, Global and Secure tables, and is combined with
 * a bar-height comparison to decide if a guide line is shown.
 */
package com.taltarex.notchfit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;
import com.taltarex.notchfit.NotchFit;
import com.taltarex.notchfit.args.NotchProperty;
import com.taltarex.notchfit.args.NotchScreenType;
import com.taltarex.notchfit.core.OnNotchCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CyAndroidUtils {
    /**
     * Returns 0 once the clip is set and 1 if any step throws, including when the activity field
     * is still null.
     */
    public static int copyTextToClipboard(String copyStr) {
        try {
            // Gives a calling thread that has no Looper one before the clipboard service is
            // fetched.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); //得到一个系统剪切板
            ClipData clipData = ClipData.newPlainText("data", copyStr); //拷贝内容到剪切板
            clipboard.setPrimaryClip(clipData);

        } catch (Exception e) {
            Log.d("UnityPlayerActivity", "Exception---" + e.toString());
            return 1;
        }
        return 0;
    }

    /**
     * The brand is upper-cased with Locale.ROOT so matching does not depend on the device locale.
     * A null or empty brand, and any brand not listed, falls back to the same key used for HUAWEI
     * and HONOR.
     */
    private static String getGestureSettingKey() {
        String brand = android.os.Build.BRAND;
        if(brand!=null){
            brand = brand.toUpperCase(Locale.ROOT);
        }
        if (!TextUtils.isEmpty(brand)) {
            if ("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
                return "navigationbar_is_min";
            } else if ("XIAOMI".equals(brand) || "REDMI".equals(brand) || "BLACKSHARK".equals(brand)) {
                return "force_fsg_nav_bar";
            } else if ("VIVO".equals(brand) || "OPPO".equals(brand)) {
                return "navigation_gesture_on";
            } else if ("SAMSUNG".equals(brand)) {
                return "navigationbar_hide_bar_enabled";
            }
        }
        return "navigationbar_is_min";
    }

    /**
     * A resource id of 0 means the framework defines no such dimen, and then 0 pixels is returned.
     */
    private static int getNaviBarDimen(Activity context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Does nothing if either Unity name is null or empty or the activity is null. Otherwise it
     * runs the notch fit on the UI thread and sends the result to the named Unity object and
     * method.
     */
    public static void getNotchProperty(final String gameObjName, final String callbackName, Activity act) {
        if (gameObjName == null || gameObjName.isEmpty() || callbackName == null || callbackName.isEmpty())
            return;
        if (act == null)
            return;
        activity = act;
        final Activity activity = act;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NotchFit.fit(activity, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
                    @Override
                    public void onNotchReady(NotchProperty notchProperty) {
                        boolean enable = notchProperty.isNotchEnable();
                        int notchWidth = notchProperty.getNotchWidth();
                        int notchHeight = notchProperty.getNotchHeight();
                        // Stands in for a missing position so that field still appears in the
                        // message.
                        Object notchPos = "none";
                        if (notchProperty.getNotchPosition() != null) {
                            notchPos = notchProperty.getNotchPosition();
                        }
                        boolean guideLine = CyAndroidUtils.isGuideLine(activity);
                        String manufacturer = notchProperty.getManufacturer();
                        // Message order is enabled, width, height, position, guide line,
                        // manufacturer, e.g. "true,80,120,none,false" when the manufacturer is
                        // null.
                        Object[] param = {enable, notchWidth, notchHeight, notchPos, guideLine, manufacturer};
                        StringBuilder str = new StringBuilder();
                        for (int i = 0; i < param.length; i++) {
                            Object item = param[i];
                            // Only the manufacturer can be null here, because the other entries
                            // are boxed primitives or the "none" fallback. A null manufacturer is
                            // dropped, not left as an empty slot.
                            if (item != null) {
                                str.append(item).append(",");
                            }
                        }
                        // Strips the trailing comma; at least five entries are always appended, so
                        // the builder is never empty.
                        str.deleteCharAt(str.length() - 1);
                        UnityPlayer.UnitySendMessage(gameObjName, callbackName, str.toString());
                    }
                });
            }
        });
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public static String getSDCardBaseDir() {
        if (isSDCardMounted()) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * Gives free space in whole megabytes, truncated by integer division. For example, 5,000,000
     * blocks of 4096 bytes is 20,480,000,000 bytes, which becomes 19531. Returns 0 when storage is
     * not mounted.
     */
    public static long getSDCardFreeSize() {
        if (isSDCardMounted()) {
            StatFs stat = new StatFs(getSDCardBaseDir());
            long freeSize;
            // The long-returning StatFs getters exist from API 18. On older levels the int result
            // is cast to long before multiplying so the product cannot overflow int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                freeSize = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            } else {
                freeSize = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            }
            freeSize = freeSize / 1024 / 1024;
            Log.d("UnityPlayerActivity", "SDCardFreeSize--" + String.valueOf(freeSize));
            return freeSize;
        } else {
            Log.d("UnityPlayerActivity", "SDCardFreeSize--" + "fail");
            return 0;
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Activity shared by the clipboard, settings, permission and album helpers; null until
     * getNotchProperty has run.
     */
    private static Activity activity;

    /**
     * Opens this app's system details page, identified by a package: URI. Request code 123 comes
     * back to the stored activity's onActivityResult.
     */
    public static void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 123);
    }

    /**
     * True only when no listed permission is denied; here the list holds only RECORD_AUDIO.
     */
    public static boolean isAudioPermissionOn() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (perm != null && ContextCompat.checkSelfPermission(activity.getApplicationContext(), perm) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }
        return mPermissionList.size() <= 0;
    }

    /**
     * Returns TRUE for a stored "1", FALSE for "0", and null when the key is missing from all
     * three tables or holds any other value. A table is read only while no non-empty value has
     * been found, and read errors are printed and treated as missing.
     */
    private static Boolean isGestureMode(Context context) {
        Boolean isGesture = null;
        String key = getGestureSettingKey();
        ContentResolver resolver = context.getContentResolver();
        String value = null;
        try {
            value = Settings.System.getString(resolver, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(value)) {
            // Settings.Global exists only from API 17, so older devices go straight to the Secure
            // table.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    value = Settings.Global.getString(resolver, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            try {
                value = Settings.Secure.getString(resolver, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("1".equals(value)) {
            isGesture = true;
        } else if ("0".equals(value)) {
            isGesture = false;
        }
        return isGesture;

    }

    /**
     * A null setting counts as not gesture mode, so the bar-height test runs only when the setting
     * reads "1".
     */
    public static boolean isGuideLine(Activity context) {
        Boolean gesture = isGestureMode(context);
        if (null != gesture && gesture) {
            return isGuideLineMode(context);
        }
        return false;
    }

    /**
     * The navigation bar counts as a thin guide line when 1.6 times its height is still below the
     * status bar height. For example, 30 px against 72 px gives 48 < 72, true; 144 px gives 230.4,
     * false.
     */
    public static boolean isGuideLineMode(Activity context) {
        int naviBar = getNaviBarDimen(context);
        int statusBar = getStatusBarHeight(context);
        return (naviBar * 1.6) < statusBar;
    }

    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns false only when both read and write are denied. If either is granted, the denied
     * list has at most one entry and the result is true.
     */
    public static boolean isStorePermissionOn() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (perm != null) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), perm) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(perm);
                }
            }
        }
        return mPermissionList.size() != 2;
    }

    /**
     * With storage permission, copies the file to the album and then sends a fixed key string to
     * the SDKCallBack object. Without it, the "storestate" preference acts as a once-only flag, so
     * the permission prompt appears only on the first attempt.
     */
    public static void saveImageToAlbum(String tmpFileName) {
        if (isStorePermissionOn()) {
            NativeCodeHandle.SaveImageToAlbum(tmpFileName, activity);
            UnityPlayer.UnitySendMessage("SDKCallBack", "SaveImageToAlbumCallBack", "#{1020003}");
        } else {
            // The Integer default makes SPUtils.get read with getInt, and the cast unboxes the
            // result.
            int storeState = (int) SPUtils.get(activity, "storestate", 0);
            if (storeState == 0) {
                SPUtils.put(activity, "storestate", 1);
                startStorePermission(activity);
            }
        }
    }

    /**
     * Requests only the permissions not yet granted; request code 150 arrives in the stored
     * activity's permission-result callback.
     */
    public static void startAudioPermission() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (perm != null) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), perm) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(perm);
                }
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    mPermissionList.toArray(new String[mPermissionList.size()]), 150);
        }
    }

    /**
     * Asks only when both storage permissions are denied, matching isStorePermissionOn, which
     * treats either grant as enough. ctx must be an Activity for the cast below; the request code
     * is 100.
     */
    private static void startStorePermission(Context ctx) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (perm != null) {
                if (ContextCompat.checkSelfPermission(ctx, perm) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(perm);
                }
            }
        }
        if (mPermissionList.size() == 2) {
            ActivityCompat.requestPermissions((Activity) ctx,
                    mPermissionList.toArray(new String[mPermissionList.size()]), 100);
        }
    }
}
