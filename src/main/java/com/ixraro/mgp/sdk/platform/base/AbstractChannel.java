/*
 * Base state and hooks shared by every channel: the activity, config, result handle and game info
 * it is given, plus one method per platform operation and lifecycle callback. Subclasses must
 * supply the abstract operations; the other methods log, show a toast or do nothing unless
 * overridden, and the two final dispatch methods forward to protected hooks.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.HashMap;

/**
 * 渠道基类。PlatformGame 创建渠道后交给它配置、结果接口（handle）和游戏信息，
 * initSDK 之前再交给它游戏的 Activity；之后平台的每个操作和 Activity 的每个生命周期都转到渠道。
 */
public abstract class AbstractChannel {

    private static final String TAG = "渠道基类->";

    /**
     * Null until setActivity runs; only payHistoryView checks for that, and other callers of
     * getActivity get whatever was set.
     */
    private Activity activity;
    private ChannelConfig config;
    private ChannelHandle handle;
    private GameInfo gameInfo;

    /**
     * Must run before tokenVerify, gameStarted, roleCreate or roleUpgrade, which all dereference
     * getGameInfo() and would throw NullPointerException while it is unset.
     */
    public void setUp(ChannelConfig config, ChannelHandle handle, GameInfo gameInfo) {
        this.config = config;
        this.handle = handle;
        this.gameInfo = gameInfo;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public ChannelConfig getConfig() {
        return config;
    }

    public ChannelHandle getHandle() {
        return handle;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public abstract void initSDK() throws Exception;

    /** Application 创建时调用 */
    protected void onAppCreate() {
    }

    /**
     * Final, so subclasses change behaviour only through onAppCreate, while callers outside the
     * class hierarchy and package still have a public entry point.
     */
    public final void dispatchAppCreate() {
        onAppCreate();
    }

    public abstract void login();

    public abstract void switchUser();

    public abstract void showBindingView();

    /**
     * token 验证结果；失败时平台记录的账号作废，子类再做渠道侧的处理。
     */
    public void tokenVerify(boolean result) {
        PlatformLog.i(TAG, "token verify result = " + result);
        if (!result) {
            // Only the account fields are wiped; server and role values stay in GameInfo.
            getGameInfo().clearUser();
        }
    }

    public abstract void pay(String orderId, Goods goods);

    public abstract void logout();

    public abstract void exit();

    /** 进入游戏，角色与区服已记录在 getGameInfo() */
    public void gameStarted() {
        PlatformLog.i(TAG, "gameStarted role = " + getGameInfo().getRoleId());
    }

    /** 创建角色，角色已记录在 getGameInfo() */
    public void roleCreate() {
        PlatformLog.i(TAG, "roleCreate role = " + getGameInfo().getRoleId());
    }

    /** 角色升级，等级已记录在 getGameInfo() */
    public void roleUpgrade() {
        PlatformLog.i(TAG, "roleUpgrade level = " + getGameInfo().getRoleLevel());
    }

    public abstract void userCenter();

    public abstract void serviceCenter();

    public abstract void isAuthention();

    /**
     * 充值记录；渠道没有时提示不支持。
     */
    public void payHistoryView() {
        PlatformLog.i(TAG, "channel has no recharge record");
        // The Toast needs a Context, so without an activity the call only logs.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "对不起，游戏内不支持此功能！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 游戏发给渠道的扩展调用，type 为类型，data 为其参数；渠道不认识的类型忽略。
     */
    public void channelExtend(String type, HashMap<String, Object> data) {
        PlatformLog.i(TAG, "channelExtend not handled: " + type);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Same pattern as dispatchAppCreate: the public final method is the outside entry and onCreate
     * is the protected override point.
     */
    public final void dispatchCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
