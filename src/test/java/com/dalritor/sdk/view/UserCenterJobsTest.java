/*
 * Drives the SDK's user centre end to end under Robolectric: each test signs a fresh account in
 * against the test server, opens the user centre from the float ball and acts on its pages, then
 * reads both the screen and the server's account records. setUp clears the SDK's static config and
 * re-runs the game proxy and SDK init with a callback that records every result code, so a test
 * sees only its own codes 2 (signed in) and 3 (signed out). The helpers build accounts and phones
 * from one shared counter, sign in through a kept token, and wait with TestServer.loopUntil for
 * pages, toasts, SMS codes and list contents that arrive asynchronously. Most flows end in
 * awaitSignedOut, because each successful binding or password change signs the user out and closes
 * the centre.
 */
package com.dalritor.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.adapter.DalriTorUserCenterMessageAdapter;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;
import com.dalritor.sdk.view.fragment.user.usercenter.*;
import com.dalritor.sdk.weight.FloatView;
import com.sobot.chat.ZCSobotApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import standin.SdkEndpoints;
import standin.StandInServer;
import support.TestServer;

/**
 * The user centre's jobs (issue 5): a user signed in through the SDK (DalriTorGameSDK.init, login,
 * the platform's token check: setUid and showFloat) taps the float ball and works in the user
 * centre, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    /**
     * Shared by name(), phone() and account(), so no two names, phones or ids drawn in one run are
     * equal; the random start keeps the values of separate runs apart as well.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(new Random().nextInt(40_000_000));
    private StandInServer server;
    private Activity game;
    /**
     * Kept next to uc so tests can recreate or destroy the same user centre activity.
     */
    private ActivityController<DalriTorUserCenterActivity> ucController;
    private DalriTorUserCenterActivity uc;
    /** The codes the SDK reported to the game (2 signed in, 3 signed out). */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.get();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test has a new Application; DalriTorCore.init keeps only the first context it gets.
        DalriTorConfig.context = null;
        // DalriTorConfig is static and outlives each test, so the sign-in state, float flag and
        // user left by an earlier test are cleared before init.
        DalriTorConfig.isLogin = false;
        DalriTorConfig.isShowFloat = false;
        DalriTorConfig.dalriTorUser.logout();
        SdkEndpoints.turnopStatus = false;
        SGGameConfig config = new SGGameConfig();
        config.setFileFlag("mtlbb");
        config.setLocation("cn");
        // Runs before the setting is built, because the setting below is filled from SGVar values.
        SGGameProxy.instance().initWithConfig(game, config, null);
        // As DALRITORWrapper.init builds it, with the game's callback recorded here.
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid(SGVar.appid);
        setting.setGame(SGVar.sgGameConfig.getGame());
        setting.setSecretId(SGVar.secretId);
        setting.setSecretKey(SGVar.secretKey);
        setting.setPlatform(SGVar.platform);
        setting.setOrientation(2);
        // The callback keeps only the code and drops the data; tests check codes for 2 and 3.
        DalriTorGameSDK.getInstance().init(game, setting, (code, data) -> codes.add(code));
    }

    @Test
    public void floatBallShowsOnlyWhenSignedInAndATapOpensTheUserCentre() throws Exception {
        // Before any sign-in, showFloat only shows a toast asking the user to sign in, and no
        // FloatView is added to the window manager.
        DalriTorGameSDK.getInstance().showFloat(game);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(floatView());

        signIn(account(name(), "", ""));
        FloatView ball = floatView();
        // A DOWN and an UP at the same point, 10 ms apart, count as a tap; the ball then starts
        // the user centre from the game activity, which the shadow records.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DalriTorUserCenterActivity.class.getName(), intent.getComponent().getClassName());

        // hideFloat both removes the view and clears the static flag.
        DalriTorGameSDK.getInstance().hideFloat(game);
        assertNull(floatView());
        assertFalse(DalriTorConfig.isShowFloat);
    }

    @Test
    public void homeShowsTheUserTheMenuTheServersActivitiesAndUnreadMessages() throws Exception {
        String name = name();
        signIn(account(name, "", ""));
        openUserCenter();
        assertEquals(name, text("homeUCFgUserName"));
        View page = uc.getSupportFragmentManager().findFragmentById(id("cx_left_framelayout")).getView();
        // The home page's first child must start to the right of x = 0, which is how the test
        // checks the landscape side spacing.
        assertTrue("side spacing kept in landscape", ((ViewGroup) page).getChildAt(0).getLeft() > 0);
        assertEquals(View.GONE, view("homeUCFgVisitor").getVisibility());
        // The menu is filled asynchronously; row 4 is the one that opens the message list (see
        // menu(4) below), and its dot appears once the unread messages have loaded.
        TestServer.loopUntil(() -> menu().getAdapter().getItemCount() == 7 && row(menu(), 4, "userCenterMenuItemDot").getVisibility() == View.VISIBLE);
        assertEquals("账号安全", rowText(menu(), 0, "userCenterMenuItemInfo"));
        assertEquals("新手礼包", rowText(menu(), 5, "userCenterMenuItemInfo"));
        assertEquals("充值返利", rowText(menu(), 6, "userCenterMenuItemInfo"));

        // Row 5 opens a web page titled by the row's label rather than a native page.
        row(menu(), 5, null).performClick();
        await(DalriTorUCWebViewFragment.class);
        assertEquals("新手礼包", text("webViewUCFgTitle"));
        assertTrue(shadowOf((WebView) view("webViewUCFgWebView")).getLastLoadedUrl().endsWith("/user/sdk.html"));
        // a page that removes itself shows the page under it again
        uc.removeTop(uc.getSupportFragmentManager().findFragmentById(id("cx_left_framelayout")));
        await(DalriTorUserCenterHomeFragment.class);
    }

    @Test
    public void myInfoAndAccountSecurityShowTheUserAndItsPhones() throws Exception {
        String name = name();
        String phone = phone();
        JSONObject me = account(name, phone, "");
        signIn(me);
        openUserCenter();
        click("userCenterHomeFgUserInfo");
        await(DalriTorUCMySelfFragment.class);
        assertEquals("用户名:" + name, text("myselfUCFgAccount"));
        // The ID shown is the account's user_id as the server stores it.
        assertEquals(me.getString("user_id"), text("myselfUCFgAccountID"));
        click("myselfUCFgCopyID");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copy button writes both the labelled name and the labelled account ID into one clip.
        String copied = ((ClipboardManager) uc.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("用户名:" + name) && copied.contains("账号ID:" + me.getString("user_id")));

        uc.onBackPressed();
        await(DalriTorUserCenterHomeFragment.class);
        menu(0);
        await(DalriTorUCAcSecurityFragment.class);
        // Masking keeps the first three and the last four digits: 13712345678 becomes 137****5678.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        assertEquals(masked, text("acSecurityUCFgBindPhone"));
        assertEquals("未绑定", text("acSecurityUCFgPwdPhone"));
        click("acSecurityUCFgQuestion");
        Dialog help = dialog("手机号说明");
        // The help dialog's submit button only closes it.
        help.findViewById(id("customDialogSubmit")).performClick();
        assertFalse(help.isShowing());

        click("acSecurityUCFgBindPhoneSetting");
        await(DalriTorUCBoundFragment.class);
        assertEquals(masked, text("boundUCFgTel"));
        uc.onBackPressed();
        await(DalriTorUCAcSecurityFragment.class);
        click("acSecurityUCFgPwdPhoneSetting");
        await(DalriTorUCBindPhoneFragment.class);
        assertEquals("绑定密保手机", text("bindPhoneUCFgTitle"));
    }

    @Test
    public void bindPhoneOffersTheSecurePhoneForATakenNumberAndRebindVerifiesTheOldPhone() throws Exception {
        // The taken number belongs to an account with no name, which the test never signs in.
        String taken = phone();
        account("", taken, "");
        JSONObject me = account(name(), "", "");
        signIn(me);
        openUserCenter();
        menu(0);
        await(DalriTorUCAcSecurityFragment.class);
        click("acSecurityUCFgBindPhoneSetting");
        await(DalriTorUCBindPhoneFragment.class);
        // A 7-digit number is refused with a toast before any code is requested.
        type("bindPhoneUCFgPhoneInput", "1371234");
        click("bindPhoneUCFgGetCode");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type("bindPhoneUCFgPhoneInput", taken);
        type("bindPhoneUCFgCodeInput", sendCode("bindPhoneUCFgGetCode", taken, "bind"));
        click("bindPhoneUCFgOk");
        // The server's refusal shows a dialog asynchronously; its submit button switches the same
        // page to secure-phone binding, seen as the title change below.
        TestServer.loopUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialog("当前手机号已绑定账号，请更换手机号或选择绑定密保手机（同一手机号可用于多个账号的密保手机）")
                .findViewById(id("customDialogSubmit")).performClick();
        TestServer.loopUntil(() -> "绑定密保手机".equals(text("bindPhoneUCFgTitle")));
        type("bindPhoneUCFgPhoneInput", taken);
        type("bindPhoneUCFgCodeInput", sendCode("bindPhoneUCFgGetCode", taken, "bind"));
        click("bindPhoneUCFgOk");
        awaitSignedOut();
        // me is the same object put in server.accounts, so what the server changed there shows
        // here: the number went to secure_phone, not phone.
        assertEquals("", me.getString("phone"));
        assertEquals(taken, me.getString("secure_phone"));

        signIn(me);
        openUserCenter();
        menu(0);
        await(DalriTorUCAcSecurityFragment.class);
        click("acSecurityUCFgPwdPhoneSetting");
        await(DalriTorUCBoundFragment.class);
        click("boundUCFgChangeBind");
        await(DalriTorUCChangeBindPhoneFragment.class);
        assertEquals("更换密保手机", text("changeBindPhoneUCFgTitle"));
        // Next with an empty code is refused locally with a toast.
        click("changeBindPhoneUCFgNext");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Rebinding first verifies the current secure phone with an "unbind" code, then binds the
        // new number with a "bind" code.
        type("changeBindPhoneUCFgCodeInput", sendCode("changeBindPhoneUCFgGetCode", taken, "unbind"));
        click("changeBindPhoneUCFgNext");
        await(DalriTorUCBindPhoneFragment.class);
        assertEquals("更换密保手机", text("bindPhoneUCFgTitle"));
        String next = phone();
        type("bindPhoneUCFgPhoneInput", next);
        type("bindPhoneUCFgCodeInput", sendCode("bindPhoneUCFgGetCode", next, "bind"));
        click("bindPhoneUCFgOk");
        awaitSignedOut();
        assertEquals(next, me.getString("secure_phone"));
    }

    @Test
    public void accountPasswordChangesAfterVerifyingThePhone() throws Exception {
        String phone = phone();
        JSONObject me = account(name(), phone, "");
        signIn(me);
        openUserCenter();
        menu(1);
        await(DalriTorUserCenterChangePwdFragment.class);
        click("changePwdUCFgAccountLogin");
        await(DalriTorUCAcPwdChangeFragment.class);
        // The page reports which kind of phone it will send the code to, here the bound phone.
        assertEquals("绑定手机", text("acPwdChangeUCFgTelTypeResult"));
        type("acPwdChangeUCFgCodeInput", sendCode("acPwdChangeUCFgGetCode", phone, "passwd"));
        click("acPwdChangeUCFgNext");
        await(DalriTorUCChangePwdFragment.class);
        click("commitChangePwdUcFgOk");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Checks run in order: empty, shorter than 6 characters ("abc12" has 5), then the two
        // entries differ.
        newPassword("abc12", "abc12");
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        newPassword("abc123", "abc124");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        newPassword("abc123", "abc123");
        awaitSignedOut();
        // The server stores the password as its MD5 digest.
        assertEquals(DalriTorUtils.md5("abc123"), me.getString("password"));
    }

    @Test
    public void phonePasswordIsChangedAfterACodeOrSetTheFirstTime() throws Exception {
        String phone = phone();
        JSONObject me = account("", phone, "");
        // A preset phone password makes the phone-login path demand a code first; the second
        // account below has none and goes straight to the set-password page.
        me.put("phone_passwd", DalriTorUtils.md5("old123"));
        signIn(me);
        openUserCenter();
        menu(1);
        await(DalriTorUserCenterChangePwdFragment.class);
        click("changePwdUCFgPhoneLogin");
        await(DalriTorUCPhonePwdChangeFragment.class);
        type("phoneChangePwdUCFgCodeInput", sendCode("phoneChangePwdUCFgGetCode", phone, "passwd"));
        click("phoneChangePwdUCFgNext");
        await(DalriTorUCChangePwdFragment.class);
        newPassword("new123", "new123");
        awaitSignedOut();
        assertEquals(DalriTorUtils.md5("new123"), me.getString("phone_passwd"));

        JSONObject first = account("", phone(), "");
        signIn(first);
        openUserCenter();
        menu(1);
        await(DalriTorUserCenterChangePwdFragment.class);
        click("changePwdUCFgPhoneLogin");
        await(DalriTorUCChangePwdFragment.class);
        // With no phone password yet, the page is titled as setting one rather than changing it.
        assertEquals("设置密码", text("cx_pwd_title"));
        newPassword("set123", "set123");
        awaitSignedOut();
        assertEquals(DalriTorUtils.md5("set123"), first.getString("phone_passwd"));
    }

    @Test
    public void visitorBindsAPhoneFirstThenAnAccountNameAndATakenNameIsRefused() throws Exception {
        // A visitor account has no name or phone; the home page marks it and turns menu row 0 into
        // account binding with a dot.
        JSONObject visitor = account("", "", "").put("visitor", true);
        signIn(visitor);
        openUserCenter();
        assertEquals(View.VISIBLE, view("homeUCFgVisitor").getVisibility());
        assertEquals("绑定账号", rowText(menu(), 0, "userCenterMenuItemInfo"));
        assertEquals(View.VISIBLE, row(menu(), 0, "userCenterMenuItemDot").getVisibility());
        menu(0);
        await(DalriTorUserCenterBindAccountOneFragment.class);
        // With no phone entered, asking for a code only shows a toast.
        click("bindAccountUCFgGetCode");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = phone();
        type("bindAccountUCFgPhoneInput", phone);
        type("bindAccountUCFgCodeInput", sendCode("bindAccountUCFgGetCode", phone, "bind"));
        click("bindAccountUCFgNext");
        awaitSignedOut();
        assertEquals(phone, visitor.getString("phone"));

        signIn(visitor);
        openUserCenter();
        menu(0);
        // Once the visitor has a phone, row 0 opens the second binding page, for a name and
        // password.
        await(DalriTorUserCenterBindAccountTwoFragment.class);
        bindAccount("tester01");
        // tester01 is refused by the server, which answers with its error code and message in one
        // toast.
        awaitToast("1011:账号已存在");
        String name = name();
        bindAccount(name);
        awaitSignedOut();
        assertEquals(name, visitor.getString("name"));
        assertEquals(DalriTorUtils.md5("pass123"), visitor.getString("password"));
        // Binding a name and password turns the visitor into a normal account.
        assertFalse(visitor.getBoolean("visitor"));
    }

    @Test
    public void phoneUserWithoutAnAccountIsSentFromChangePasswordToBindOne() throws Exception {
        JSONObject me = account("", phone(), "");
        signIn(me);
        openUserCenter();
        menu(1);
        await(DalriTorUserCenterChangePwdFragment.class);
        click("changePwdUCFgAccountLogin");
        // A phone-only account has no name, so the account-password path asks first and its submit
        // button opens name binding instead.
        dialog("还未绑定账号，前往绑定后才可以修改账号登录密码").findViewById(id("customDialogSubmit")).performClick();
        await(DalriTorUserCenterBindAccountTwoFragment.class);
        // A name whose first character is a digit is refused locally.
        bindAccount("123456789");
        assertEquals("首字符必须非数字", ShadowToast.getTextOfLatestToast());
        String name = name();
        bindAccount(name);
        awaitSignedOut();
        assertEquals(name, me.getString("name"));
        // flag is false for an account created without a name and turns true once one is bound.
        assertTrue(me.getBoolean("flag"));
    }

    @Test
    public void realNameChecksNameAndIdThenShowsTheResultAndActionThreeOpensIt() throws Exception {
        // identify 0 marks the account as not yet verified, so menu row 2 opens the verification
        // form.
        JSONObject me = account(name(), "", "").put("identify", 0);
        signIn(me);
        openUserCenter();
        menu(2);
        await(DalriTorUCAuthenticationFragment.class);
        click("autUCFgSubmit");
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        type("autUCFgNameInput", "李四");
        // This ID number is refused locally; the one below with a trailing x is accepted and
        // stored upper-cased.
        type("autUCFgIdCardInput", "110105194912310021");
        click("autUCFgSubmit");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type("autUCFgIdCardInput", "11010519491231002x");
        click("autUCFgSubmit");
        awaitToast("认证成功");
        await(DalriTorUserCenterHomeFragment.class);
        assertEquals("11010519491231002X", me.getString("card_num"));
        // The signed-in user's identify is updated asynchronously after the toast; row 2 then
        // opens the result page instead of the form.
        TestServer.loopUntil(() -> DalriTorConfig.dalriTorUser.getIdentify() == 1);
        menu(2);
        await(DalriTorUCAutResultFragment.class);
        assertEquals("李四", text("autResultUCFgName"));
        assertEquals("11010519491231002X", text("autResultUCFgIdCard"));
        // the forced real-name dialog comes back when the user centre is recreated
        uc.gotoForceAuthFragment();
        TestServer.loopUntil(() -> DalriTorForceAuthFragment.getInstance().isAdded());
        // recreate() destroys and rebuilds the activity; the forced dialog must be found again by
        // its tag.
        uc = ucController.recreate().get();
        assertTrue(uc.getSupportFragmentManager().findFragmentByTag("DalriTorForceAuthFragment") instanceof DalriTorForceAuthFragment);

        // Started with the FLAG_AUTH_NAME action, the centre opens straight onto the verification
        // form instead of its home page.
        Intent payLimit = new Intent(game, DalriTorUserCenterActivity.class).putExtra("action", DalriTorUserCenterActivity.FLAG_AUTH_NAME);
        uc = Robolectric.buildActivity(DalriTorUserCenterActivity.class, payLimit).setup().get();
        await(DalriTorUCAuthenticationFragment.class);
    }

    @Test
    public void messagesListNewestFirstOpenMarksReadAndDeleteAsksFirst() throws Exception {
        signIn(account(name(), "", ""));
        openUserCenter();
        menu(4);
        await(DalriTorUCMessageFragment.class);
        // The server holds two messages for the account; the newest is listed first and starts
        // unread.
        TestServer.loopUntil(() -> messages().getAdapter().getItemCount() == 2);
        assertEquals("维护公告", rowText(messages(), 0, "myMessageItemTitle"));
        assertEquals("未读", rowText(messages(), 0, "myMessageItemState"));
        row(messages(), 0, null).performClick();
        await(DalriTorUCMessageInfoFragment.class);
        assertEquals("维护公告", text("messageInfoUCTitle"));

        uc.onBackPressed();
        await(DalriTorUCMessageFragment.class);
        // Returning to the list reloads it, and the opened message now reads as read.
        TestServer.loopUntil(() -> messages().getAdapter().getItemCount() == 2 && "已读".equals(rowText(messages(), 0, "myMessageItemState")));
        row(messages(), 0, null).performClick();
        await(DalriTorUCMessageInfoFragment.class);
        click("messageInfoUCDelete");
        // Cancel keeps the message; only the second, confirmed delete removes it.
        dialog("确定删除当前消息").findViewById(id("customDialogCancel")).performClick();
        click("messageInfoUCDelete");
        dialog("确定删除当前消息").findViewById(id("customDialogSubmit")).performClick();
        awaitToast("删除成功");
        await(DalriTorUCMessageFragment.class);
        TestServer.loopUntil(() -> messages().getAdapter().getItemCount() == 1);
        assertEquals("欢迎来到游戏", rowText(messages(), 0, "myMessageItemTitle"));

        // a tap refreshes its own row where it now is, after the row above it has gone
        JSONObject json = new JSONObject().put("id", 1).put("title", "t").put("content", "c").put("status", 1).put("sent_time", 1);
        // Two identical messages, so the adapter starts with two rows at positions 0 and 1.
        List<DalriTorMessage> list = DalriTorMessage.format(new JSONArray().put(json).put(json));
        DalriTorUserCenterMessageAdapter adapter = new DalriTorUserCenterMessageAdapter(list);
        adapter.setListener(message -> { });
        messages().setAdapter(adapter);
        // The row at position 1 is captured before the removal and clicked after it.
        View below = row(messages(), 1, null);
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed.add(start);
            }
        });
        // After removing position 0 the captured row's holder now sits at 0, so the change it
        // reports on click must be for start 0, not its old position 1.
        list.remove(0);
        adapter.notifyItemRemoved(0);
        below.performClick();
        assertEquals(List.of(0), changed);
    }

    @Test
    public void customerServiceOpensTheChatAndSignOutAsksThenSignsOut() throws Exception {
        JSONObject me = account(name(), "", "");
        signIn(me);
        openUserCenter();
        // Counting first means only chats opened by this tap are checked.
        int chats = ZCSobotApi.openedChats.size();
        menu(3);
        TestServer.loopUntil(() -> ZCSobotApi.openedChats.size() > chats);
        // The chat is opened with the signed-in user's id as the partner id.
        assertEquals(me.getString("user_id"), ZCSobotApi.openedChats.get(chats).getPartnerid());

        click("userCenterHomeFgUserInfo");
        await(DalriTorUCMySelfFragment.class);
        click("myselfUCFgSwitchAccount");
        dialog("确定退出当前账号？").findViewById(id("customDialogCancel")).performClick();
        // Cancelling the sign-out dialog must not report code 3.
        assertFalse(codes.contains(3));
        click("myselfUCFgSwitchAccount");
        dialog("确定退出当前账号？").findViewById(id("customDialogSubmit")).performClick();
        awaitSignedOut();
        // Signing out also removes the token's session from the server.
        assertFalse(server.sessions.containsValue(me.getString("user_id")));
    }

    @Test
    public void floatBallDragsWithoutOpeningAndShowsTheUnreadDotTheCentreCounts() throws Exception {
        signIn(account(name(), "", ""));
        FloatView ball = floatView();
        int x = DalriTorGameSDK.windowParams.x;
        int y = DalriTorGameSDK.windowParams.y;
        // DOWN at (5,5), MOVE to (65,45) and UP there: a drag of 60 by 40 pixels, so no activity
        // starts and the window position moves by exactly that much.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 65, 45, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 65, 45, 0));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(x + 60, DalriTorGameSDK.windowParams.x);
        assertEquals(y + 40, DalriTorGameSDK.windowParams.y);

        openUserCenter();
        // While the centre is open the ball shows the dot drawable; destroying the centre puts
        // back the normal one.
        TestServer.loopUntil(() -> shownDrawable(ball).equals("cx_float_dot_normal"));
        ucController.destroy();
        TestServer.loopUntil(() -> shownDrawable(ball).equals("cx_float_normal"));
    }

    @Test
    public void boundPhoneRebindRefusesTheSameNumber() throws Exception {
        String old = phone();
        JSONObject me = account(name(), old, "");
        signIn(me);
        openUserCenter();
        menu(0);
        await(DalriTorUCAcSecurityFragment.class);
        click("acSecurityUCFgBindPhoneSetting");
        await(DalriTorUCBoundFragment.class);
        click("boundUCFgChangeBind");
        await(DalriTorUCChangeBindPhoneFragment.class);
        type("changeBindPhoneUCFgCodeInput", sendCode("changeBindPhoneUCFgGetCode", old, "unbind"));
        click("changeBindPhoneUCFgNext");
        await(DalriTorUCBindPhoneFragment.class);
        // Rebinding the bound phone, rather than the secure phone, gives the page a different
        // title.
        assertEquals("更换绑定手机", text("bindPhoneUCFgTitle"));
        type("bindPhoneUCFgPhoneInput", old);
        // The current number is refused with a toast before any code is requested.
        click("bindPhoneUCFgGetCode");
        assertEquals("请输入其他手机号", ShadowToast.getTextOfLatestToast());
        String next = phone();
        type("bindPhoneUCFgPhoneInput", next);
        type("bindPhoneUCFgCodeInput", sendCode("bindPhoneUCFgGetCode", next, "bind"));
        click("bindPhoneUCFgOk");
        awaitSignedOut();
        assertEquals(next, me.getString("phone"));
    }

    /* ------------------------------------------------------------------ helpers */

    private static String name() {
        // Names look like "uc12345678", taking one value from the shared counter.
        return "uc" + SEQ.incrementAndGet();
    }

    private static String phone() {
        // Eight zero-padded digits after "137": a counter value of 12345 gives "13700012345", an
        // 11-digit number.
        return String.format("137%08d", SEQ.incrementAndGet());
    }

    /** A new account on the stand-in, as its accounts map keeps them (identify 1, no passwords). */
    private JSONObject account(String name, String phone, String securePhone) throws Exception {
        // Ids are offset by 50,000,000: a counter value of 1234 gives "50001234".
        String id = String.valueOf(50_000_000 + SEQ.incrementAndGet());
        JSONObject account = new JSONObject().put("user_id", id).put("name", name).put("password", "")
                .put("phone", phone).put("secure_phone", securePhone).put("phone_passwd", "").put("identify", 1)
                .put("card_name", "").put("card_num", "").put("flag", !name.isEmpty()).put("visitor", false);
        server.accounts.put(id, account);
        return account;
    }

    /**
     * Signs in as the SDK does with a kept token (DalriTorGameSDK.login, MainActivity: userInfo,
     * updateUser, code 2), then the platform's token check: setUid and showFloat.
     */
    private void signIn(JSONObject account) throws Exception {
        // A fresh token mapped to the account in the server's sessions and stored under
        // user_token, so login finds a kept token instead of showing a sign-in form.
        String token = UUID.randomUUID().toString();
        server.sessions.put(token, account.getString("user_id"));
        DalriTorSharedPUtils.putString(game, "user_token", token);
        // Cleared here so only codes from this sign-in and what follows are counted.
        codes.clear();
        DalriTorGameSDK.getInstance().login(game);
        // Robolectric records the started activity without running it, so the intent login started
        // is built and set up here.
        Robolectric.buildActivity(DalriTorMainActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // a late reply to an earlier test's request can report code 2 for its own user first
        TestServer.loopUntil(() -> codes.contains(2) && account.optString("user_id").equals(DalriTorConfig.dalriTorUser.getUser_id()));
        // Runs after the user is confirmed, as the platform's token check would.
        SGGameProxy.instance().setUid(account.getString("user_id"));
        DalriTorGameSDK.getInstance().showFloat(game);
    }

    /** Taps the float ball and opens the user centre it starts, at its home page. */
    private void openUserCenter() {
        // The tap records the start intent, which is built into the activity here for the same
        // reason as in signIn.
        floatView().performClick();
        ucController = Robolectric.buildActivity(DalriTorUserCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        uc = ucController.get();
        await(DalriTorUserCenterHomeFragment.class);
    }

    private void await(Class<? extends Fragment> page) {
        // Pages swap in the one container cx_left_framelayout; the wait ends when its current
        // fragment is of the given class.
        TestServer.loopUntil(() -> page.isInstance(uc.getSupportFragmentManager().findFragmentById(id("cx_left_framelayout"))));
    }

    private void awaitToast(String text) {
        TestServer.loopUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each success of a binding or password change signs the user out: code 3, the centre closes. */
    private void awaitSignedOut() {
        // Waits for code 3, then checks the centre is closing and the user's token has been
        // cleared to "".
        TestServer.loopUntil(() -> codes.contains(3));
        assertTrue(uc.isFinishing());
        assertEquals("", DalriTorConfig.dalriTorUser.getToken());
    }

    private int id(String name) {
        // Ids are looked up by resource name at run time against the user centre activity, so uc
        // must be set.
        return DalriTorResourceUtil.getId(uc, name);
    }

    private View view(String name) {
        return uc.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private void click(String name) {
        view(name).performClick();
    }

    private void type(String name, String text) {
        ((EditText) view(name)).setText(text);
    }

    /** Asks for a code with the page's button and returns what the stand-in sent. */
    private String sendCode(String button, String phone, String type) {
        // The key is phone plus type, as in "13712345678:bind"; removing it first keeps a code
        // from an earlier request from ending the wait.
        SdkEndpoints.smsCodes.remove(phone + ":" + type);
        click(button);
        TestServer.loopUntil(() -> SdkEndpoints.smsCodes.containsKey(phone + ":" + type));
        return SdkEndpoints.smsCodes.get(phone + ":" + type);
    }

    /** The dialog showing, after checking its title. */
    private Dialog dialog(String title) {
        // Takes the most recent dialog, which must still be showing and carry the expected title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(id("customDialogTitle"))).getText().toString());
        return dialog;
    }

    private void newPassword(String password, String again) {
        type("commitChangePwdUcFgPwdInput", password);
        type("commitChangePwdUcFgCommitInput", again);
        click("commitChangePwdUcFgOk");
    }

    private void bindAccount(String name) {
        type("bindAccountTwoUCFgAccountInput", name);
        type("bindAccountTwoUCFgPwdInput", "pass123");
        type("bindAccountTwoUCFgCommitInput", "pass123");
        click("bindAccountTwoUCFgBind");
    }

    private RecyclerView messages() {
        return (RecyclerView) view("messageUCFgDataList");
    }

    private RecyclerView menu() {
        return (RecyclerView) view("userCenterHomeFgMenus");
    }

    private void menu(int position) {
        // The menu fills asynchronously, so the wait needs more than position rows before
        // clicking.
        TestServer.loopUntil(() -> menu().getAdapter().getItemCount() > position);
        row(menu(), position, null).performClick();
    }

    private View row(RecyclerView list, int position, String name) {
        // Measuring and laying out at 800 by 2000 pixels makes the RecyclerView bind its holders;
        // a position that would not fit in that height has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return name == null ? item : item.findViewById(id(name));
    }

    private String rowText(RecyclerView list, int position, String name) {
        return ((TextView) row(list, position, name)).getText().toString();
    }

    private String shownDrawable(FloatView ball) {
        // The name of the resource the ball's drawable was created from, for example
        // cx_float_normal.
        return game.getResources().getResourceEntryName(shadowOf(ball.getDrawable()).getCreatedFromResId());
    }

    private FloatView floatView() {
        // Scans the views the game's window manager shadow holds and returns null when no
        // FloatView is attached.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }
}
