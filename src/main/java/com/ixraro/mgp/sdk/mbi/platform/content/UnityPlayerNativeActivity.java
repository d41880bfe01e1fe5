/*
 * Game Activity that sets up the engine bridge and then forwards every lifecycle event to the
 * platform singleton. onCreate runs the superclass first, then creates SDKService and initialises
 * it with this Activity in both arguments, and only then dispatches creation to the platform, so
 * the bridge exists before the channel hears of it. Every other override calls super first and
 * passes its arguments unchanged to the matching PlatformGame method, which hands them to the
 * channel.
 */
package com.ixraro.mgp.sdk.mbi.platform.content;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.zenlanor.cx.mtlbb.SDKService;

/**
 * 游戏的 Activity（闪屏之后由 meta-data gameStartActivity 启动）。创建 SDKService 并在 UI 线程初始化，
 * 之后引擎通过 SDKService.jniCall / PlatformHelper.jniCall 调用；Activity 的生命周期都转给平台，
 * 平台再交给渠道。
 */
public class UnityPlayerNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate 运行在 UI 线程，SDKService 的 Handler 绑定到主线程的 Looper
        new SDKService().init(this, this);
        // Requires PlatformGame.onAppCreate to have run in the Application, because every forward
        // here dereferences the channel created there.
        PlatformGame.game().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformGame.game().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformGame.game().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformGame.game().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformGame.game().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformGame.game().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformGame.game().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes pass through unchanged, so a screen the channel opened for a
        // result reports back through this method.
        PlatformGame.game().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformGame.game().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformGame.game().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the Bundle already holds the framework's own state when the channel
        // receives it.
        PlatformGame.game().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PlatformGame.game().onRestoreInstanceState(savedInstanceState);
    }
}
