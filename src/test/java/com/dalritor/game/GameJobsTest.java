package com.dalritor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGReportMethodInf;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.SGMoneyUtils;
import com.dalritor.game.view.DownloadCompleteReceiver;
import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.UpdateRequestState;
import com.dalritor.sdk.utils.UpdateUtils;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorUpdateNoticeFragment;
import com.dalritor.sdk.weight.FloatView;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.sobot.chat.ZCSobotApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.GameEndpoints;
import standin.SdkEndpoints;
import support.TestServer;

/** Issue 7: the SG layer's jobs on its default channel DALRITOR, through ChannelImpl / SGGameProxy. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends ChannelJobsBase {

    /**
     * Looks the string up by name at run time and returns the text that the tests compare with the
     * latest toast when an action is tried before login.
     */
    private String noLoginText() {
        return act.getString(act.getResources().getIdentifier("cx_code_no_login", "string", act.getPackageName()));
    }

    /**
     * The player signed in before: the SDK's login screen finds the saved token, which the stand-in
     * knows, and the game gets its login string. Returns the token.
     */
    private String signIn() throws Exception {
        // The random suffix gives each sign-in a session key that no earlier test used, which lets
        // logout later check that exactly this key was removed.
        String token = "tok" + UUID.randomUUID();
        for (JSONObject account : server.accounts.values()) {
            if ("tester01".equals(account.optString("name"))) {
                server.sessions.put(token, account.optString("user_id"));
            }
        }
        // Saved under user_token, the same place a previous sign-in would leave it, so the login
        // screen takes the saved-token path.
        DalriTorSharedPUtils.putString(act, "user_token", token);
        channel.login();
        // login only starts the screen; building DalriTorMainActivity from the captured intent
        // runs its onCreate, which is where the saved token is used.
        Robolectric.buildActivity(DalriTorMainActivity.class, started(act, DalriTorMainActivity.class)).setup();
        // Blocks until a login result reaches the platform's handle, so the caller can assume the
        // player is signed in.
        loginString();
        return token;
    }

    private static boolean onScreen(Predicate<View> window) {
        // Searches every root view that WindowManagerGlobal holds, so views added straight to the
        // window manager (banners, the float menu) are found as well as the activity's own views.
        return WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(window);
    }

    @Test
    public void initWithConfigGivesItsResultOnCreateAndAnEmptyGameFails() throws Exception {
        // Builds its own activity rather than calling init, because this test starts the SDK
        // through initWithConfig instead of ChannelImpl.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        SGGameConfig config = new SGGameConfig();
        config.setLocation("cn");
        config.setOrientation(1);
        config.setFileFlag("mtlbb");
        List<SGResult> got = new ArrayList<>();
        SGGameProxy.instance().initWithConfig(act, config, new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, Bundle payload) {
                got.add(result);
            }
        });
        // initWithConfig only stores the config and callback; the result is delivered when
        // onCreate runs on the next line.
        assertTrue(got.isEmpty());
        SGGameProxy.instance().onCreate(act);
        assertEquals(1000, got.get(0).getCode());
        assertEquals("mtlbb", SGVar.sgGameConfig.getGame());
        assertEquals("dalritor", SGVar.platform);
        assertTrue(SGConfig.CHECK_UPDATE.startsWith(server.base().replace("localhost", "127.0.0.1")));
        // landscape (1) reaches the SDK as Configuration's landscape
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, DalriTorConfig.dalriTorGameSetting.getOrientation());
        // client_ip is filled in from the update check's answer, so the test waits for the
        // UNWANTED state before reading it.
        TestServer.loopUntil(() -> UpdateUtils.requestState == UpdateRequestState.UNWANTED);
        assertEquals("127.0.0.1", SGConfig.updateInfo.getClient_ip());
        assertEquals("mtlbb", logs("active").get(0).optString("game"));

        // no properties for the flag, so no game: the SDK refuses to start
        init("nogame");
        // Only initFailed is recorded; no initSuccess comes first.
        assertEquals("[initFailed]", results.toString());
    }

    @Test
    public void loginWaitsForTheUpdateCheckAndGivesTheLoginString() throws Exception {
        // A mandatory 9.0.0 makes the check answer UPDATE and show the notice, which holds login
        // back.
        GameEndpoints.updateVersion = "9.0.0";
        GameEndpoints.updateMandatory = true;
        init("mtlbb");
        assertEquals(UpdateRequestState.UPDATE, UpdateUtils.requestState);
        // The notice fragment is added after the check answers, so the test polls until it is
        // present.
        TestServer.loopUntil(() -> act.getFragmentManager().findFragmentByTag("DalriTorUpdateNoticeFragment") != null);
        channel.login();
        // Idling the main looper runs anything login posted; only after that does finding no
        // started activity show that login was blocked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(act).getNextStartedActivity());
        // the notice is one instance for the process: it must not stay on this activity
        DalriTorUpdateNoticeFragment.getInstance().dismissAllowingStateLoss();

        // An empty version makes the next init's check find no update, so signIn can reach the
        // login screen.
        GameEndpoints.updateVersion = "";
        init("mtlbb");
        String token = signIn();
        JSONObject login = loginString();
        assertEquals("dalritor", login.getString("platform"));
        assertEquals("mtlbb", login.getString("game"));
        // channel_param is a JSON string nested inside the login string, so it is parsed a second
        // time to read the token.
        assertEquals(token, new JSONObject(login.getString("channel_param")).getString("token"));
        assertEquals("127.0.0.1", login.getString("client_ip"));
        assertTrue(DalriTorConfig.isLogin);
        // the sign-in banner
        int name = act.getResources().getIdentifier("loginSucToastName", "id", act.getPackageName());
        // The banner is found among the window roots by its view id and the account name it shows.
        assertTrue(onScreen(v -> v.findViewById(name) != null && "tester01".equals(((TextView) v.findViewById(name)).getText().toString())));
    }

    @Test
    public void logoutAndChangeAccount() throws Exception {
        init("mtlbb");
        // Logging out before any login only shows the no-login toast; the platform gets no logout.
        channel.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(noLoginText(), ShadowToast.getTextOfLatestToast());
        assertFalse(results.contains("logout"));

        String token = signIn();
        channel.logout();
        awaitResult("logout");
        logs("logout_server");
        assertFalse(server.sessions.containsKey(token));
        assertEquals("", DalriTorConfig.dalriTorUser.getToken());

        // logout, then the login screen again once the SDK reports logoutSuc
        results.clear();
        signIn();
        // switchUser is only tried when the channel config turns it on for DALRITOR.
        assertTrue(channel.getConfig().getSdkConfig().isSwitchUser());
        channel.switchUser();
        awaitResult("logout");
        // started pops the intent it finds, so this waits for a new login screen, not the one
        // signIn already used.
        started(act, DalriTorMainActivity.class);
    }

    @Test
    public void roleReportsSendTheirLogs() throws Exception {
        init("mtlbb");
        enterRole(10);
        channel.gameStarted();
        assertEquals("r1", logs("login_server").get(0).getString("role_id"));
        // Waits for the first heartbeat. Idling the main looper through five minutes of clock time
        // then lets the next scheduled heartbeat run, and the loop waits for the second line.
        logs("heartbeat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TestServer.loopUntil(() -> logs("heartbeat").size() == 2);
        channel.roleCreate();
        assertEquals(10, logs("role_create").get(0).getInt("role_level"));
        // roleUpgrade reads the level from the game info, so it is raised there first; the
        // role_level log then shows 11.
        gameInfo.setRoleLevel(11);
        channel.roleUpgrade();
        assertEquals(11, logs("role_level").get(0).getInt("role_level"));
        assertTrue(logged("SGFramework", "DalriTorReportAD...onLevel:r1,11"));
        // the channel's answers back to the platform
        assertTrue(logged("MGP_PLATFORM", "麟心渠道->角色创建成功"));
        assertTrue(logged("MGP_PLATFORM", "麟心渠道->角色升级成功"));
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("old_vip_level", 1);
        extra.put("vip_level", 2);
        // The VIP level reported here is also carried by the later login_server and logout_server
        // lines.
        channel.channelExtend("upRoleVipLevel", extra);
        assertEquals(2, logs("role_vip").get(0).getInt("vip_level"));
        // the server entry and exit logs carry the role's VIP level
        channel.gameStarted();
        // logs returns matching lines in arrival order, so index 1 is the login_server line sent
        // after the VIP change.
        TestServer.loopUntil(() -> logs("login_server").size() == 2);
        assertEquals(2, logs("login_server").get(1).getInt("vip_level"));
        // exit sends a logout_server line, the first one in this test.
        channel.exit();
        assertEquals(2, logs("logout_server").get(0).getInt("vip_level"));
        extra.put("gate_id", "g7");
        channel.channelExtend("gateReport", extra);
        assertEquals("g7", logs("role_gate").get(0).getString("gate_id"));
        extra.put("event_type", "guide");
        extra.put("event_name", "step1");
        extra.put("event_params", "{}");
        // upEventLog gets the same map, which still holds the earlier VIP and gate keys next to
        // the event fields.
        SGGameProxy.instance().upEventLog(act, extra);
        assertEquals("step1", logs("event_sdk").get(0).getString("event_name"));
        // the role the SDK's own screens read
        assertEquals(11, DalriTorConfig.dalriTorRoleParam.getLevel());
        assertEquals("g7", DalriTorConfig.dalriTorRoleParam.getGate_id());

        extra.clear();
        extra.put("role_id", "r2");
        try {
            // A role map without a level makes createRole throw a RuntimeException whose message
            // names the missing SG_LEVEL key; fail() proves the throw happened.
            SGGameProxy.instance().createRole(act, extra, null);
            fail();
        } catch (RuntimeException e) {
            assertEquals("SG_LEVEL为空", e.getMessage());
        }
    }

    /** The one pay channel the stand-in offers (with one, the payment screen starts it at once). */
    private static JSONArray onlyChannel(String child) throws Exception {
        // A single pay channel whose pay_child_channel ("app" or "wap") chooses between the in-app
        // plugin and the web page path.
        return new JSONArray().put(new JSONObject().put("config_type", "1").put("account_name", "现在支付")
                .put("account", "standin-nowpay").put("pay_channel", "nowpay").put("pay_child_channel", child)
                .put("show_name", "微信支付").put("icon", "").put("msg", ""));
    }

    /** Pays 6 yuan through the platform's channel; returns the payment screen it opens. */
    private DalriTorPaymentMethodActivity pay(String orderId) {
        Goods goods = new Goods();
        goods.setGoodsRegisterId("g60");
        goods.setGoodsName("60元宝");
        // Priced 6.0, and the order is later asserted with amount 600, the price times 100.
        goods.setGoodsPrice(6.0);
        channel.pay(orderId, goods);
        // The payment screen is built from its captured intent so that its onCreate runs, creates
        // the order and, with one channel, starts that channel.
        return Robolectric.buildActivity(DalriTorPaymentMethodActivity.class,
                started(act, DalriTorPaymentMethodActivity.class)).setup().get();
    }

    /** The web payment page: the player comes back from it, paid on the server or not. */
    private void payOnPage(String orderId, boolean paid) throws Exception {
        DalriTorPaymentMethodActivity screen = pay(orderId);
        Intent page = started(screen, DalriTorWebActivity.class);
        order(orderId).put("paid", paid);
        // Delivers RESULT_OK from the web page to the payment screen, the same as the player
        // coming back.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void payFixedCreatesTheOrderAndReportsTheResult() throws Exception {
        init("mtlbb");
        channel.pay("cp1", new Goods());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(noLoginText(), ShadowToast.getTextOfLatestToast());
        assertNull(order("cp1"));

        signIn();
        GameEndpoints.paySwitch = true;
        // the app payment: the stand-in plugin answers unpaid
        SdkEndpoints.payChannels = onlyChannel("app");
        pay("cp2");
        awaitResult("payFailed:cp2");
        assertEquals(600, order("cp2").getInt("amount"));
        assertEquals("g60", order("cp2").getString("goods_id"));
        // back from the web page: the order query decides
        SdkEndpoints.payChannels = onlyChannel("wap");
        payOnPage("cp3", false);
        awaitResult("payFailed:cp3");
        payOnPage("cp4", true);
        awaitResult("paySuccess:cp4");
        // without the report module the SDK's success is the game's at once
        SGReportMethodInf report = SGGameProxy.instance().mReportMethodInf;
        try {
            SGGameProxy.instance().mReportMethodInf = null;
            payOnPage("cp5", true);
            awaitResult("paySuccess:cp5");
        } finally {
            SGGameProxy.instance().mReportMethodInf = report;
        }
        // a pay switch check that fails is a failed payment
        SGConfig.PAY_CHECK_SWITCH = server.base() + "/v1/sdk/none";
        // An empty Goods is enough here: the failed switch check ends the payment before the goods
        // are used.
        channel.pay("cp6", new Goods());
        awaitResult("payFailed:cp6");
        // the money helper divides to a rounded quotient
        assertEquals("33.33", SGMoneyUtils.createFromRMBFen(new BigDecimal(100)).divide(new BigDecimal(3))
                .valueOfRMBFen().setScale(2, RoundingMode.HALF_UP).toString());
    }

    /** The SDK asks before downloading off wifi; the APK turns out to be installed already. */
    private void acceptDownload() {
        // The download prompt is shown after work on other threads, so the test polls for the
        // dialog before clicking accept.
        TestServer.loopUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.loopUntil(() -> "已安装最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting toasts and dialogs makes the next acceptDownload wait for a new prompt and
        // toast rather than match these.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
    }

    @Test
    public void exitUserCentreFloatChatDownloadAndRewardAds() throws Exception {
        // A non-mandatory 1.0.1 answer leaves the update module an APK to offer later without
        // blocking login.
        GameEndpoints.updateVersion = "1.0.1";
        init("mtlbb");
        // no exit dialog: the game shows its own
        channel.exit();
        assertTrue(results.contains("exitShowGameDialog"));
        // exit also sends the logout_server log line.
        logs("logout_server");
        assertFalse(channel.getConfig().getSdkConfig().isUserCenter());
        // The DALRITOR config has no user centre, so userCenter declines and returns false.
        assertFalse(SGGameProxy.instance().userCenter(act));

        // the float menu once the platform verified the login, and hidden again
        String token = signIn();
        gameInfo.setUser("u1", "90001", token);
        // The game info's user and a successful token check are what make the float menu appear;
        // idling runs the posted window add.
        channel.tokenVerify(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onScreen(v -> v instanceof FloatView));
        SGGameProxy.instance().hideFloatMenu(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onScreen(v -> v instanceof FloatView));

        // customer chat and this player's unread count
        ZCSobotApi.unreadCounts.put("90001", 3);
        assertEquals(3, SGGameProxy.instance().postZCUnReadMessage(act));
        ZCSobotApi.unreadCounts.remove("90001");
        // openedChats is static and may already hold earlier entries, so the test counts from its
        // current size.
        int chats = ZCSobotApi.openedChats.size();
        channel.serviceCenter();
        TestServer.loopUntil(() -> ZCSobotApi.openedChats.size() == chats + 1);

        // the download, and the update module with the 1.0.1 the check offered; the installed app
        // reads as 1.0.1 too, or the install would end the process
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).versionName = "1.0.1";
        // Confirms the shadow's version change is what the package manager now reports.
        assertEquals("1.0.1", act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName);
        SGGameProxy.instance().downloadApk(act, server.base() + "/download/game.apk");
        acceptDownload();
        // The update module has an APK because the 1.0.1 check answer offered one.
        assertTrue(SGGameProxy.instance().hasUpdateApk());
        SGGameProxy.instance().updateApk(act);
        acceptDownload();
        // the download manager's finished APK (its ids count from 0) reaches the installer through the file provider
        DownloadCompleteReceiver.getInstance().downApk(act, server.base() + "/download/game.apk");
        // The last request enqueued is the one downApk just made.
        long id = shadowOf((DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() - 1;
        DownloadCompleteReceiver.getInstance().onReceive(act, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals("content", shadowOf(act).getNextStartedActivity().getData().getScheme());
        // FileProvider would keep this test's folders as its roots for the rest of the JVM
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        // A CopyOnWriteArrayList like results, so the polling loops can read it while the ad
        // callbacks add to it.
        List<String> ad = new CopyOnWriteArrayList<>();
        SGGameProxy.instance().initRewardAd(act, new IDalriTorInitAdCallBack() {
            public void onSuccess() { ad.add("init"); }
            public void onFailed(String error) { ad.add("initFailed"); }
        });
        SGGameProxy.instance().caretRewardAd("scene1", "extra");
        SGGameProxy.instance().setLoadRewardAdListener(new IDalriTorRewardAdListener.LoadListener() {
            public void onAdLoaded() { ad.add("loaded"); }
            public void onAdLoadFailed(String error) { ad.add("loadFailed"); }
        });
        SGGameProxy.instance().loadRewardAd();
        // Showing waits for the loaded callback, since a show before loading ends in onNoReady.
        TestServer.loopUntil(() -> ad.contains("loaded"));
        SGGameProxy.instance().showRewardAd(act, "extra", new IDalriTorRewardAdListener.DisplayListener() {
            public void onNoReady() { ad.add("noReady"); }
            public void onDisplayFailed(String error) { }
            public void onAdDisplayed() { }
            public void onAdClose() { ad.add("closed"); }
            public void onSkippedVideo() { }
            public void onUserRewarded(boolean verified, int amount) { ad.add("rewarded:" + verified); }
            public void onAdClicked() { }
        });
        TestServer.loopUntil(() -> ad.contains("closed"));
        // The exact order proves that no failure, noReady or second reward was recorded.
        assertEquals("[init, loaded, rewarded:true, closed]", ad.toString());
    }

    @Test
    public void updateStatesDecideWhetherLoginGoesOn() throws Exception {
        // an update that need not be made: no notice, login goes on
        GameEndpoints.updateVersion = "1.0.1";
        init("mtlbb");
        // With the non-mandatory 1.0.1 the check settles on UNWANTED and no notice fragment is
        // added.
        assertEquals(UpdateRequestState.UNWANTED, UpdateUtils.requestState);
        assertNull(act.getFragmentManager().findFragmentByTag("DalriTorUpdateNoticeFragment"));
        channel.login();
        started(act, DalriTorMainActivity.class);
        // login asked for while the check is under way: the check's answer carries it on
        GameEndpoints.updateVersion = "";
        // onCreate starts a new update check; a login asked for before its answer only sets
        // advanceRequestLogin, and the answer then opens the login screen.
        SGGameProxy.instance().onCreate(act);
        channel.login();
        assertTrue(UpdateUtils.advanceRequestLogin);
        started(act, DalriTorMainActivity.class);
        // a check that fails does not hold login back
        SGConfig.CHECK_UPDATE = server.base() + "/v1/sdk/none";
        SGGameProxy.instance().onCreate(act);
        TestServer.loopUntil(() -> UpdateUtils.requestState == UpdateRequestState.UNWANTED);
    }

    @Test
    public void theChannelKeyChoosesTheChannelAndTheApkEntryComesFirst() throws Exception {
        // The temp file becomes the app's sourceDir, so the properties entry is read from the zip
        // written below.
        File apk = File.createTempFile("game", ".apk");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        // an unknown name keeps DALRITOR (no user centre); "yueyou_2" takes YUEYOU (which has one)
        for (String name : new String[] {"other", "yueyou_2"}) {
            // Each round overwrites the zip, so only this round's channel name is in it.
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                // The entry name follows dalritor_<flag>.properties with the flag mtlbb that init
                // passes.
                zip.putNextEntry(new ZipEntry("META-INF/dalritor_mtlbb.properties"));
                zip.write(("game=mtlbb\nsecretId=mtlbb_secret_id\nappid=10001\nchannel=" + name).getBytes());
            }
            // Cleared per round so each init's own result is compared alone.
            results.clear();
            init("mtlbb");
            assertEquals(name, SGVar.platform);
            assertEquals("[initSuccess]", results.toString());
            // Only the yueyou name switches to a channel with a user centre.
            assertEquals(name.startsWith("yueyou"), channel.getConfig().getSdkConfig().isUserCenter());
        }
    }

    @Test
    public void onPauseReachesTheReportModulesOnPause() throws Exception {
        init("mtlbb");
        // Clearing the log keeps lines written during init and activity set-up from counting
        // toward either check.
        ShadowLog.clear();
        channel.onPause();
        assertTrue(logged("SGFramework", "DalriTorReportAD...onPause"));
        assertFalse(logged("SGFramework", "DalriTorReportAD...onResume"));
    }
}
