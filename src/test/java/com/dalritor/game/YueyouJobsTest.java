/*
 * Drives the yueyou channel end to end under Robolectric. Each test runs init("yueyou") from
 * ChannelJobsBase, acts through the channel object or SGGameProxy, and then checks two things:
 * what reached RhPlatform's recorded fields (lifecycle, token, role, roleEvent, payParams), and
 * what came back to the game as results or server log entries. signIn runs init, login and
 * loginString in that order, so every test that needs a signed-in player starts from it.
 * RhPlatform's static switches (payAnswer, hasExitDialog, hasAccountCenter) choose how it answers,
 * and each test sets the ones it relies on before acting.
 */
package com.dalritor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.rhsdk.PayParams;
import com.rhsdk.data.RoleInfo;
import com.rhsdk.platform.RhPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.GameEndpoints;
import support.TestServer;

/** Issue 8: the YUEYOU channel (channel=yueyou) on the com.rhsdk stand-in, through ChannelImpl / SGGameProxy. */
@RunWith(RobolectricTestRunner.class)
public class YueyouJobsTest extends ChannelJobsBase {
    /**
     * RhPlatform singleton whose public fields record what the channel handed it; the tests read
     * them back after each call.
     */
    private final RhPlatform rh = RhPlatform.getInstance();

    /**
     * Order matters: init selects the yueyou channel before login goes through it, and loginString
     * then reads the login result; its return value is dropped here.
     */
    private void signIn() throws Exception {
        init("yueyou");
        channel.login();
        loginString();
    }

