/*
 * Drives the SDK's non-sign-in screens under Robolectric against the HTTP server from
 * TestServer.get(). These screens are the splash consent flow that starts the game activity, the
 * payment-method screen started by pay, the QR and web payment pages it hands off to, the
 * agreement pages opened through DalriTorCore, and the mandatory-update notice raised by
 * SGGameProxy. Each step takes the intent recorded on the starting activity's shadow, builds the
 * next activity from it, and clicks views looked up by resource name. Checks cover both the views
 * and the (code, data) pairs the game callback collected in results. The SdkEndpoints and
 * GameEndpoints switches are static and shared between tests, so tearDown restores them.
 */
package com.dalritor.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.dalritor.sdk.view.activity.DalriTorScanCodeActivity;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;
import com.dalritor.sdk.view.activity.DalriTorWebProtocolActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorUpdateNoticeFragment;
import com.ixraro.mgp.sdk.mbi.platform.content.UnityPlayerNativeActivity;
import com.sobot.chat.ZCSobotApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.GameEndpoints;
import standin.SdkEndpoints;
import standin.StandInServer;
import support.TestServer;

/** Issue 6: splash and policy, choosing how to pay, the QR and web payment pages, agreement pages, update notice. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndPagesJobsTest {
    /**
     * Shared server whose base() address every fetched page and deliver URL uses, and whose orders
     * map records what each payment sent.
     */
    private StandInServer server;
    /**
     * Default channel list saved before any test swaps SdkEndpoints.payChannels, so tearDown and
     * the single-channel test can return to the two-row list.
     */
    private JSONArray channels;
    /**
     * Plain host activity playing the game's part; pay and the agreement openers start their
     * screens from it, so their intents are read off its shadow.
     */
    private Activity game;
    /** What the game's SDK callback got: code, data. */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        channels = SdkEndpoints.payChannels;
        // The cn location is set before init, as in the sign-in tests.
        DalriTorConstantHost.updateProductLocation("cn");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("10001");
        setting.setGame("mtlbb");
        setting.setSecretId("mtlbb_secret_id");
        setting.setSecretKey("mtlbb_secret_key");
        setting.setPlatform("dalritor");
        setting.setOrientation(2);
        // The callback appends each reported (code, data) pair; init runs in every setUp so the
        // lambda writes into this test instance's list.
        DalriTorGameSDK.getInstance().init(game, setting, (code, data) -> results.add(new Object[]{code, data}));
        // Whatever init itself reported is dropped, so assertResult's check for exactly one entry
        // counts only what the test triggers.
        results.clear();
    }

    @After
    public void tearDown() {
        // Without restoring the shared switches, a single-channel or QR list, or a mandatory
        // update, would leak into whichever test runs next.
        SdkEndpoints.payChannels = channels;
        // Clears the update version and the mandatory flag set by the update test.
        GameEndpoints.updateVersion = "";
        GameEndpoints.updateMandatory = false;
    }

    @Test
    public void firstLaunchAsksForConsentAndTheNextLaunchGoesStraightToTheGame() throws Exception {
        // Zeroed first so the later assertNotEquals proves this splash run set the icon, not an
        // earlier test.
        ZCSobotApi.notificationSmallIcon = 0;
        DalriTorSplashActivity splash = launch();
        TextView content = splash.findViewById(id("policyAffirmsFgContent"));
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "/user/protocol.html"}, {"隐私政策", "/user/policy.html"},
                {"《第三方共享信息清单及SDK目录》", "/user/sdk.html"}};
        // Exactly three clickable spans are expected in the policy text, in the same order as the
        // pages array.
        assertEquals(3, links.length);
        for (int i = 0; i < 3; i++) {
            // Each link opens the in-splash web page; its title, its loaded URL under
            // server.base() and its fetched body must match before webFgDetermine closes it and
            // the next link is tried.
            links[i].onClick(content);
            idle();
            assertEquals(pages[i][0], text(splash, "webFgTitle"));
            String url = shadowOf((WebView) splash.findViewById(id("webFgWebView"))).getLastLoadedUrl();
            assertEquals(server.base() + pages[i][1], url);
            // The book-title brackets are stripped because only the third title carries them, and
            // the page body is matched without them.
            assertTrue(fetch(url).contains(pages[i][0].replaceAll("[《》]", "")));
            click(splash, "webFgDetermine");
        }

        // cancel: the reminder; its "exit" would end the process (System.exit), "reconsider" goes back
        click(splash, "policyAffirmsFgCancel");
        TextView tips = splash.findViewById(id("reminderFgTips"));
        Spanned tipsText = (Spanned) tips.getText();
        // Takes the first colored span and checks that it starts at the last occurrence of the
        // refuse-and-exit phrase, so the highlight sits on that wording.
        ForegroundColorSpan red = tipsText.getSpans(0, tipsText.length(), ForegroundColorSpan.class)[0];
        assertEquals(tipsText.toString().lastIndexOf("拒绝授权并退出游戏"), tipsText.getSpanStart(red));
        // Only the presence of a listener is checked; the exit button is never clicked.
        assertTrue(splash.findViewById(id("reminderFgCancel")).hasOnClickListeners());
        click(splash, "reminderFgReflection");
        // Reconsider removes the reminder view, so the lookup returns null and the consent screen
        // is usable again.
        assertNull(splash.findViewById(id("reminderFgTips")));

        click(splash, "policyAffirmsFgAgree");
        // The read defaults to true, so a missing key would fail this check just like an unchanged
        // flag.
        assertFalse(DalriTorSharedPUtils.getBoolean(splash, "firstLogin", true));
        assertGameStarted(splash);
        // the chat SDK got the notification icons by their names
        assertNotEquals(0, ZCSobotApi.notificationSmallIcon);
        // Icons are compared against the ids DalriTorResourceUtil resolves for these drawable
        // names.
        assertEquals(DalriTorResourceUtil.getDrawable(splash, "sobot_logo_small_icon"), ZCSobotApi.notificationSmallIcon);
        assertEquals(DalriTorResourceUtil.getDrawable(splash, "sobot_logo_icon"), ZCSobotApi.notificationLargeIcon);

        // A second launch in the same test sees the saved flag, so it starts the game at once and
        // never inflates the consent content.
        DalriTorSplashActivity next = launch();
        assertGameStarted(next);
        assertNull(next.findViewById(id("policyAffirmsFgContent")));
    }

    @Test
    public void payShowsTheAmountAndTheServersChannelsAndATapPaysThroughTheChannelsClass() throws Exception {
        // The amount is in hundredths: 1999 is later shown as 19.99.
        DalriTorPayInfo info = order(1999);
        String deliverUrl = info.getDeliver_url();
        // With an empty deliver URL, pay refuses with a toast and starts nothing; the URL is put
        // back for the real run below.
        info.setDeliver_url("");
        DalriTorGameSDK.getInstance().pay(game, info);
        idle();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        info.setDeliver_url(deliverUrl);
        DalriTorPaymentMethodActivity pay = payScreen(info);
        assertEquals("19.99", text(pay, "paymentMethodAcPrice"));
        // Waits until both default channels are bound as rows.
        RecyclerView list = rows(pay, 2);
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(id("paymentMethodItemName"))).getText().toString());
        assertEquals("微信支付", ((TextView) list.getChildAt(1).findViewById(id("paymentMethodItemName"))).getText().toString());
        list.getChildAt(0).performClick();
        // The reply depends on a server round trip, so the loop keeps pumping until the callback
        // fires instead of idling once.
        TestServer.loopUntil(() -> !results.isEmpty());
        assertResult(-4, "用户取消支付");
        // The server's record, looked up by order id, shows which channel the tap sent.
        assertEquals("alipay", server.orders.get(info.getOrderId()).getString("pay_channel"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aSingleChannelPaysAtOnceAnUnknownOrderIsRefusedAndClosingReportsTheCancel() throws Exception {
        // With a single channel the screen skips the list and pays at once.
        SdkEndpoints.payChannels = new JSONArray().put(channel("nowpay", "app"));
        DalriTorPaymentMethodActivity pay = payScreen(order(600));
        TestServer.loopUntil(() -> !results.isEmpty());
        assertEquals(-4, results.get(0)[0]);
        // Only the status prefix of the failure message is fixed; the rest is not asserted.
        assertTrue(((String) results.get(0)[1]).startsWith("交易状态:失败"));
        assertTrue(pay.isFinishing());

        results.clear();
        DalriTorPayInfo unknown = order(600);
        // Removing the order from the server's map before paying makes the server answer that the
        // order does not exist.
        server.orders.remove(unknown.getOrderId());
        payScreen(unknown);
        TestServer.loopUntil(() -> !results.isEmpty());
        assertResult(-4, "订单不存在");

        results.clear();
        // The default two-row list is restored so that closing is tested with the list shown.
        SdkEndpoints.payChannels = channels;
        pay = payScreen(order(600));
        // Waiting for both rows ensures the close happens on a fully loaded screen.
        rows(pay, 2);
        click(pay, "paymentMethodAcClose");
        assertResult(-4, "支付取消");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void qrAndWebPaymentPagesShowTheServersDataAndReportBackWhenClosed() throws Exception {
        // A single qrcode channel makes the screen start the scan activity directly.
        SdkEndpoints.payChannels = new JSONArray().put(channel("nowpay", "qrcode"));
        DalriTorPaymentMethodActivity pay = payScreen(order(600));
        Intent qr = started(pay);
        // the pay centre's host names the stand-in by its loopback address
        assertEquals(server.base().replace("localhost", "127.0.0.1") + "/images/standin.png", qr.getStringExtra("code"));
        // The scan activity is built from the intent pay started, so it reads the same code extra.
        DalriTorScanCodeActivity scan = Robolectric.buildActivity(DalriTorScanCodeActivity.class, qr).setup().get();
        ImageView image = scan.findViewById(id("cx_activity_scan_code_img"));
        // Waits until the image at the code URL has been loaded into the view.
        TestServer.loopUntil(() -> image.getDrawable() != null);
        click(scan, "paymentMethodAcClose");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scan's result is handed to the payment screen by hand with receiveResult, matched to
        // the intent that started it.
        shadowOf(pay).receiveResult(qr, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The closed QR page ends with code 5; the web page below ends with 4.
        assertResult(5, "操作完成");
        assertTrue(pay.isFinishing());

        results.clear();
        SdkEndpoints.payChannels = new JSONArray().put(channel("nowpay", "wap"));
        DalriTorPayInfo info = order(600);
        pay = payScreen(info);
        Intent wap = started(pay);
        String page = wap.getStringExtra("openUrl");
        // The openUrl page is fetched directly and must mention the order id.
        assertTrue(fetch(page).contains(info.getOrderId()));
        // no browser on this device: the page says so
        DalriTorWebActivity web = Robolectric.buildActivity(DalriTorWebActivity.class, wap).setup().get();
        assertEquals("未找到浏览器，请检查是否安装", ShadowToast.getTextOfLatestToast());
        // Registers an activity for ACTION_VIEW on the page URL, so the next build of the web
        // activity finds a browser.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "standin.browser";
        browser.activityInfo.name = "standin.browser.Main";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // Rebuilt after the resolve info exists; this time it starts the view intent and shows a
        // local notice in its WebView.
        web = Robolectric.buildActivity(DalriTorWebActivity.class, wap).setup().get();
        assertEquals("网页支付", text(web, "webViewUCFgTitle"));
        // The started intent's data is the payment page itself.
        assertEquals(page, shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(shadowOf((WebView) web.findViewById(id("webViewUCFgWebView"))).getLastLoadData().data.contains("请使用浏览器操作"));
        click(web, "webViewUCFgBack");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(pay).receiveResult(wap, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertResult(4, "操作完成");
    }

    @Test
    public void agreementAndPrivacyPagesFromTheSignInScreensAreServedByTheStandIn() throws Exception {
        // Titles and paths are paired in the order of the two DalriTorCore openers below.
        String[][] pages = {{"用户协议", "/user/protocol.html"}, {"隐私政策", "/user/policy.html"}};
        Intent intent = null;
        for (String[] expected : pages) {
            // A reference comparison: the first array entry selects the protocol opener and the
            // second the privacy opener.
            if (expected == pages[0]) {
                DalriTorCore.getInstance().openProtocolAgreeActivity(game);
            } else {
                DalriTorCore.getInstance().openPrivacyAgreeActivity(game);
            }
            // Declared outside the loop so the last intent, the privacy page's, can be reused
            // after it.
            intent = shadowOf(game).getNextStartedActivity();
            DalriTorWebProtocolActivity page = Robolectric.buildActivity(DalriTorWebProtocolActivity.class, intent).setup().get();
            assertEquals(expected[0], text(page, "webViewTitle"));
            // webViewItem is read as a field of the activity.
            String url = shadowOf(page.webViewItem).getLastLoadedUrl();
            assertEquals(server.base() + expected[1], url);
            // The fetched body must carry the title as an h2 heading.
            assertTrue(fetch(url).contains("<h2>" + expected[0] + "</h2>"));
            click(page, "cx_agreement_agree");
            assertTrue(page.isFinishing());
        }
        // a page without an address shows the error text
        intent.putExtra("openUrl", "");
        // Reuses the privacy intent with openUrl emptied; the page then loads inline data instead
        // of a URL.
        DalriTorWebProtocolActivity page = Robolectric.buildActivity(DalriTorWebProtocolActivity.class, intent).setup().get();
        assertTrue(shadowOf(page.webViewItem).getLastLoadData().data.contains("加载出错"));
    }

    @Test
    public void aMandatoryUpdateShowsTheNoticeAndUpdateDownloadsTheApkAndAsksToInstallIt() throws Exception {
        // The server announces version 9.9.9 as mandatory; tearDown clears both values.
        GameEndpoints.updateVersion = "9.9.9";
        GameEndpoints.updateMandatory = true;
        SGGameConfig config = new SGGameConfig();
        config.setLocation("cn");
        config.setOrientation(1);
        config.setFileFlag("mtlbb");
        SGGameProxy.instance().initWithConfig(game, config, null);
        // Configuring with the cn location and then calling onCreate lets SGGameProxy query the
        // server and show the notice.
        SGGameProxy.instance().onCreate(game);
        // The instance is taken before the wait, which then expects this same object to become
        // attached.
        DalriTorUpdateNoticeFragment notice = DalriTorUpdateNoticeFragment.getInstance();
        // The notice appears only after the server reply, so the loop waits for both attachment
        // and an inflated view.
        TestServer.loopUntil(() -> notice.isAdded() && notice.getView() != null);
        View view = notice.getView();
        assertEquals(GameEndpoints.updateContent, ((TextView) view.findViewById(id("cx_approve_msg"))).getText().toString());
        // Under a mandatory update the close button is hidden.
        assertEquals(View.GONE, view.findViewById(id("cx_update_notice_button_close")).getVisibility());

        // installing unknown apps not yet allowed: the flow stops at asking (an allowed install ends in System.exit)
        shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(false);
        View update = view.findViewById(id("cx_update_notice_button_success"));
        update.performClick();
        idle();
        // not on wifi here: the notice asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The permission request is the next started activity and is aimed at this package.
        Intent install = started(game);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
        assertEquals("package:" + game.getPackageName(), install.getDataString());

        // Two bad links each produce their own toast: an empty URL, and a server URL pointing at a
        // .zip file.
        for (String[] link : new String[][]{{"", "获取下载链接失败，请重试"}, {server.base() + "/download/game.zip", "下载链接有误，请检查"}}) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("updateUrl", link[0]);
            map.put("serviceMsg", "");
            map.put("mandatory", true);
            // setDownLoadUrl replaces the link used by the next click; serviceMsg and mandatory
            // travel in the same map.
            notice.setDownLoadUrl(map);
            update.performClick();
            idle();
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
        }
        // Dismissed from the game activity before being shown again in a fresh host.
        notice.dismissAllowingStateLoss();
        // shown in an activity that is then recreated, the notice comes back as it was
        idle();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // Shown through the new host's framework FragmentManager under a tag, so it can be found
        // again after recreation.
        notice.show(host.get().getFragmentManager(), "DalriTorUpdateNoticeFragment");
        idle();
        // recreate tears down and rebuilds the host; the fragment restored under the tag must
        // still hide the close button, so the mandatory state survives the saved state.
        DalriTorUpdateNoticeFragment restored = (DalriTorUpdateNoticeFragment) host.recreate().get().getFragmentManager().findFragmentByTag("DalriTorUpdateNoticeFragment");
        assertEquals(View.GONE, restored.getView().findViewById(id("cx_update_notice_button_close")).getVisibility());
        restored.dismissAllowingStateLoss();
    }

    private DalriTorSplashActivity launch() {
        // A launcher intent, the same kind the system uses to start the splash.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        DalriTorSplashActivity splash = Robolectric.buildActivity(DalriTorSplashActivity.class, intent).setup().get();
        idle();
        return splash;
    }

    /**
     * Passes only if the splash's next intent targets UnityPlayerNativeActivity and the splash is
     * finishing.
     */
    private void assertGameStarted(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** An order the game created on the stand-in, as the pay info the game hands to pay. */
    private DalriTorPayInfo order(int amount) throws Exception {
        // nanoTime keeps order ids distinct across tests sharing the server's orders map.
        String orderId = "SGT" + System.nanoTime();
        // The server record holds the same id and amount, marked unpaid, with a deliver URL on
        // server.base() carrying the order id.
        JSONObject order = new JSONObject().put("order_id", orderId).put("amount", amount).put("paid", false)
                .put("deliver_url", server.base() + "/v1/order/deliver?order_id=" + orderId);
        server.orders.put(orderId, order);
        DalriTorPayInfo info = new DalriTorPayInfo();
        info.setOrderId(orderId);
        info.setAmount(amount);
        // Fixed goods fields; these tests check only the id, amount and deliver URL.
        info.setGoods_id("60");
        info.setGoods_name("元宝");
        info.setQuantity(1);
        info.setDeliver_url(order.getString("deliver_url"));
        return info;
    }

    /**
     * Builds one channel entry in the shape the server lists; the icon keeps the {host}
     * placeholder as written.
     */
    private JSONObject channel(String payChannel, String child) throws Exception {
        return new JSONObject().put("config_type", "1").put("account_name", payChannel).put("account", "standin-" + payChannel)
                .put("pay_channel", payChannel).put("pay_child_channel", child).put("show_name", payChannel)
                .put("icon", "{host}/images/standin.png").put("msg", "");
    }

    /** The payment screen DalriTorGameSDK.pay starts. */
    private DalriTorPaymentMethodActivity payScreen(DalriTorPayInfo info) {
        DalriTorGameSDK.getInstance().pay(game, info);
        // Robolectric records started intents instead of launching them, so the screen is built
        // from the intent taken off the game's shadow.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(DalriTorPaymentMethodActivity.class, intent).setup().get();
    }

    private RecyclerView rows(Activity pay, int count) {
        RecyclerView list = pay.findViewById(id("paymentMethodAcList"));
        // Pumps until the list has exactly count child views.
        TestServer.loopUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static Intent started(Activity activity) {
        // peek leaves the intent queued until the wait succeeds; get then removes it, so a later
        // call sees only newer starts.
        TestServer.loopUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertResult(int code, String data) {
        // Exactly one callback since setUp's clear or the test's last results.clear().
        assertEquals(1, results.size());
        assertEquals(code, results.get(0)[0]);
        assertEquals(data, results.get(0)[1]);
    }

    private static String fetch(String url) throws Exception {
        // Reads the URL over a plain connection, outside the main looper, and decodes the body as
        // UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private int id(String name) {
        // Ids are resolved by name against the game activity, which shares the package with the
        // SDK screens.
        return DalriTorResourceUtil.getId(game, name);
    }

    private String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }

    private void click(Activity activity, String name) {
        activity.findViewById(id(name)).performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; delayed ones are left to loopUntil or
        // idleFor.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
