/*
 * Stand-in for com.rhsdk.platform.RhPlatform of the YUEYOU channel SDK (sign-in and billing; an outside
 * SDK no registry serves), with only the members the app calls. A plain stand-in:
 * - init reports success to the init listener;
 * - login signs in at once and hands the login listener a new token ("rh-" + a random id);
 * - logout forgets the token and reports success to the logout listener;
 * - enterGame, createNewRole and roleLevelUp keep the role (field role, and roleEvent names the call);
 * - pay keeps the pay params (field payParams) and answers UNPAID through the pay listener's onFailed.
 *   Test code may set payAnswer to PAID (onSuccess) or CANCELLED (onCancel); nothing in the app does;
 * - exit: the stand-in HAS an exit dialog (hasExitDialog true): exit shows a plain dialog whose "退出"
 *   reports onSuccess to the exit listener (the app then ends the process) and whose "取消" reports
 *   onFailed. Test code may set hasExitDialog false, and the game then shows its own;
 * - account centre: the stand-in HAS one (hasAccountCenter true): showAccountCenter shows a plain
 *   dialog with the signed-in token. Test code may set hasAccountCenter false;
 * - the lifecycle calls do nothing but note their names, in order, in the field lifecycle.
 * Listener results arrive on the main thread (at once when the call is made on it). Each call is
 * printed to stdout.
 */
package com.rhsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.rhsdk.PayParams;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class RhPlatform {

    /** How the stand-in answers pay. */
    public enum PayAnswer { UNPAID, PAID, CANCELLED }

    /** The answer of pay: UNPAID unless test code changes it. */
    public static volatile PayAnswer payAnswer = PayAnswer.UNPAID;
    /** Whether the SDK shows its own exit dialog. */
    public static volatile boolean hasExitDialog = true;
    /** Whether the SDK has an account centre. */
    public static volatile boolean hasAccountCenter = true;

    private static final RhPlatform INSTANCE = new RhPlatform();

    /** The signed-in token, null when signed out. */
    public volatile String token;
    /** The last role reported, and the call that reported it (enterGame, createNewRole, roleLevelUp). */
    public volatile RoleInfo role;
    public volatile String roleEvent;
    /** The last pay request. */
    public volatile PayParams payParams;
    /** The lifecycle calls received (onCreate, onStart, ...), in order. */
    public final List<String> lifecycle = Collections.synchronizedList(new ArrayList<String>());

    private RhInitListener initListener;
    private RhLogoutListener logoutListener;
    private RhLoginListener loginListener;
    private RhSwitchAccountListener switchAccountListener;
    private RhPayListener payListener;
    private RhExitListener exitListener;

    private RhPlatform() {
    }

    public static RhPlatform getInstance() {
        return INSTANCE;
    }

    public void setInitListener(RhInitListener listener) {
        initListener = listener;
    }

    public void setLogoutListener(RhLogoutListener listener) {
        logoutListener = listener;
    }

    public void setLoginListener(RhLoginListener listener) {
        loginListener = listener;
    }

    public void setSwitchAccountListener(RhSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void setPayListener(RhPayListener listener) {
        payListener = listener;
    }

    public void setExitListener(RhExitListener listener) {
        exitListener = listener;
    }

    public void init(Activity activity) {
        System.out.println("[rhsdk] init");
        final RhInitListener listener = initListener;
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    public void login(Activity activity) {
        token = "rh-" + UUID.randomUUID().toString().replace("-", "");
        System.out.println("[rhsdk] login token=" + token);
        final RhLoginListener listener = loginListener;
        final RhToken rhToken = new RhToken(token);
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(rhToken);
                }
            });
        }
    }

    public void logout(Activity activity) {
        System.out.println("[rhsdk] logout token=" + token);
        token = null;
        final RhLogoutListener listener = logoutListener;
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    public boolean hasAccountCenter() {
        return hasAccountCenter;
    }

    public void showAccountCenter(final Activity activity) {
        System.out.println("[rhsdk] showAccountCenter");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("账号中心")
                        .setMessage(token == null ? "未登录" : "当前账号：" + token)
                        .setPositiveButton("关闭", null)
                        .show();
            }
        });
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        keepRole("enterGame", roleInfo);
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        keepRole("createNewRole", roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        keepRole("roleLevelUp", roleInfo);
    }

    private void keepRole(String event, RoleInfo roleInfo) {
        System.out.println("[rhsdk] " + event + " " + roleInfo);
        role = roleInfo;
        roleEvent = event;
    }

    public void pay(Activity activity, PayParams params) {
        payParams = params;
        final PayAnswer answer = payAnswer;
        System.out.println("[rhsdk] pay " + params + " -> " + answer);
        final RhPayListener listener = payListener;
        if (listener == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (answer == PayAnswer.PAID) {
                    listener.onSuccess();
                } else if (answer == PayAnswer.CANCELLED) {
                    listener.onCancel();
                } else {
                    listener.onFailed("未支付");
                }
            }
        });
    }

    public boolean hasExitGameDialog() {
        return hasExitDialog;
    }

    public void exit(final Activity activity) {
        System.out.println("[rhsdk] exit");
        final RhExitListener listener = exitListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setMessage("确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onFailed("取消退出");
                                }
                            }
                        })
                        .show();
            }
        });
    }

    public void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle.add("onNewIntent");
    }
}
