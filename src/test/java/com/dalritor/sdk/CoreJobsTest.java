/*
 * Exercises the SDK's main jobs through the DalriTorGameSDK singleton against the in-process test
 * server: init, logout, client switching, customer chat, APK download and install, reward ads and
 * payment. setUp builds a GameActivity, resets the static DalriTorConfig state and runs an init
 * that succeeds. The init callback appends {code, data} pairs to results, and awaitResult drains
 * them oldest first, pumping until one arrives. signIn registers a fresh account through
 * DalriTorCore, so no two tests share an account. tearDown resets the two SdkEndpoints switch
 * flags that a test may turn on.
 */
package com.dalritor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.model.DalriTorSwitchClient;
import com.dalritor.sdk.payment.DalriTorALIPAY;
import com.dalritor.sdk.utils.DalriTorDownloadUtils;
import com.dalritor.sdk.utils.DalriTorGetStorageUtils;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.SdkEndpoints;
import standin.StandInServer;
import support.TestServer;

/** The core SDK's jobs, each through DalriTorGameSDK as the game side calls it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /** The game's activity. It keeps the install request instead of starting it: installApk then exits the JVM. */
    public static class GameActivity extends Activity {
        /**
         * Set only when the APK intent is caught; it stays null if the install step was never
         * reached.
         */
        Intent install;

        @Override
        public void startActivity(Intent intent) {
            // Matches the APK MIME type. Throwing halts the SDK's install path at this point, so
            // the JVM keeps running and the test can inspect the intent.
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                install = intent;
                throw new IllegalStateException("install asked for; stopped before System.exit");
            }
            // Every other intent goes through as usual, so Robolectric still records it for
            // getNextStartedActivity.
            super.startActivity(intent);
        }
    }

    private StandInServer server;
    private GameActivity activity;
    /**
     * Filled by the init callback with {code, data} pairs; cleared at the end of setUp.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.get();
        DalriTorConstantHost.updateProductLocation("cn");
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        DalriTorConfig.s_Activity = activity;
        DalriTorConfig.context = null;
        DalriTorConfig.dalriTorUser.logout();
        DalriTorConfig.isLogin = false;
        DalriTorConfig.switchClient = new DalriTorSwitchClient();
        init("mtlbb_secret_id");
        results.clear();
    }

    @After
    public void tearDown() {
        SdkEndpoints.turnopStatus = false;
        SdkEndpoints.turnopMandatory = false;
    }

    private static DalriTorGameSDK sdk() {
        return DalriTorGameSDK.getInstance();
    }

    /**
     * Every setting field is filled, so only secretId decides whether init passes its parameter
     * check; an empty one gives the parameter error in initRejectsEmptyFieldThenSucceeds.
     */
    private void init(String secretId) {
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("10001");
        setting.setGame("mtlbb");
        setting.setPlatform("standin");
        setting.setSecretId(secretId);
        setting.setSecretKey("mtlbb_secret_key");
        sdk().init(activity, setting, (code, data) -> results.add(new Object[]{code, data}));
    }

    /**
     * Pumps through TestServer.loopUntil until at least one result exists, then removes the
     * oldest. Repeated calls therefore read results in arrival order.
     */
    private Object[] awaitResult() {
        TestServer.loopUntil(() -> !results.isEmpty());
        return results.remove(0);
    }

    /** Registers and signs in a new account, and sets its uid as the game does; returns its user_id. */
    private String signIn() {
        // The nanoTime suffix keeps each name new; the server rejects a name it already has (1011
        // in CoreRulesTest).
        String name = "core" + System.nanoTime();
        // A one-element array, because the anonymous callback can only write through an
        // effectively final variable.
        boolean[] done = {false};
        DalriTorCore.getInstance().identifyReg(name, DalriTorUtils.md5("123456"), "张三", "110101199003071137",
                new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                        done[0] = true;
                    }
                });
        TestServer.loopUntil(() -> done[0]);
        // The login flag and the uid are set by hand once the registration callback has run and
        // user_id is filled.
        DalriTorConfig.isLogin = true;
        DalriTorConfig.dalriTorUser.setUid(DalriTorConfig.dalriTorUser.getUser_id());
        return DalriTorConfig.dalriTorUser.getUser_id();
    }

    private String toast() {
        // The toast is queued on the main looper, so the looper is idled before the latest text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void initRejectsEmptyFieldThenSucceeds() {
        // Cleared again so the assertNull below proves that a failed init leaves the context
        // unset.
        DalriTorConfig.context = null;
        init("");
        Object[] failed = awaitResult();
        assertEquals(DalriTorGameSDKStatusCode.CODE_INIT_ERR, failed[0]);
        assertEquals("初始化失败:参数异常", failed[1]);
        assertFalse(DalriTorConfig.isInit);
        assertNull(DalriTorConfig.context);

        init("mtlbb_secret_id");
        Object[] ok = awaitResult();
        assertEquals(DalriTorGameSDKStatusCode.CODE_INIT_SUCC, ok[0]);
        assertEquals("初始化成功", ok[1]);
        assertTrue(DalriTorConfig.isInit);
        assertEquals("mtlbb_secret_id", DalriTorConfig.dalriTorGameSetting.getSecretId());
        // A successful init stores the application context, not the activity itself.
        assertEquals(activity.getApplicationContext(), DalriTorConfig.context);
    }

    @Test
    public void logoutSignsOutOnServerAndDropsToken() {
        // Without a signed-in user, logout only shows a toast and sends no callback.
        sdk().logout(activity);
        assertEquals("请先登录", toast());
        assertTrue(results.isEmpty());

        signIn();
        String token = DalriTorConfig.dalriTorUser.getToken();
        // The token is stored under the key the SDK uses, so the last assertion shows logout
        // clears the stored copy as well.
        DalriTorSharedPUtils.putString(activity, "user_token", token);
        assertTrue(server.sessions.containsKey(token));
        sdk().logout(activity);
        Object[] result = awaitResult();
        assertEquals(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, result[0]);
        assertFalse(server.sessions.containsKey(token));
        // The token is emptied to "" rather than null.
        assertEquals("", DalriTorConfig.dalriTorUser.getToken());
        assertEquals("", DalriTorSharedPUtils.getString(activity, "user_token", ""));
    }

    @Test
    public void switchClientOpensSwitchScreenOnlyWhenServerAsks() {
        signIn();
        // Status is forced to true first so the wait can tell when the server's answer has
        // switched it off. With both SdkEndpoints flags false, no screen may open.
        DalriTorConfig.switchClient.setStatus(true);
        sdk().switchClient();
        TestServer.loopUntil(() -> !DalriTorConfig.switchClient.isStatus());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With both flags on, the reply turns switching on and mandatory, and the SDK opens
        // DalriTorMainActivity with switchClient set to "true".
        SdkEndpoints.turnopStatus = true;
        SdkEndpoints.turnopMandatory = true;
        sdk().switchClient();
        TestServer.loopUntil(() -> DalriTorConfig.switchClient.isStatus());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DalriTorMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", started.getStringExtra("switchClient"));
        assertTrue(DalriTorConfig.switchClient.isMandatory());
        assertFalse(DalriTorConfig.switchClient.isBind());
        assertTrue(DalriTorConfig.switchClient.getPageUrl().endsWith("/download/game.apk"));
    }

    @Test
    public void chatOpensAnonymouslyOrWithServerVipInfo() throws Exception {
        // openedChats is static and keeps growing across tests, so indexes are taken relative to
        // its size here.
        int opened = ZCSobotApi.openedChats.size();
        // Before sign-in the chat opens at once, with no partner id, so it is read without
        // waiting.
        sdk().openZcChat(activity);
        Information anonymous = ZCSobotApi.openedChats.get(opened);
        assertNull(anonymous.getPartnerid());
        assertEquals("standin-appkey", anonymous.getApp_key());

        String userId = signIn();
        // A paid order of 600 gives the server a total for this user. The signed-in chat opens
        // only after the server answers, hence the wait below.
        server.orders.put("core-vip-" + userId, new JSONObject().put("order_id", "core-vip-" + userId)
                .put("open_id", userId).put("amount", 600).put("paid", true));
        sdk().openZcChat(activity);
        TestServer.loopUntil(() -> ZCSobotApi.openedChats.size() == opened + 2);
        Information info = ZCSobotApi.openedChats.get(opened + 1);
        assertEquals(userId, info.getPartnerid());
        assertEquals("1", info.getIsVip());
        assertEquals("10030b5065154fe78c5b7f5dc141124c", info.getVip_level());
        assertEquals("VIP1", info.getParams().get("VIP等级"));
        // The order's 600 appears in the chat params as 6元.
        assertEquals("6元", info.getParams().get("账号充值"));
        assertEquals(userId, info.getParams().get("UID"));
    }

    @Test
    public void downloadFetchesApkAndAsksToInstallIt() throws Exception {
        // Lets the package manager allow install requests, so the SDK goes on to the install step.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // the download helper keeps the folder of the first test that used it: give it this test's
        File dir = new File(new DalriTorGetStorageUtils().getStoragePath(activity, "dalritor" + File.separator + "apk"));
        // The path field is set by reflection, with access forced, on the helper's singleton
        // instance.
        Field path = DalriTorDownloadUtils.class.getDeclaredField("path");
        path.setAccessible(true);
        path.set(DalriTorDownloadUtils.getInstance(), dir.getPath());
        // no address: no download starts, so no progress dialog stays on screen
        sdk().realDowloadApk(activity, "");
        // The SDK first asks for confirmation; the positive button starts the download, or ends at
        // once when the address is empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a file the server does not have: the download fails and the game is left (state 1)
        sdk().realDowloadApk(activity, server.base() + "/download/missing.apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failed download kills the process. Robolectric's ShadowProcess records the kill
        // instead of carrying it out, so the test waits for that record.
        TestServer.loopUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(toast().startsWith("下载出错"));
        // Cleared so the final assertFalse can only see a kill from the successful download.
        ShadowProcess.clearKilledProcesses();

        // an installed version with a suffix is still compared with the download's
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0.0-beta";
        sdk().realDowloadApk(activity, server.base() + "/download/game.apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until GameActivity has caught the install intent.
        TestServer.loopUntil(() -> activity.install != null);
        assertEquals(Intent.ACTION_VIEW, activity.install.getAction());
        // The APK is shared through the FileProvider authority <package>.fileProvider, with read
        // permission granted to the installer.
        assertEquals(activity.getPackageName() + ".fileProvider", activity.install.getData().getAuthority());
        assertTrue((activity.install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is saved as 1.apk in the directory set above, and its bytes must match what
        // the server serves.
        File apk = new File(dir, "1.apk");
        try (InputStream served = new URL(server.base() + "/download/game.apk").openStream()) {
            assertTrue(Arrays.equals(served.readAllBytes(), Files.readAllBytes(apk.toPath())));
        }
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rewardAdLoadsShowsRewardsAndReports() throws Exception {
        signIn(); // a signed-in player: the ad slot must still be built
        List<String> events = new ArrayList<>();
        sdk().initRewardAd(activity, new IDalriTorInitAdCallBack() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onFailed(String error) {
                events.add("initFailed");
            }
        }, "ad-app");
        sdk().setRewardAdListener(new IDalriTorRewardAdListener.LoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(String error) {
                events.add("loadFailed:" + error);
            }
        });
        IDalriTorRewardAdListener.DisplayListener display = new IDalriTorRewardAdListener.DisplayListener() {
            public void onNoReady() {
                events.add("noReady");
            }

            public void onDisplayFailed(String error) {
                events.add("displayFailed");
            }

            public void onAdDisplayed() {
                events.add("shown");
            }

            public void onAdClose() {
                events.add("closed");
            }

            public void onSkippedVideo() {
                events.add("skipped");
            }

            public void onUserRewarded(boolean rewardVerify, int rewardAmount) {
                events.add("rewarded:" + rewardVerify);
            }

            public void onAdClicked() {
                events.add("clicked");
            }
        };
        sdk().createRewardAd("scene", "unit-1", "extra");
        // Showing before loading must report noReady and must not fail, so three events are
        // expected in all: init, noReady, loaded.
        sdk().showRewardAd(activity, "scene", display); // not loaded yet
        sdk().loadRewardAd();
        TestServer.loopUntil(() -> events.size() == 3);
        assertEquals(Arrays.asList("init", "noReady", "loaded"), events);
        // Counted first so the wait below looks only for a new report.
        int reports = SdkEndpoints.adReports.size();
        sdk().showRewardAd(activity, "scene", display);
        TestServer.loopUntil(() -> SdkEndpoints.adReports.size() > reports);
        // For this single show the expected sequence holds shown twice, then the reward with
        // rewardVerify true, then the close.
        assertEquals(Arrays.asList("init", "noReady", "loaded", "shown", "shown", "rewarded:true", "closed"), events);
        JSONObject report = SdkEndpoints.adReports.get(reports);
        assertEquals("standin", report.optString("platform"));
        assertEquals(1, report.optInt("ad_type"));
        assertFalse(report.optString("click_id").isEmpty());
        assertTrue(report.optInt("display_duration") >= 1);
        // the closed ad's timer stopped: a later show reports only its own time
        Thread.sleep(2100);
        sdk().showRewardAd(activity, "scene", display);
        TestServer.loopUntil(() -> SdkEndpoints.adReports.size() > reports + 1);
        // After a 2.1 s pause, a duration of at most 2 shows the timer did not keep running from
        // the earlier show, which would give 1 + 2.1, so 3 or more.
        assertTrue(SdkEndpoints.adReports.get(reports + 1).optInt("display_duration") <= 2);
    }

    @Test
    public void paymentScreenPaysWithAlipayAndPluginUnpaid() throws Exception {
        signIn();
        DalriTorPayInfo info = new DalriTorPayInfo();
        info.setAmount(600);
        info.setGoods_id("g1");
        info.setGoods_name("元宝");
        info.setDeliver_url(server.base() + "/deliver");
        // Row 0 is alipay and ends as a user cancel; row 1 is nowpay and ends unpaid. Both end
        // with code -4.
        assertEquals("用户取消支付", payOnScreen(info, 0, "alipay"));
        assertEquals("交易状态:失败\n错误码:UNPAID原因:未支付", payOnScreen(info, 1, "nowpay"));
        // a reply without order and pay params (the log endpoint's empty data) still ends the payment
        System.setProperty("dalritor.server", server.base() + "/v1/log/log?");
        // Rerun after the property changes, so the hosts are rebuilt from the new base.
        DalriTorConstantHost.updateProductLocation("cn");
        try {
            Bundle extra = new Bundle();
            // A single channel row, Alipay in app mode, parsed into the Parcelable that the pay
            // call reads from the extras.
            extra.putParcelable("channel", DalriTorPayChannel.format(new JSONArray("[{config_type:1,account_name:a,account:a,"
                    + "pay_channel:alipay,pay_child_channel:app,show_name:a,icon:'',msg:''}]")).get(0));
            new DalriTorALIPAY().pay(activity, info, extra, (code, data) -> results.add(new Object[]{code, data}));
            assertEquals(-4, awaitResult()[0]);
        } finally {
            // The finally block restores the normal base even if the assertion fails, so later
            // tests reach the real endpoints.
            System.setProperty("dalritor.server", server.base());
            DalriTorConstantHost.updateProductLocation("cn");
        }
    }

    /** Pays a new order on the payment screen with the channel of that row; returns the -4 message. */
    private String payOnScreen(DalriTorPayInfo info, int row, String channel) throws Exception {
        String orderId = "core-" + channel + System.nanoTime();
        // The order is created unpaid on the server first, so the payment can record its channel
        // on it; that is checked after the result.
        server.orders.put(orderId, new JSONObject().put("order_id", orderId).put("amount", 600).put("paid", false));
        info.setOrderId(orderId);
        // Cleared so the assertion below shows this payment set it.
        DalriTorCore.s_order = "";
        sdk().pay(activity, info);
        // pay opens the payment screen, which is then built from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DalriTorPaymentMethodActivity screen = Robolectric.buildActivity(DalriTorPaymentMethodActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(screen.getResources().getIdentifier("paymentMethodAcList", "id", screen.getPackageName()));
        // The list is measured and laid out on each pass, because a row's view holder exists only
        // after layout. The loop ends once the row asked for has one.
        TestServer.loopUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Object[] result = awaitResult();
        assertEquals(-4, result[0]);
        // A payment result also closes the payment screen.
        assertTrue(screen.isFinishing());
        assertEquals(orderId, DalriTorCore.s_order);
        assertEquals(channel, server.orders.get(orderId).optString("pay_channel"));
        return (String) result[1];
    }
}