    @Test
    public void initReachesTheGameThroughTheInitListener() throws Exception {
        // Cleared before init so the list holds only the onCreate that init itself forwards.
        rh.lifecycle.clear();
        init("yueyou");
        assertEquals("yueyou", SGVar.platform);
        assertEquals("[onCreate]", rh.lifecycle.toString());
        assertEquals("[initSuccess]", results.toString());
        assertTrue(channel.getConfig().getSdkConfig().isUserCenter());
        // landscape reaches the SDK as Configuration's landscape
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, DalriTorConfig.dalriTorGameSetting.getOrientation());
        assertEquals("yueyou", DalriTorConfig.dalriTorGameSetting.getPlatform());
    }

    @Test
    public void loginTurnsTheTokenIntoTheLoginString() throws Exception {
        signIn();
        JSONObject login = loginString();
        assertEquals("yueyou", login.getString("platform"));
        // channel_param is itself a JSON string, so it is parsed a second time to reach the token
        // that RhPlatform handed out at login.
        assertEquals(rh.token, new JSONObject(login.getString("channel_param")).getString("token"));
        assertTrue(DalriTorConfig.isLogin);
    }

    @Test
    public void logout() throws Exception {
        signIn();
        channel.logout();
        awaitResult("logout");
        // Logout has to clear both sides: RhPlatform's token and the SDK's login flag; the server
        // also logs a logout_server entry.
        assertNull(rh.token);
        assertFalse(DalriTorConfig.isLogin);
        logs("logout_server");
    }

    @Test
    public void roleReportsReachTheSdkWithTheRole() throws Exception {
        init("yueyou");
        enterRole(10);
        channel.gameStarted();
        assertEquals("enterGame", rh.roleEvent);
        RoleInfo role = rh.role;
        assertEquals("r1", role.roleID);
        assertEquals("侠客", role.roleName);
        // The level arrives as the string "10", while serverID stays the number 3.
        assertEquals("10", role.roleLevel);
        assertEquals(3, role.serverID);
        assertEquals("三区", role.serverName);
        logs("login_server");
        channel.roleCreate();
        assertEquals("createNewRole", rh.roleEvent);
        logs("role_create");
        // The level is raised to 11 before roleUpgrade, which shows the upgrade report reads the
        // current game info and not the level sent at enterRole.
        gameInfo.setRoleLevel(11);
        channel.roleUpgrade();
        assertEquals("roleLevelUp", rh.roleEvent);
        assertEquals("11", rh.role.roleLevel);
        logs("role_level");
        assertTrue(logged("MGP_PLATFORM", "麟心渠道->角色创建成功"));
        assertTrue(logged("MGP_PLATFORM", "麟心渠道->角色升级成功"));
    }

    @Test
    public void payCreatesTheOrderThenPaysThroughTheSdk() throws Exception {
        signIn();
        enterRole(10);
        channel.gameStarted();
        List<SGResult> got = new ArrayList<>();
        SGPayCallBackInf callback = got::add;
        // UNPAID, PAID, CANCELLED (the stand-in answers as the test sets it)
        int[] codes = {-990000, 1000, 1001};
        // One payment per PayAnswer, in declaration order. got grows by one each round, so
        // ordinal()+1 is both the size to wait for and one past that round's index. For example,
        // the third answer waits for size 3, reads got.get(2) and expects 1001.
        for (RhPlatform.PayAnswer answer : RhPlatform.PayAnswer.values()) {
            RhPlatform.payAnswer = answer;
            String cp = "y" + answer;
            SGGameProxy.instance().payFixed(act, cp, "g60", "60元宝", 1, 600, "CNY", "ext", false, callback);
            TestServer.loopUntil(() -> got.size() == answer.ordinal() + 1);
            JSONObject order = order(cp);
            PayParams params = rh.payParams;
            // The order created on the server supplies both the order id and the notify URL handed
            // to the SDK.
            assertEquals(order.getString("order_id"), params.cpOrderId);
            assertEquals(order.getString("deliver_url"), params.cpNotifyUrl);
            // The price of 600 reaches the SDK as 6.0, that is, divided by 100.
            assertEquals(6.0, params.amount, 0);
            assertEquals("g60", params.productId);
            assertEquals("r1", params.roleId);
            assertEquals(codes[answer.ordinal()], got.get(answer.ordinal()).getCode());
        }

        // the pay switch sends the payment to the DALRITOR payment screen instead
        GameEndpoints.paySwitch = true;
        // Cleared so the assertNull below proves the SDK's pay was not called while the switch is
        // on.
        rh.payParams = null;
        SGGameProxy.instance().payFixed(act, "ysw", "g60", "60元宝", 1, 600, "CNY", "ext", false, callback);
        started(act, DalriTorPaymentMethodActivity.class);
        assertNull(rh.payParams);
    }

    @Test
    public void exitWithAndWithoutTheSdksExitDialog() throws Exception {
        init("yueyou");
        // With no SDK dialog, exit falls back to the game's own dialog, reported as
        // exitShowGameDialog, and a logout is logged on the server.
        RhPlatform.hasExitDialog = false;
        channel.exit();
        assertTrue(results.contains("exitShowGameDialog"));
        logs("logout_server");

        // the SDK's own dialog; only "取消" is pressed ("退出" ends the process)
        results.clear();
        RhPlatform.hasExitDialog = true;
        channel.exit();
        // The SDK's dialog is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses, so nothing may reach the game's results.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", results.toString());
    }

    @Test
    public void accountCentre() throws Exception {
        signIn();
        channel.userCenter();
        shadowOf(Looper.getMainLooper()).idle();
        // The account centre is shown as a dialog that names the token from login.
        assertEquals("当前账号：" + rh.token,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With the account centre switched off, userCenter returns false to the caller instead of
        // showing anything.
        RhPlatform.hasAccountCenter = false;
        assertFalse(SGGameProxy.instance().userCenter(act));
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() throws Exception {
        init("yueyou");
        // Cleared after init so the list holds only the calls forwarded below, in the order they
        // are made.
        rh.lifecycle.clear();
        channel.onStart();
        channel.onResume();
        channel.onPause();
        channel.onStop();
        channel.onRestart();
        channel.onActivityResult(1, 2, new Intent());
        channel.onNewIntent(new Intent());
        try {
            channel.onDestroy();
        } finally {
            // onDestroy drops the proxy's "logout" listener for good; the next tests need it
            CXEventCenter.registerEventListener(SGGameProxy.instance(), "logout");
        }
        assertEquals("[onStart, onResume, onPause, onStop, onRestart, onActivityResult, onNewIntent, onDestroy]",
                rh.lifecycle.toString());
    }
}
