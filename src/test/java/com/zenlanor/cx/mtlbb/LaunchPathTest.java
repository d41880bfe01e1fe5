/*
 * Drives the launch path end to end under Robolectric: tapping the splash screen's agree button
 * must start the game activity and finish the splash, and the game activity built from that same
 * intent must then answer engine calls. The test server is started first, and the splash
 * controller is torn down before the game activity is built. Calls whose effect appears later on
 * the main looper are awaited with TestServer.loopUntil before they are checked: screen
 * brightness, the about dialog and the update link.
 */
package com.zenlanor.cx.mtlbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;
import com.ixraro.mgp.sdk.mbi.platform.content.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchPathTest {

    @Test
    public void splashPolicyAgreedStartsTheGameWhoseEngineCallsAreServed() {
        // Only the side effect matters here: the app's hosts must already point at the test server
        // when the splash reads them.
        TestServer.get();
        ActivityController<DalriTorSplashActivity> splashController = Robolectric.buildActivity(DalriTorSplashActivity.class).setup();
        Activity splash = splashController.get();
        splash.findViewById(DalriTorResourceUtil.getId(splash, "policyAffirmsFgAgree")).performClick();
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        splashController.pause().stop().destroy();

        // The game activity is built from the splash's own intent, so it starts with the extras
        // the splash passed.
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class, game).setup();
        UnityPlayerNativeActivity activity = controller.get();
        assertNotNull(SDKService.instance);
        assertEquals("1.0.0", PlatformHelper.jniCall("getGameVersion", ""));
        // A key that matches no job gets the fixed reply "Miss Match", not an empty string or an
        // exception.
        assertEquals("Miss Match", PlatformHelper.jniCall("noSuchKey", ""));

        SDKService.jniCall("setLight", "{\"light\":\"128\"}");
        // setLight takes 0 to 255, so 128 should give 128 / 255 ≈ 0.502; the loop waits until the
        // window brightness turns positive.
        TestServer.loopUntil(() -> activity.getWindow().getAttributes().screenBrightness > 0);
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        SDKService.jniCall("doAboutGame", "");
        TestServer.loopUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        View message = about.findViewById(android.R.id.message);
        // The about dialog's message must carry the SDK version string.
        assertTrue(((TextView) message).getText().toString().contains(SDKService.instance.getVersion()));

        SDKService.jniCall("showUpdate", "http://localhost/game.apk");
        // showUpdate finishes the game activity and hands the URL to an ACTION_VIEW intent, which
        // Robolectric records instead of opening it.
        TestServer.loopUntil(activity::isFinishing);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost/game.apk", browser.getDataString());
    }
}
