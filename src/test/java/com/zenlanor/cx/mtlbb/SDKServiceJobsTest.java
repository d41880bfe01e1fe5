/*
 * Checks the jobs that the engine reaches through SDKService on the DALRITOR channel, from init,
 * sign-in and payment through logout, support pages and notifications to real-name checks and
 * reports. Each test builds a fresh Engine in setUp and brings it to the state it needs with init,
 * signIn or enterServer. engine.call sends the job with a JSON or plain string. engine.answer then
 * reads the reply the app sent back under a given name, and engine.take is used where no reply
 * should come and gives null. Intents, toasts and dialogs the app produces are read through
 * engine.started and Robolectric's shadows.
 */
package com.zenlanor.cx.mtlbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.ixraro.mgp.sdk.zdc.ZDCWebActivity;
import com.sobot.chat.ZCSobotApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import support.TestServer;

/** The engine's SDKService.jniCall jobs on the default DALRITOR channel, each from the game activity. */
@RunWith(RobolectricTestRunner.class)
public class SDKServiceJobsTest {
    /**
     * Rebuilt per test; its activity is the game screen from which every job is called.
     */
    private Engine engine;

    @Before
    public void setUp() {
        engine = Engine.start();
    }

    @Test
    public void doInitSdkInitsTheChannelWithTheConfigFlag() {
        engine.init();
        // Init must load the config file flag "mtlbb" and set the platform to "dalritor".
        assertEquals("mtlbb", SGVar.sgGameConfig.getFileFlag());
        assertEquals("dalritor", SGVar.platform);
    }

    @Test
    public void doLoginSignsInOnTheSdkScreensAndAnswersTheVerifiedUser() throws Exception {
        JSONObject user = engine.signIn(false);
        assertEquals(DalriTorConfig.dalriTorUser.getToken(), user.getString("token"));
        // The game-side user id is the oid with a "dalritor_" prefix: oid 42 would give
        // dalritor_42.
        assertEquals("dalritor_" + user.getString("oid"), user.getString("user_id"));
        assertEquals("1", engine.answer("sendBillingMode"));
    }

    @Test
    public void reqPaymentGoodInfoListAnswersTheServersGoodsInTheOldForm() throws Exception {
        engine.init();
        engine.call("reqPaymentGoodInfoList", "");
        // The goods come back as a JSON array; the first entry carries the store register id and a
        // price in yuan as a number.
        JSONObject goods = new JSONArray(engine.answer("onPaymentGoodInfoList")).getJSONObject(0);
        assertEquals("com.mtlbb.yuanbao60", goods.getString("goodsRegisterId"));
        assertEquals(6.0, goods.getDouble("goodsPrice"), 0);
    }

    @Test
    public void makePayWithGoodInfoOrdersOnThePaymentScreenAndAClosedScreenIsNotPaid() throws Exception {
        JSONObject user = engine.enterServer();
        JSONObject pay = new JSONObject().put("roleID", "r1").put("serverId", "3").put("serverIdBase", "3")
                .put("serverName", "三区").put("roleName", "乔峰").put("token", user.getString("token"))
                .put("oid", user.getString("oid")).put("vip", "0").put("balance", "0").put("roleLevel", "10")
                .put("partyName", "丐帮").put("pushInfo", "push").put("goods_icon", "i").put("type", "1")
                .put("goodsId", "1").put("goodsName", "60元宝").put("goodsNum", "1").put("goodsPrice", "6.0");
        int orders = engine.server.orders.size();
        engine.call("makePayWithGoodInfo", pay.toString());
        // The order request would run off the main thread, so the sleep and idle give a stray
        // order time to reach the server before the counts are compared.
        Thread.sleep(300);
        Engine.idle();
        assertEquals("no goodsRegisterId, no order", orders, engine.server.orders.size());

        engine.call("makePayWithGoodInfo", pay.put("goodsRegisterId", "com.mtlbb.yuanbao60").toString());
        Intent screen = engine.started(engine.activity);
        // The payment screen gets the order in its "info" extra, and the third-party order id in
        // it keys the order that the server recorded.
        DalriTorPayInfo info = screen.getParcelableExtra("info");
        JSONObject order = engine.server.orders.get(info.getThird_order_id());
        assertEquals("platform", order.getString("source"));
        assertEquals(user.getString("user_id"), order.getString("user_id"));
        // The amount is in cents: a goodsPrice of 6.0 gives 600.
        assertEquals(600, info.getAmount());
        Activity payment = Robolectric.buildActivity(DalriTorPaymentMethodActivity.class, screen).setup().get();
        // Closing the method screen without paying must send no onPay to the engine.
        Engine.view(payment, "paymentMethodAcClose").performClick();
        Engine.idle();
        assertNull(engine.take("onPay"));
        // 4.35 is 434.999… hundredths as a double: the amount is the nearest cent
        engine.call("makePayWithGoodInfo", pay.put("goodsPrice", "4.35").toString());
        assertEquals(435, ((DalriTorPayInfo) engine.started(engine.activity).getParcelableExtra("info")).getAmount());
    }

