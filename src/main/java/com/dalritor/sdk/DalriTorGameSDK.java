/*
 * Game-facing entry point of the SDK, reached through one lazily created singleton. init must
 * succeed before login, and login must succeed before showFloat or logout. These steps are
 * coordinated through static flags in DalriTorConfig (isInit, isLogin, isShowFloat) and the
 * callback stored by the parent class. Results reach the game through that one callback, which is
 * handed to the login and payment activities through their static callBack fields. The rest of the
 * class covers the floating ball overlay, the customer chat window built on ZCSobotApi, and an APK
 * update path: network check, download with progress, version comparison, permission request, then
 * install.
 */
package com.dalritor.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPermissionsCallBack;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorDownloadUtils;
import com.dalritor.sdk.utils.DalriTorMPermissions;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.DalriTorWriteUserMessage;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;
import com.dalritor.sdk.weight.FloatView;
import com.dalritor.sdk.weight.DalriTorProgressDialog;
import com.dalritor.sdk.weight.DalriTorToast;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.dalritor.sdk.DalriTorGameSDKStatusCode.CODE_INIT_ERR;
import static com.dalritor.sdk.DalriTorGameSDKStatusCode.CODE_INIT_SUCC;
import static com.dalritor.sdk.DalriTorGameSDKStatusCode.CODE_LOGIN_SUCC;
import static com.dalritor.sdk.DalriTorGameSDKStatusCode.CODE_LOGOUT_ERR;
import static com.dalritor.sdk.DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC;

/**
 * Public SDK facade; every public method assumes getInstance() is the only way to obtain it,
 * because the constructor is private.
 */
public class DalriTorGameSDK extends DalriTorGameCommon {
    //悬浮球windowParams全局变量
    public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private WindowManager windowManager = null;
    private FloatView floatView = null;

    private DalriTorGameSDK() {
    }

