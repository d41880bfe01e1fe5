/*
 * Checks the jobs that the engine reaches through PlatformHelper.jniCall: the login handoff, role
 * reports, user actions and a long run of property and device queries. Each test starts from
 * Engine.start() in setUp and reaches the state it needs through Engine helpers such as signIn and
 * enterServer, then calls the job with a JSON or plain string. A job answers either through its
 * return value or later on the main looper, so later effects are awaited with TestServer.loopUntil
 * or Engine.idle. Server-side reports are counted in PlatformEndpoints.events or through
 * Engine.log and Engine.logs.
 */
package com.zenlanor.cx.mtlbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.ixraro.mgp.sdk.platform.PlatformGame;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.PlatformEndpoints;
import support.TestServer;

/** The engine's PlatformHelper.jniCall jobs on the default DALRITOR channel. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelperJobsTest {
    /**
     * Rebuilt for every test; the queries below use its activity for system services and started
     * intents.
     */
    private Engine engine;

    @Before
    public void setUp() {
        engine = Engine.start();
    }

    @Test
    public void onAccountLoginChecksTheTokenThenShowsTheFloatBall() throws Exception {
        JSONObject user = engine.signIn(true);
        JSONObject login = Engine.accountLogin(user);
        // Without AccessToken the call still returns "", but the float ball must stay hidden; the
        // full payload shows it and makes the SDK user the one whose oid signIn returned.
        login.remove("AccessToken");
        assertEquals("", PlatformHelper.jniCall("onAccountLogin", login.toString()));
        // Pending work runs first, so a late reaction to the bad login would show in the next
        // assertion.
        Engine.idle();
        assertFalse(DalriTorConfig.isShowFloat);
        PlatformHelper.jniCall("onAccountLogin", Engine.accountLogin(user).toString());
        TestServer.loopUntil(() -> DalriTorConfig.isShowFloat);
        assertEquals(user.getString("oid"), SGVar.sgUser.getUid());
    }

    @Test
    public void onRoleCreateReportsTheRoleOnTheServerEntered() throws Exception {
        engine.enterServer();
        // r0 carries no roleCTime and the test expects no role_create log for it, while r1 has
        // one. The server id "3" is not in the payload, so it can only come from the server that
        // enterServer entered.
        PlatformHelper.jniCall("onRoleCreate", role("r0").toString());
        PlatformHelper.jniCall("onRoleCreate", role("r1").put("roleCTime", "1718000000").toString());
        Engine.log("role_create", "role_id", "r1");
        assertEquals("3", SGVar.sgUser.getRoleParam().getServer_id());
        assertEquals(0, Engine.logs("role_create", "role_id", "r0"));
    }

    @Test
    public void roleEnterGameEntersTheServerThenLevelsUp() throws Exception {
        engine.enterServer();
        JSONObject role = role("r1").put("roleId", "r1").put("AccountId", "a1").put("ServerName", "三区")
                .put("ServerId", "3").put("roleCTime", "1718000000");
        PlatformHelper.jniCall("roleEnterGame", role.toString());
        Engine.log("login_server", "role_id", "r1");
        PlatformHelper.jniCall("roleEnterGame", role.put("RoleLevel", "11").toString());
        Engine.log("role_level", "role_level", "11");
        // The third call drops vipGrade and raises the level to 12, yet the stored level must stay
        // 11: a payload without vipGrade is expected to change nothing.
        role.remove("vipGrade");
        PlatformHelper.jniCall("roleEnterGame", role.put("RoleLevel", "12").toString());
        Engine.idle();
        assertEquals(11, SGVar.sgUser.getRoleParam().getLevel());
    }

    @Test
    public void sendUserActionReportsTheEventAndAFailedVerifyLogsOut() throws Exception {
        engine.enterServer();
        PlatformHelper.jniCall("sendUserAction", "VerifyResult1");
        TestServer.loopUntil(() -> events("VerifyResult1") > 0);
        // VerifyResult1 is only reported, with no logout.
        assertNull(engine.take("onLogout"));
        // VerifyResult0 makes the app answer onLogout with "", and the event must be reported
        // exactly once.
        PlatformHelper.jniCall("sendUserAction", "VerifyResult0");
        assertEquals("", engine.answer("onLogout"));
        TestServer.loopUntil(() -> events("VerifyResult0") > 0);
        assertEquals(1, events("VerifyResult0"));
    }

    @Test
    public void queriesAnswerFromThePropertiesAndTheDevice() {
        assertEquals("1.0.0", PlatformHelper.jniCall("getGameVersion", ""));
        assertEquals("1.0.0", PlatformHelper.jniCall("getProgramVersion", ""));
        assertEquals("0", PlatformHelper.jniCall("isEnableGM", ""));
        assertEquals("0", PlatformHelper.jniCall("IsEnableDebugMode", ""));
        assertEquals("0", PlatformHelper.jniCall("isEnableUpdate", ""));
        assertEquals("0", PlatformHelper.jniCall("GetAladdinCDNDownMod", ""));
        assertEquals("https://res.api-host.example/mtlbb/", PlatformHelper.jniCall("getResDonwloadUrl", ""));
        assertEquals("https://serverlist.api-host.example/mtlbb/serverlist", PlatformHelper.jniCall("getServerlistUrl", ""));
        assertEquals("https://download.api-host.example/mtlbb/", PlatformHelper.jniCall("getUpdateAppUrl", ""));
        assertEquals("dalritor", PlatformHelper.jniCall("getChannelString", ""));
        assertEquals("2010000001", PlatformHelper.jniCall("getChannelID", ""));
        assertEquals("2010000001", PlatformHelper.jniCall("getMediaChannel", ""));
        assertEquals("dalritor", PlatformHelper.jniCall("getValue", "CHANNEL_STRING"));
        assertEquals("", PlatformHelper.jniCall("getValue", ""));
        // Any getter name with no matching key also answers "Miss Match".
        assertEquals("Miss Match", PlatformHelper.jniCall("getNoSuchThing", ""));
        assertEquals(PlatformGame.config().deviceId(), PlatformHelper.jniCall("getDeviceUDID", ""));
        // The UDID is the config's device id and has the form of 32 lowercase hex digits.
        assertTrue(PlatformHelper.jniCall("getDeviceUDID", "").matches("[0-9a-f]{32}"));
        assertEquals(Build.MANUFACTURER + "-" + Build.MODEL, PlatformHelper.jniCall("getDeviceType", ""));
        assertEquals("Android_" + Build.VERSION.RELEASE, PlatformHelper.jniCall("getDeviceVersion", ""));
        assertEquals("1.0.0", PlatformHelper.jniCall("GetVersionName", ""));

        ConnectivityManager net = engine.activity.getSystemService(ConnectivityManager.class);
        // An active Wi-Fi network gives "1"; with no active network the answer is "0".
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("1", PlatformHelper.jniCall("getNetworkType", ""));
        shadowOf(net).setActiveNetworkInfo(null);
        assertEquals("0", PlatformHelper.jniCall("getNetworkType", ""));

        // A level of 30 on a scale of 120 gives 30 / 120 = 0.25, and the charging status gives
        // state "1".
        engine.activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 120).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("0.25", PlatformHelper.jniCall("GetBatteryLevel", ""));
        assertEquals("1", PlatformHelper.jniCall("GetBatteryState", ""));

        // lacksPermissions answers "0" while CAMERA is not granted and "1" once it is granted.
        assertEquals("0", PlatformHelper.jniCall("lacksPermissions", Manifest.permission.CAMERA));
        // checkPermission answers "1" and asks for the permission with request code 1.
        assertEquals("1", PlatformHelper.jniCall("checkPermission", Manifest.permission.CAMERA));
        assertEquals(1, shadowOf(engine.activity).getLastRequestedPermission().requestCode);
        shadowOf(engine.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("1", PlatformHelper.jniCall("lacksPermissions", Manifest.permission.CAMERA));
        assertEquals("1", PlatformHelper.jniCall("goIntentSetting", ""));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, engine.started(engine.activity).getAction());

        // gamecommon.properties is found among the assets and answers "0"; a path that is not an
        // asset answers "1".
        assertEquals("0", PlatformHelper.jniCall("CheckAssetExist", "gamecommon.properties"));
        assertEquals("1", PlatformHelper.jniCall("CheckAssetExist", "no/such.bundle"));
    }

    /** onRoleCreate's keys, without roleCTime. */
    private static JSONObject role(String id) throws Exception {
        // The key here is roleID with a capital D; roleEnterGame's test also adds roleId.
        return new JSONObject().put("RoleName", "乔峰").put("roleID", id).put("RoleLevel", "10").put("vipGrade", "0");
    }

    /**
     * Counts reported events whose action field equals the given name. The list's lock is held
     * while the stream walks it, because other threads may append to it.
     */
    private static long events(String action) {
        synchronized (PlatformEndpoints.events) {
            return PlatformEndpoints.events.stream().filter(e -> action.equals(e.optString("action"))).count();
        }
    }
}