    @Test
    public void doLogoutSignsOutOfTheSdkHidesTheFloatBallAndASecondOneIsRefused() throws Exception {
        engine.init();
        engine.call("doLogout", "");
        // Before any sign-in, logout is refused with the app's "not logged in" toast.
        assertEquals(string("cx_code_no_login"), ShadowToast.getTextOfLatestToast());
        engine.enterServer();
        engine.call("doLogout", "");
        assertEquals("", engine.answer("onLogout"));
        assertFalse(DalriTorConfig.isShowFloat);
        // Clears the earlier toast, so the next assertion can only pass on a toast raised by the
        // second logout.
        ShadowToast.reset();
        engine.call("doLogout", "");
        assertEquals(string("cx_code_no_login"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doChangeAccountSignsOutAndOpensTheSignInAgain() throws Exception {
        engine.enterServer();
        engine.call("doChangeAccount", "");
        // Account change answers both onChangeAccount and onLogout with "", then opens the SDK's
        // main sign-in screen.
        assertEquals("", engine.answer("onChangeAccount"));
        assertEquals("", engine.answer("onLogout"));
        assertEquals(DalriTorMainActivity.class.getName(), engine.started(engine.activity).getComponent().getClassName());
    }

    @Test
    public void showQuitAsksWithTheGamesDialogThenExits() {
        engine.init();
        engine.call("showQuit", "");
        // Cancelling the quit dialog must neither log out nor finish; confirming does both.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(engine.take("onLogout"));
        engine.call("showQuit", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("", engine.answer("onLogout"));
        assertTrue(engine.activity.isFinishing());
    }

    @Test
    public void enterUserCenterIsRefusedOnDalritorAndOpensOnYueyou() throws Exception {
        engine.init();
        engine.call("enterUserCenter", "");
        // On the default channel the user center is refused with a toast; after initYueyou the
        // same call shows an account dialog.
        assertEquals("对不起，游戏内不支持此功能！", ShadowToast.getTextOfLatestToast());
        engine.initYueyou();
        engine.call("enterUserCenter", "");
        assertEquals("账号中心", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void showCallCenterOpensTheCustomerChat() {
        engine.init();
        // The chat list is static and may hold chats from earlier tests, so the test checks growth
        // by one, not an absolute size.
        int chats = ZCSobotApi.openedChats.size();
        engine.call("showCallCenter", "");
        assertEquals(chats + 1, ZCSobotApi.openedChats.size());
    }

    @Test
    public void showRechargeRecordSaysTheChannelHasNone() {
        engine.init();
        engine.call("showRechargeRecord", "");
        assertEquals("对不起，游戏内不支持此功能！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationShowsOneAndCleanNotificationClearsThem() {
        NotificationManager manager = engine.activity.getSystemService(NotificationManager.class);
        // A notification without content is expected to show nothing at all.
        engine.call("notification", "{\"title\":\"体力已满\"}");
        assertEquals(0, shadowOf(manager).size());
        engine.call("notification", "{\"title\":\"体力已满\",\"content\":\"快来战斗\"}");
        assertEquals("快来战斗", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
        // cleanNotification removes every shown notification, not only the last one.
        engine.call("cleanNotification", "");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void adyCallsOpenTheSignedSurveyPage() throws Exception {
        engine.call("instanceADYSDKWithProjectID", "p7");
        // A key without a value is expected to be left out of the page, so "level" must not
        // appear, while "role" with its value does.
        engine.call("setADYParamWithKey", "{\"key\":\"level\"}");
        engine.call("setADYParamWithKey", "{\"key\":\"role\",\"value\":\"乔峰\"}");
        engine.call("launchCYMGADYH5Page", "");
        String url = engine.started(engine.activity).getStringExtra(ZDCWebActivity.EXTRA_URL);
        // The URL handed to the web activity is fetched over real HTTP from the test server, and
        // the page must carry the project id and the set parameter.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("问卷 p7") && html.contains("role: 乔峰") && !html.contains("level"));
    }

    @Test
    public void requestRecentServerWithRoleAnswersTheServersEntered() throws Exception {
        engine.enterServer();
        engine.call("RequestRecentServerWithRole", "");
        // The recent list must hold the server that enterServer entered, with its id and name.
        JSONObject recent = new JSONArray(engine.answer("onRequestRecentServerWithRoleCallback")).getJSONObject(0);
        assertEquals("3", recent.getString("server_id"));
        assertEquals("三区", recent.getString("server_name"));
    }

    @Test
    public void certificationInfoChecksTheRealNameOnTheServer() throws Exception {
        engine.enterServer();
        engine.call("certificationInfo", "{\"name\":\"张三\",\"idCard\":\"1101011990\"}");
        // A 10-digit card fails with state_code 400; the full 18-digit card, whose birth date is
        // in 1990, succeeds as an adult.
        assertEquals(400, new JSONObject(engine.answer("onCertificationsFailCallback")).getInt("state_code"));
        engine.call("certificationInfo", "{\"name\":\"张三\",\"idCard\":\"110101199003071137\"}");
        JSONObject ok = new JSONObject(engine.answer("onCertificationsSucCallback"));
        assertTrue(ok.getJSONObject("data").getBoolean("adult"));
    }

    @Test
    public void anUnderAgeRealNameMeetsTheTimeLimitInPlayAndTheLoginLimitAtTheNextSignIn() throws Exception {
        engine.enterServer();
        engine.call("certificationInfo", "{\"name\":\"张三\",\"idCard\":\"110101199003071137\"}");
        engine.answer("onCertificationsSucCallback");
        PlatformHelper.jniCall("sendUserAction", "enterGame");
        // The card is 110101, then a birth date exactly ten years back in yyyyMMdd form, then
        // 0011, so the holder counts as a 10-year-old.
        String child = "110101" + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "0011";
        engine.call("certificationInfo", "{\"name\":\"张三\",\"idCard\":\"" + child + "\"}");
        engine.answer("onCertificationsSucCallback");
        // Certifying as a minor shows no dialog at once; the limit is only checked at the next
        // enterGame action.
        assertNull("an adult sees no limit", ShadowAlertDialog.getLatestAlertDialog());

        PlatformHelper.jniCall("sendUserAction", "enterGame");
        TestServer.loopUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog timeLimit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未成年用户今日游戏时长已用完", shadowOf(timeLimit).getMessage());
        // Confirming the time-limit dialog closes it without logging the player out.
        timeLimit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Engine.idle();
        assertFalse(timeLimit.isShowing());
        assertNull(engine.take("onLogout"));

        engine.call("doLogin", "");
        // The sign-in screen is built from the intent that doLogin started, and the login limit
        // appears only after onLogin is answered.
        Robolectric.buildActivity(DalriTorMainActivity.class, engine.started(engine.activity)).setup();
        engine.answer("onLogin");
        // getLatestAlertDialog would still return the time-limit dialog, so the loop waits for a
        // different one.
        TestServer.loopUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != timeLimit);
        AlertDialog loginLimit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未成年用户当前时段不能登录游戏", shadowOf(loginLimit).getMessage());
        loginLimit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the login-limit dialog does log out, unlike the time-limit dialog.
        assertEquals("", engine.answer("onLogout"));
    }

    @Test
    public void gateReportReachesTheSgReport() {
        engine.init();
        // A stage without stageName (g0) is expected not to be logged; g5 with a name is logged
        // under gate_name.
        engine.call("gateReport", "{\"stageId\":\"g0\"}");
        engine.call("gateReport", "{\"stageId\":\"g5\",\"stageName\":\"雁门关\"}");
        Engine.log("role_gate", "gate_name", "雁门关");
        assertEquals(0, Engine.logs("role_gate", "gate_id", "g0"));
    }

    @Test
    public void vipLevelUpReachesTheSgReport() {
        engine.init();
        engine.call("VipLevelUp", "{\"oldVip\":\"7\"}");
        // A VIP change without newVip is expected not to be reported; the full pair logs the new
        // level 3.
        engine.call("VipLevelUp", "{\"oldVip\":\"2\",\"newVip\":\"3\"}");
        Engine.log("role_vip", "vip_level", "3");
        assertEquals(0, Engine.logs("role_vip", "vip_old_level", "7"));
    }

    /**
     * Resolves a string resource by name in the activity's package, so the expected toast text is
     * the app's own text.
     */
    private String string(String name) {
        return engine.activity.getString(engine.activity.getResources().getIdentifier(name, "string", engine.activity.getPackageName()));
    }
}