    public static DalriTorGameSDK getInstance() {
        return DalriTorGameSDKHolder.instance;
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and class
     * loading makes that creation happen only once.
     */
    private static class DalriTorGameSDKHolder {
        private static final DalriTorGameSDK instance = new DalriTorGameSDK();
    }

    /**
     * initConfig must run before the callBack checks below, because they read the callback it
     * stores. DalriTorConfig.isInit is written only when a callback exists, so with no callback
     * the flag keeps whatever value it had before. Any exception from configuration or core init
     * is reported as CODE_INIT_ERR with its message appended after a colon.
     */
    public void init(Activity activity, DalriTorGameSetting dalriTorGameSetting, IDalriTorCallBack iDalriTorCallBack) {
        try {
            initConfig(dalriTorGameSetting, iDalriTorCallBack);
            DalriTorCore.getInstance().init(activity.getApplicationContext());
            if (callBack != null) {
                DalriTorConfig.isInit = true;
                callBack.callBack(CODE_INIT_SUCC, activity.getString(DalriTorResourceUtil.getString(activity, "cx_code_init_succ")));
            }
        } catch (Exception e) {
            if (callBack != null) {
                DalriTorConfig.isInit = false;
                callBack.callBack(CODE_INIT_ERR, activity.getString(DalriTorResourceUtil.getString(activity, "cx_code_init_err")) + ":" + e.getMessage());
            }
        }
    }

    public void login(Activity activity) {
        if (!DalriTorConfig.isInit) {
            DalriTorToast.showMessage(activity, activity.getString(DalriTorResourceUtil.getString(activity, "cx_code_no_init")));
            return;
        }
        // The static callback is installed before the activity starts, so the login screen reports
        // through it. A CODE_LOGIN_SUCC result sets isLogin first, then every result, successful
        // or not, is forwarded unchanged to the game's callback.
        DalriTorMainActivity.callBack = (code, data) -> {//账号登陆回调（成功，失败）
            if (code == CODE_LOGIN_SUCC) {
                DalriTorConfig.isLogin = true;
            }
            if (callBack != null) {
                callBack.callBack(code, data);
            }
        };

        activity.startActivity(new Intent(activity, DalriTorMainActivity.class));
    }

    public void pay(Context context, DalriTorPayInfo payInfo) {
        // A missing payInfo or an empty deliver URL stops the payment before any screen opens and
        // only shows a parameter-error toast.
        if (payInfo == null || DalriTorUtils.isNullOrEmpty(payInfo.getDeliver_url())) {
            DalriTorToast.showMessage(context, context.getString(DalriTorResourceUtil.getString(context, "cx_code_param_err")));
            return;
        }
        // The payment screen reports pay results straight to the game's callback; payInfo travels
        // to it as the Parcelable extra "info".
        DalriTorPaymentMethodActivity.callBack = callBack;

        Intent intent = new Intent(context, DalriTorPaymentMethodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", payInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void showFloat(Activity activity) {
        // Three guards in order: the user must be logged in, no ball may be showing yet (a repeat
        // call does nothing), and the logged-in user must have a uid.
        if (!DalriTorConfig.isLogin) {
            DalriTorToast.showMessage(activity, activity.getString(DalriTorResourceUtil.getString(activity, "cx_code_no_login")));
            return;
        }
        if (DalriTorConfig.isShowFloat) {
            return;
        }
        if (DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            DalriTorToast.showMessage(activity, "请先完成登录校验");
            return;
        }
        createFloatView(activity);
    }

    /**
     * 创建悬浮球
     */
    private void createFloatView(final Activity context) {
        // Tapping the ball opens the user center in a new task.
        floatView = new FloatView(context);
        floatView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DalriTorUserCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        /*
         * 获取WindowManager
         */
        windowManager = context.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        defaultDisplay.getSize(displaySize);
        //y小于当前可显示范围
        int maxY = displaySize.y;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        windowParams.format = PixelFormat.RGBA_8888;
        // Not touch-modal and not focusable, so touches outside the ball and key input still reach
        // the game window below it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.gravity = Gravity.START | Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = maxY / 17;
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            windowParams.y = maxY / 2;
        }
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (windowManager != null) {
            try {
                // The shown flag is set only when addView succeeds; a BadTokenException leaves
                // isShowFloat false so a later showFloat can try again.
                windowManager.addView(floatView, windowParams);
                DalriTorConfig.isShowFloat = true;
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloat(Activity context) {
        // Nothing to remove when the ball was never created or is not on screen.
        if (floatView == null || windowManager == null) {
            return;
        }
        if (!DalriTorConfig.isShowFloat) {
            return;
        }

        try {
            // Removal runs through DalriTorThreadUtils on the main thread, while isShowFloat is
            // cleared at once below, before that Runnable may have run. floatView and
            // windowManager are kept, so the next createFloatView replaces them.
            DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                @Override
                public void run() {
                    floatView.remove();
                    windowManager.removeViewImmediate(floatView);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        DalriTorConfig.isShowFloat = false;
    }

    public void logout(Activity activity) {
        logout(activity, null);
    }

    /**
     * parentActivity is non-null when logout starts from the user center; the progress dialog is
     * then shown there and that screen is finished on success. The dialog cannot be cancelled, so
     * the user waits for the server answer.
     */
    public void logout(Activity act, final DalriTorUserCenterActivity parentActivity) {
        if (!DalriTorConfig.isLogin) {
            DalriTorToast.showMessage(act, act.getString(DalriTorResourceUtil.getString(act, "cx_code_no_login")));
            return;
        }

        DalriTorProgressDialog dialog;
        if (parentActivity != null) {
            dialog = DalriTorProgressDialog.createDialog(parentActivity);
        } else {
            dialog = DalriTorProgressDialog.createDialog(act);
        }
        dialog.setCancelable(false);
        dialog.show();
        DalriTorCore.getInstance().logout(act, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                dialog.dismiss();
                if (parentActivity != null) {
                    parentActivity.finish();
                }
                // Local cleanup happens only after the server confirms. The stored token is
                // removed from shared preferences and from the token file, the user model is
                // logged out, and the chat library's current user is cleared. Only then are the
                // game callback and the LOGOUT_SUC event sent.
                DalriTorSharedPUtils.remove(act, "user_token");//删除token
                DalriTorWriteUserMessage.getInstance().deleteFileToken();//删除文件里的token
                DalriTorConfig.dalriTorUser.logout();
                ZCSobotApi.outCurrentUserZCLibInfo(act);
                if (callBack != null) {
                    callBack.callBack(CODE_LOGOUT_SUCC, null);
                }
                CXEventCenter.dispatchEvent(IDalriTorTopic.LOGOUT_SUC, 0, 0, null);
            }

            @Override
            public void onError(Context context, int code, String message) {
                // On failure only the dialog is closed and CODE_LOGOUT_ERR is reported with the
                // server message; local login data is left as it was.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.callBack(CODE_LOGOUT_ERR, message);
                }
            }
        });
    }

    /**
     * A non-empty URL passes state 1 and an empty one state 0. The state only matters if the user
     * declines a non-Wi-Fi download, where 1 ends the game.
     */
    public void realDowloadApk(Activity activity, final String downUrl) {
        if (!DalriTorUtils.isNullOrEmpty(downUrl)) {
            checkNetwork(activity, downUrl, 1);
        } else {
            checkNetwork(activity, downUrl, 0);
        }
    }

    private void checkNetwork(final Activity activity, final String downUrl, final int state) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // On Wi-Fi the download starts at once; on any other network, or with no active network,
        // the user is asked first.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            startDownloadApk(activity, downUrl);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("检测到当前未处于wifi环境，是否继续下载？");
            builder.setCancelable(false);
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (state == 1) {
                        exitGame(activity);
                    }
                }
            });

            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startDownloadApk(activity, downUrl);
                }
            });

            builder.create().show();
        }
    }

    private void startDownloadApk(final Activity activity, final String downloadUrl) {
        // The dialog cannot be cancelled, and its 0 to 100 range matches the progress values sent
        // by the download listener.
        final ProgressDialog dialog = new ProgressDialog(activity);          // 进度条，在下载的时候实时更新进度，提高用户友好度
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载");
        dialog.setMessage("下载中，请稍后...");
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        dialog.show();
        // Download callbacks are funnelled through this main-looper Handler, so update() always
        // touches the dialog and starts activities on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                update(activity, dialog, msg);
            }
        };

        if (!DalriTorUtils.isNullOrEmpty(downloadUrl)) {
            // This is the only call to downloadApk, and it always passes state 1, so a failed
            // download or a finished install ends the game.
            downloadApk(dialog, downloadUrl, handler, 1);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Turns listener events into Handler messages: what 0 carries the progress Integer in obj,
     * what 1 carries the downloaded File, and what -1 carries the Exception. Both of the last two
     * copy state into arg1.
     */
    private void downloadApk(final ProgressDialog dialog, String url, final Handler handler, final int state) {
        DalriTorDownloadUtils.getInstance().downloadApk(url, new DalriTorDownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Message message = handler.obtainMessage();
                message.obj = file;
                message.what = 1;
                message.arg1 = state;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Message message = handler.obtainMessage();
                message.what = -1;
                message.obj = e;
                message.arg1 = state;
                handler.sendMessage(message);
            }
        });
    }

    private void update(final Activity activity, final ProgressDialog dialog, Message msg) {
        switch (msg.what) {

            case 0: // 正在下载
                dialog.setProgress((Integer) msg.obj);
                break;

            case 1: // 下载完成
                checkFileApkMessages(activity, (File) msg.obj, msg.arg1);
                break;

            case -1:
                // With state 1 exitGame kills the process, so the error toast after it is only
                // reached when state is not 1.
                if (msg.arg1 == 1) {
                    exitGame(activity);
                }
                DalriTorToast.showMessage(activity, "下载出错，请重试" + msg.obj);
                break;

            default:
                break;
        }
    }

    /**
     * Opens the customer chat window. For a user with a uid, the chat opens only after the VIP
     * info request completes, enriched with account, device and role details. Without a uid it
     * opens at once with an empty parameter map and no partner id.
     */
    public void openZcChat(final Activity context) {//聊天系统
        final Information info = new Information();
        info.setApp_key(context.getString(DalriTorResourceUtil.getString(context, "cx_zhichi_appkey")));
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            final Map<String, String> customInfo = new HashMap<>(16);
            getZCCustomInfoParams(context, customInfo);

            // Asynchronous: customInfo already holds the local fields, and the server fields are
            // added in onComplete before the chat opens.
            DalriTorCore.getInstance().getVipInfo(new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                    JSONObject result = dalriTorDataJson.getJsonObject();
                    int amount = result.optInt("amount", 0);
                    int vip = result.optInt("vip", 0);
                    String phone = result.optString("phone", "");
                    String userId = result.optString("account_id", "");

                    // amount is divided as an integer, so 12345 becomes "123元" and any remainder
                    // below 100 is dropped.
                    customInfo.put("账号充值", (amount / 100) + "元");
                    customInfo.put("VIP等级", "VIP" + vip);
                    customInfo.put("绑定手机", "".equals(phone) ? "未绑定手机" : phone);
                    info.setPartnerid(userId);
                    // vip 0 marks the user as non-VIP. Levels 1 to 16 each set a fixed level id;
                    // any other non-zero level is still flagged VIP but gets no level id.
                    if (vip != 0) {
                        info.setIsVip("1");
                        switch (vip) {
                            case 1:
                                info.setVip_level("10030b5065154fe78c5b7f5dc141124c");
                                break;
                            case 2:
                                info.setVip_level("591093021641029");
                                break;
                            case 3:
                                info.setVip_level("591151634552761");
                                break;
                            case 4:
                                info.setVip_level("591151634554723");
                                break;
                            case 5:
                                info.setVip_level("591151634556261");
                                break;
                            case 6:
                                info.setVip_level("591250014900604");
                                break;
                            case 7:
                                info.setVip_level("591250014902625");
                                break;
                            case 8:
                                info.setVip_level("655115348326820");
                                break;
                            case 9:
                                info.setVip_level("655115348327430");
                                break;
                            case 10:
                                info.setVip_level("655115348328986");
                                break;
                            case 11:
                                info.setVip_level("655115348330013");
                                break;
                            case 12:
                                info.setVip_level("655115348331464");
                                break;
                            case 13:
                                info.setVip_level("655115348332355");
                                break;
                            case 14:
                                info.setVip_level("655115348333235");
                                break;
                            case 15:
                                info.setVip_level("655115348334373");
                                break;
                            case 16:
                                info.setVip_level("655117055154558");
                                break;
                            default:
                                break;
                        }
                    } else {
                        info.setIsVip("0");
                    }

                    // These chat display options are identical in both branches, so a change in
                    // one must be copied to the other.
                    info.setShowSatisfaction(true);
                    info.setShowLeftBackPop(true);
                    info.setTranReceptionistFlag(1);
                    info.setArtificialIntelligence(true);
                    info.setArtificialIntelligenceNum(0);
                    info.setHideMenuSatisfaction(true);

                    info.setParams(customInfo);

                    ZCSobotApi.setEvaluationCompletedExit(context, true);
                    ZCSobotApi.checkIMConnected(context.getApplicationContext(), DalriTorConfig.dalriTorUser.getUid());
                    ZCSobotApi.getUnReadMessage(context, DalriTorConfig.dalriTorUser.getUid());
                    ZCSobotApi.openZCChat(context, info);
                }

                @Override
                public void onError(Context context, int code, String message) {
                    // On error only the parent handling runs, so the chat window is not opened.
                    super.onError(context, code, message);
                }
            });
        } else {
            info.setShowSatisfaction(true);
            info.setShowLeftBackPop(true);
            info.setTranReceptionistFlag(1);
            info.setArtificialIntelligence(true);
            info.setArtificialIntelligenceNum(0);
            info.setHideMenuSatisfaction(true);
            info.setParams(new HashMap<String, String>());

            ZCSobotApi.setEvaluationCompletedExit(context, true);
            ZCSobotApi.checkIMConnected(context.getApplicationContext(), null);
            ZCSobotApi.getUnReadMessage(context, null);
            ZCSobotApi.openZCChat(context, info);
        }
    }

    /**
     * Fills the map shown to support staff. The md5 of the device id is recomputed up to three
     * times; when it is null or empty the text "未获取到设备号" is stored instead.
     */
    private void getZCCustomInfoParams(Context context, Map<String, String> customInfo) {
        customInfo.put("渠道", DalriTorConfig.dalriTorGameSetting.getPlatform());
        if (DalriTorUtils.md5(DalriTorDeviceUtils.getLocalDeviceId(context)) != null && !"".equals(DalriTorUtils.md5(DalriTorDeviceUtils.getLocalDeviceId(context)))) {
            customInfo.put("设备号", DalriTorUtils.md5(DalriTorDeviceUtils.getLocalDeviceId(context)));
        } else {
            customInfo.put("设备号", "未获取到设备号");
        }
        customInfo.put("IP地址", DalriTorDeviceUtils.getIPAddress(true));
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            customInfo.put("UID", DalriTorConfig.dalriTorUser.getUid());
            customInfo.put("玩家账号", DalriTorConfig.dalriTorUser.getUser_id().trim());

        }
        // Role fields are added only when a role id is set; a null id fails the second check and
        // skips the block as well.
        if (!"".equals(DalriTorConfig.dalriTorRoleParam.getRole_id()) && DalriTorConfig.dalriTorRoleParam.getRole_id() != null) { //角色信息
            customInfo.put("区服", DalriTorConfig.dalriTorRoleParam.getServer_id());
            customInfo.put("角色名", DalriTorConfig.dalriTorRoleParam.getRole_name());
            customInfo.put("角色ID", DalriTorConfig.dalriTorRoleParam.getRole_id());
            customInfo.put("等级", Integer.toString(DalriTorConfig.dalriTorRoleParam.getLevel()));
        }
    }

    /**
     * Sends the user to the home screen first, then kills the current process.
     */
    private void exitGame(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void installApk(final Activity activity, File file, int state) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("name", "");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // From Android N on, the APK is shared through a FileProvider content URI with the
            // "<package>.fileProvider" authority and a read grant, because file URIs cannot be
            // passed to other apps there. Older versions use the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            } else {
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            // State 1 ends the app once the installer has been launched.
            if (1 == state) {
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the unread count from the chat library for the logged-in uid, or for a null user
     * when no uid is set.
     */
    public int postZCUnReadMessage(Context context) {
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            return ZCSobotApi.getUnReadMessage(context, DalriTorConfig.dalriTorUser.getUid());
        }
        return ZCSobotApi.getUnReadMessage(context, null);
    }

    private void checkFileApkMessages(final Activity activity, File file, final int state) {
        // An archive the package manager cannot parse returns null and ends the update path
        // silently.
        PackageInfo packageArchiveInfo = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo != null) {
            // When the installed copy is at the same or a newer version, the download is deleted
            // instead of installed.
            if (1 == checkAppInstall(activity, packageArchiveInfo.applicationInfo.packageName, packageArchiveInfo.versionName)) {
                DalriTorToast.showMessage(activity, "已安装最新版本");
                DalriTorDownloadUtils.getInstance().deleteFileApk();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, installing needs REQUEST_INSTALL_PACKAGES. When it is not
                    // held, it is requested first, and installing continues only if it is granted.
                    if (DalriTorMPermissions.getInstance().RequestPermissionState(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                        installApk(activity, file, state);
                    } else {
                        DalriTorMPermissions.getInstance().RequestPermissions(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES, false, new IDalriTorPermissionsCallBack() {
                            @Override
                            public void PermissionsOk(List<String> granted, boolean isAll) {
                                installApk(activity, file, state);
                            }

                            @Override
                            public void PermissonsFailed(List<String> denied, boolean quick) {
                                DalriTorToast.showMessage(activity, "授予权限失败，安装程序结束");
                            }
                        });
                    }
                } else {
                    installApk(activity, file, state);
                }
            }
        }
    }

    /**
     * Returns 1 when the package is installed at a version equal to or newer than versionName.
     * Returns 0 when it is missing, older, or has a version with a non-numeric part, which raises
     * NumberFormatException.
     */
    private int checkAppInstall(Activity activity, String packageName, String versionName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null && -1 != compareVersion(packageInfo.versionName, versionName)) {
                return 1;
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException ignored) {
        }
        return 0;
    }

    /**
     * Compares dot-separated numeric versions and returns 1, 0 or -1. Example: "1.10" against
     * "1.9" differs at index 1 with 10 - 9 = 1, giving 1. For "1.2.0" against "1.2", the shared
     * parts match, and the extra "0" is not above zero, so the result is 0. Extra parts count only
     * when they are greater than zero.
     */
    private int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);//取最小长度值
        int diff = 0;
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // Equal common prefix: the longer version wins only if one of its remaining parts is above
        // zero.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    public void switchClient() {
        // Asks the server whether to switch client. Only status is stored when it is false. When
        // it is true, the bind, mandatory and page URL values are stored too, and the main
        // activity is opened from DalriTorConfig.s_Activity with the "switchClient" extra. A
        // missing key throws JSONException, which can leave status set while the later fields are
        // not.
        DalriTorCore.getInstance().getTurnop(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                JSONObject json = dalriTorDataJson.getJsonObject();
                try {
                    DalriTorConfig.switchClient.setStatus(json.getBoolean("status"));
                    if (DalriTorConfig.switchClient.isStatus()) {
                        DalriTorConfig.switchClient.setBind(json.getBoolean("is_bind"));
                        DalriTorConfig.switchClient.setMandatory(json.getBoolean("mandatory"));
                        DalriTorConfig.switchClient.setPageUrl(json.getString("page_url"));

                        Bundle data = new Bundle();
                        data.putString("switchClient", "true");
                        Intent intent = new Intent(DalriTorConfig.s_Activity, DalriTorMainActivity.class);
                        intent.putExtras(data);
                        DalriTorConfig.s_Activity.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
