/*
 * Runs each sign-in path end to end under Robolectric. DalriTorGameSDK.login or switchClient
 * records an intent on the game activity, start builds DalriTorMainActivity from it, and the
 * helpers then drive its fragments by resource name while the server from TestServer.get()
 * answers. setUp resets the static DalriTorConfig state and the SdkEndpoints switches before init,
 * because the singleton SDK and the server outlive each test. Accounts and sessions are seeded
 * straight into the server's maps, and SMS codes are read back from SdkEndpoints. Names, phones,
 * user ids and tokens all draw on one sequence so tests sharing the server never collide.
 */
package com.dalritor.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorLoginType;
import com.dalritor.sdk.model.DalriTorSwitchClient;
import com.dalritor.sdk.model.DalriTorUser;
import com.dalritor.sdk.utils.DalriTorFastPhoneLoginUtils;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSPUserUtils;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountLoginFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorApprovedFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdThreeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoneSetPwdFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginsFragments;
import com.dalritor.sdk.view.fragment.user.DalriTorSwitchTipsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.concurrent.atomic.AtomicLong;

import standin.SdkEndpoints;
import standin.StandInServer;
import support.TestServer;

/**
 * The sign-in jobs, each from DalriTorGameSDK.login (after DalriTorGameSDK.init, as the game runs
 * them) through the screens of DalriTorMainActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * The ID number the real-name step accepts as an adult; the different number in job3 is
     * refused as a minor.
     */
    private static final String ADULT_ID = "110101199003071137";
    /**
     * Seeded from the clock modulo 10,000,000 so runs start at different values; each
     * incrementAndGet gives a name, phone, user id or token its own number.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 10_000_000);

    private StandInServer server;
    private Activity game;
    private DalriTorMainActivity main;
    /**
     * Kept so job8 can recreate the main activity and check that the flow resumes.
     */
    private ActivityController<DalriTorMainActivity> mainController;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Default config for this class: login types 2, 4, 5 and 9 and register type 2, unless a
        // test overrides it through config.
        SdkEndpoints.loginConfig = new JSONObject("{\"login_type\":[2,4,5,9],\"register_type\":[2]}");
        // The turnop switches stay off except in job9.
        SdkEndpoints.turnopStatus = false;
        SdkEndpoints.turnopMandatory = false;
        DalriTorConstantHost.updateProductLocation("cn");
        // Static SDK state is reset here: context nulled, user logged out, and fresh login-type
        // and switch-client objects, so a signed-in user or chosen login type from an earlier test
        // cannot carry over.
        DalriTorConfig.context = null;
        DalriTorConfig.dalriTorUser.logout();
        DalriTorConfig.loginType = new DalriTorLoginType();
        DalriTorConfig.switchClient = new DalriTorSwitchClient();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // s_Activity is pointed at the new game activity before init.
        DalriTorConfig.s_Activity = game;
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("10001");
        setting.setGame("mtlbb");
        setting.setSecretId("mtlbb_secret_id");
        setting.setSecretKey("mtlbb_secret_key");
        DalriTorGameSDK.getInstance().init(game, setting, (code, data) -> results.add(new Object[]{code, data}));
        results.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Restores the login_config from the server's sdk.json so later tests see the default
        // again.
        SdkEndpoints.loginConfig = StandInServer.data("sdk.json").getJSONObject("login_config");
        SdkEndpoints.turnopStatus = false;
        SdkEndpoints.turnopMandatory = false;
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void job1EntryScreenFollowsTheLoginConfig() throws Exception {
        // Each config call starts a fresh login, so every block below begins on a new entry screen
        // built from that type list.
        config("[1,2,9]");
        assertEquals("当前禁止登录，请", text("textView6"));
        assertEquals(View.GONE, view("cx_fragment_fastjoin_bt_account").getVisibility());
        assertEquals(View.GONE, view("cx_fragment_fastjoin_bt_fastphone").getVisibility());

        // The account button's label and target follow the list: account login for [2,4,9], code
        // login on the phone screen for [4], and password login on the same screen for [5].
        config("[2,4,9]");
        assertEquals("账号登录", text("cx_fragment_fastjoin_bt_account"));
        assertTrue(view("cx_fragment_fastjoin_bt_fastphone").isShown());
        click("cx_fragment_fastjoin_bt_account");
        awaitScreen(DalriTorAccountLoginFragment.class);

        config("[4]");
        assertEquals("手机验证码登录", text("cx_fragment_fastjoin_bt_account"));
        assertFalse(view("cx_fragment_fastjoin_bt_fastphone").isShown());
        click("cx_fragment_fastjoin_bt_account");
        awaitScreen(DalriTorLoginPhoeFragment.class);
        assertTrue(view("cx_fragment_login_phone_view_vercode").isShown());
        // On the code-only screen the switch to password sign-in is hidden.
        assertFalse(view("cx_fragment_login_phone_tv_change").isShown());

        config("[5]");
        assertEquals("手机密码登录", text("cx_fragment_fastjoin_bt_account"));
        click("cx_fragment_fastjoin_bt_account");
        awaitScreen(DalriTorLoginPhoeFragment.class);
        assertTrue(view("cx_fragment_login_phone_view_pwd").isShown());
    }

    @Test
    public void job2AccountSignInWithSavedAccounts() {
        // Saved with timestamps 1700000000 and 1700000001, so tester01 is the newer account and is
        // pre-filled.
        DalriTorSPUserUtils.putString(game, "older01", "1700000000");
        DalriTorSPUserUtils.putString(game, "tester01", "1700000001");
        toAccountLogin();
        assertEquals("tester01", text("cx_fragment_account_et_name"));
        // The checks fire in order: agreement box first, then empty name, then empty password,
        // each stopping the sign-in with its own toast.
        click("cx_fragment_account_bt_login");
        assertToast("请先勾选下方协议再登录");
        tick("accountLoginFgAgreeCheck");
        type("cx_fragment_account_et_name", "");
        click("cx_fragment_account_bt_login");
        assertToast("账号不能为空");
        type("cx_fragment_account_et_name", "tester01");
        click("cx_fragment_account_bt_login");
        assertToast("密码不能为空");

        // the drop-down: pick the older account, then delete it after confirming
        RecyclerView list = dropDown();
        // Row 1 holds the older account, behind the pre-filled newest one at row 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(id("textView11")).performClick();
        assertEquals("older01", text("cx_fragment_account_et_name"));
        list = dropDown();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(id("imageView")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除older01的账号记录？", ((TextView) confirm.findViewById(id("customDialogTitle"))).getText().toString());
        // Confirming removes the record from the saved-user store.
        confirm.findViewById(id("customDialogSubmit")).performClick();
        assertFalse(DalriTorSPUserUtils.getAll(game).containsKey("older01"));

        type("cx_fragment_account_et_name", "tester01");
        type("cx_fragment_account_et_pwd", "654321");
        click("cx_fragment_account_bt_login");
        // awaitToast is used because this error arrives with a server reply after the click.
        awaitToast("1005:账号或密码错误");
        type("cx_fragment_account_et_pwd", "123456");
        click("cx_fragment_account_bt_login");
        signedIn(DalriTorUser::getName, "tester01");
    }

    @Test
    public void job3RegistrationEndsInTheRealNameStep() {
        // A fresh name from the sequence, so registration never hits an existing account.
        String name = name();
        toAccountLogin();
        click("loginAccountFgFastReg");
        type("accountRegFgAccountInput", name);
        // Five characters trip the six-character minimum even before the agreement box is ticked.
        type("accountRegFgPwdInput", "12345");
        click("accountRegFgNext");
        assertToast("密码至少6位");
        type("accountRegFgPwdInput", "123456");
        // tester01 already exists on the server, so the reply is 1011.
        type("accountRegFgAccountInput", "tester01");
        tick("accountRegFgAgreeCheck");
        click("accountRegFgNext");
        awaitToast("1011:账号已存在");
        type("accountRegFgAccountInput", name);
        click("accountRegFgNext");
        awaitScreen(DalriTorApprovedFragment.class);
        // After registration, the real-name screen shows its back button.
        assertTrue(view("cx_fragment_img_back").isShown());
        // The under-age number is refused with a toast and the screen stays; the adult number then
        // completes the step.
        realName("张三", "110101201501011233");
        assertToast("禁止未成年人进入游戏");
        realName("张三", ADULT_ID);
        DalriTorUser user = signedIn(DalriTorUser::getName, name);
        // identify is 1 after the real-name step; the account is then saved for the drop-down and
        // the main screen closes.
        assertEquals(1, user.getIdentify());
        assertToast("注册成功");
        assertTrue(DalriTorSPUserUtils.getAll(game).containsKey(name));
        assertTrue(main.isFinishing());
    }

    @Test
    public void job4PhoneSignInByCodeThenSetPasswordThenByPassword() {
        String phone = phone();
        toPhoneLogin();
        type("cx_fragment_account_et_name", phone);
        click("loginPhoneFgGetCode");
        awaitToast("验证码发送成功");
        TextView getCode = view("loginPhoneFgGetCode");
        // The countdown starts at 60s with the button disabled; advancing the looper 61 seconds
        // runs it out and re-enables the button.
        TestServer.loopUntil(() -> "60s".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        tick("loginPhoneFgAgreeCheck");
        // Picks a code certain to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type("cx_fragment_account_et_pwd", "000000".equals(sms(phone, "login")) ? "111111" : "000000");
        click("cx_fragment_account_bt_login");
        awaitToast("1003:验证码错误");
        type("cx_fragment_account_et_pwd", sms(phone, "login"));
        click("cx_fragment_account_bt_login");
        awaitScreen(DalriTorLoginPhoneSetPwdFragment.class);
        // Back is swallowed on the set-password screen, so the same fragment is still current
        // afterwards.
        main.onBackPressed();
        idle();
        assertEquals(DalriTorLoginPhoneSetPwdFragment.class, screen().getClass());
        type("settingPwdFgInput", "abc");
        click("settingPwdFgOk");
        assertToast("密码至少6位");
        type("settingPwdFgInput", "abc123");
        click("settingPwdFgOk");
        // Waits until the newest result carries code 3, which ends this flow once the password is
        // set.
        TestServer.loopUntil(() -> !results.isEmpty() && (int) last()[0] == 3);
        assertTrue(main.isFinishing());

        // Second round: signs in with the new password through the password variant of the phone
        // screen, then passes the real-name step.
        toPhoneLogin();
        click("cx_fragment_login_phone_tv_change");
        tick("loginPhoneFgAgreeCheck");
        type("cx_fragment_account_et_name", phone);
        type("loginPhoneFgPwdInput", "abc123");
        click("cx_fragment_account_bt_login");
        awaitScreen(DalriTorApprovedFragment.class);
        realName("张三", ADULT_ID);
        signedIn(DalriTorUser::getPhone, phone);
    }

    @Test
    public void job5OneClickPhoneSignIn() {
        // Initialised with a key name; with no line number on the TelephonyManager shadow, the
        // first tap shows the quick-phone toast and lands on the account screen.
        DalriTorFastPhoneLoginUtils.initSDK(game.getApplicationContext(), "cx_phone_key");
        entry();
        click("cx_fragment_fastjoin_bt_fastphone");
        awaitToast(game.getString(DalriTorResourceUtil.getString(game, "cx_v3_login_quick_phone_toast")));
        awaitScreen(DalriTorAccountLoginFragment.class);

        String phone = phone();
        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // Once a line number is set, the second tap signs in as that phone and goes on to the
        // real-name step.
        shadowOf(tm).setLine1Number(phone);
        main.onBackPressed();
        click("cx_fragment_fastjoin_bt_fastphone");
        signedIn(DalriTorUser::getPhone, phone);
        awaitScreen(DalriTorApprovedFragment.class);
    }

    @Test
    public void job6ForgottenPasswordThroughTheSecurePhone() throws Exception {
        String name = name();
        String phone = phone();
        String secure = phone();
        // Bound phone and secure phone differ, so switching the phone type visibly changes the
        // masked number.
        account(name, "oldpwd1", phone, secure, 1);
        toAccountLogin();
        click("cx_fragment_account_tv_forgetpwd");
        type("forgetPwdOneFgAccountInput", name() + "x");
        click("forgetPwdOneFgNext");
        awaitToast("账号不存在");
        type("forgetPwdOneFgAccountInput", name);
        click("forgetPwdOneFgNext");
        // The masked number must end with the phone's last four digits: for 13901234567,
        // substring(7) is 4567.
        TestServer.loopUntil(() -> text("forgetPwdTwoFgPhone").endsWith(phone.substring(7)));
        click("forgetPwdTwoFgGetCode");
        // Waiting for the passwd code proves it was sent to the bound phone; the code itself is
        // not used.
        sms(phone, "passwd");
        // Runs out the 60-second countdown so the get-code button works again for the secure
        // phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click("forgetPwdTwoFgTelType");
        ListView menu = popup(ListView.class);
        assertEquals("密保手机", menu.getAdapter().getItem(1).toString());
        // Item 1 of the popup menu selects the secure phone, whose code is then sent under the
        // code type.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertTrue(text("forgetPwdTwoFgPhone").endsWith(secure.substring(7)));
        click("forgetPwdTwoFgGetCode");
        String code = sms(secure, "code");
        type("forgetPwdTwoFgCodeInput", code);
        click("forgetPwdTwoFgNext");
        awaitScreen(DalriTorForgetPwdThreeFragment.class);
        assertEquals(name, text("forgetPwdThreeFgAccount"));
        type("forgetPwdThreeFgPwdInput", "newpwd1");
        type("forgetPwdThreeFgCommitInput", "newpwd2");
        click("forgetPwdThreeFgOk");
        assertToast("两次密码输入不一致");
        type("forgetPwdThreeFgCommitInput", "newpwd1");
        click("forgetPwdThreeFgOk");
        awaitScreen(DalriTorAccountLoginFragment.class);
        assertToast("修改密码成功");

        tick("accountLoginFgAgreeCheck");
        type("cx_fragment_account_et_name", name);
        type("cx_fragment_account_et_pwd", "newpwd1");
        click("cx_fragment_account_bt_login");
        signedIn(DalriTorUser::getName, name);
    }

    @Test
    public void job7ForgottenAccountListsThePhonesAccounts() throws Exception {
        String secure = phone();
        String first = name();
        String second = name();
        account(first, "oldpwd1", "", secure, 1);
        // Only the second account gets a last_login_time, and its row must show that time as
        // yyyy-MM-dd HH:mm.
        account(second, "oldpwd1", "", secure, 1).put("last_login_time", 1797429751L);
        toAccountLogin();
        click("cx_fragment_account_tv_forgetpwd");
        click("forgetPwdOneFgForgetAccount");
        // Dropping the first digit leaves ten digits, which fails the format check before any code
        // is sent.
        type("forgetAccountFgPhoneInput", secure.substring(1));
        click("forgetAccountFgGetCode");
        assertToast("手机号格式不正确");
        type("forgetAccountFgPhoneInput", secure);
        click("forgetAccountFgGetCode");
        type("forgetAccountFgCodeInput", sms(secure, "code"));
        click("forgetAccountFgNext");
        RecyclerView list = view("accountRetrievalFgAccountList");
        // Waits for the list to be shown with two adapter items and two laid-out rows, so
        // findViewHolderForAdapterPosition(1) is not null.
        TestServer.loopUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(second, ((TextView) row.findViewById(id("accountRetrievalItemAccount"))).getText().toString());
        assertTrue(((TextView) row.findViewById(id("accountRetrievalItemLastTime"))).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        row.findViewById(id("accountRetrievalItemCopy")).performClick();
        idle();
        assertToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the account name on the system clipboard.
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Change opens the new-password screen for that account directly.
        row.findViewById(id("accountRetrievalItemChange")).performClick();
        awaitScreen(DalriTorForgetPwdThreeFragment.class);
        click("forgetPwdThreeFgOk");
        assertToast("请输入密码");
        type("forgetPwdThreeFgPwdInput", "new12");
        click("forgetPwdThreeFgOk");
        assertToast("密码至少6位");
        type("forgetPwdThreeFgPwdInput", "newpwd1");
        type("forgetPwdThreeFgCommitInput", "newpwd1");
        click("forgetPwdThreeFgOk");
        awaitScreen(DalriTorAccountLoginFragment.class);
        // The server stores the md5 of the password; only the changed account's hash moves, while
        // the first keeps oldpwd1.
        assertEquals(StandInServer.md5("newpwd1"), find(second).getString("password"));
        assertEquals(StandInServer.md5("oldpwd1"), find(first).getString("password"));
    }

    @Test
    public void job8AutomaticSignInWithTheSavedToken() throws Exception {
        // A token with no session on the server gets 1004 and falls back to the login screens.
        DalriTorSharedPUtils.putString(game, "user_token", "expired");
        login();
        awaitToast("1004:登录已失效，请重新登录");
        awaitScreen(DalriTorLoginsFragments.class);

        String name = name();
        // A session for a new account with identify 0 signs in from the saved token and then stops
        // at the real-name step.
        DalriTorSharedPUtils.putString(game, "user_token", session(account(name, "pwd123", "", "", 0)));
        login();
        signedIn(DalriTorUser::getName, name);
        awaitScreen(DalriTorApprovedFragment.class);
        // After automatic sign-in the real-name step has no back button, unlike after
        // registration.
        assertFalse(view("cx_fragment_img_back").isShown());
        // recreated (e.g. after the process was restored), the screen comes back to the real-name step
        results.clear();
        // Recreating the main activity runs the flow again from the saved token, so code 2 arrives
        // anew and the real-name screen returns.
        main = mainController.recreate().get();
        signedIn(DalriTorUser::getName, name);
        awaitScreen(DalriTorApprovedFragment.class);
        main.onBackPressed();
        idle();
        // Back does not close the real-name step.
        assertFalse(main.isFinishing());
        realName("张三", ADULT_ID);
        TestServer.loopUntil(main::isFinishing);
        assertEquals(1, DalriTorConfig.dalriTorUser.getIdentify());
        // The token saved after the real-name step; the next login must reuse it unchanged.
        String token = DalriTorSharedPUtils.getString(game, "user_token", "");

        results.clear();
        login();
        signedIn(DalriTorUser::getName, name);
        assertTrue(main.isFinishing());
        assertEquals(token, DalriTorConfig.dalriTorUser.getToken());
    }

    @Test
    public void job9SwitchClientBindPhoneThenTips() throws Exception {
        // The current user's token points at an identify-1 account; with both turnop switches on,
        // switchClient demands phone binding first.
        DalriTorConfig.dalriTorUser.setToken(session(account(name(), "pwd123", "", "", 1)));
        SdkEndpoints.turnopStatus = true;
        SdkEndpoints.turnopMandatory = true;
        switchClient();
        awaitScreen(DalriTorBindPhoneFragment.class);
        // Mandatory binding hides the back button.
        assertFalse(view("switchClientFgBack").isShown());
        String phone = phone();
        click("switchClientFgGetCode");
        assertToast("手机号不能为空");
        type("switchClientFgTelInput", phone);
        click("switchClientFgGetCode");
        type("switchClientFgCodeInput", sms(phone, "login"));
        click("switchClientFgLogin");
        awaitScreen(DalriTorApprovedFragment.class);
        realName("张三", ADULT_ID);
        TestServer.loopUntil(main::isFinishing);
        // After the real-name step the flow ends in a download prompt asking whether to continue
        // off wifi.
        assertEquals("检测到当前未处于wifi环境，是否继续下载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A second switchClient, now that the phone is bound, shows the tips screen, which ignores
        // back and closes on download.
        switchClient();
        awaitScreen(DalriTorSwitchTipsFragment.class);
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        click("switchTipsFgDownload");
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------------- branches

    @Test
    public void phoneChecksThenTheFirstSignInSkipsThePassword() {
        toPhoneLogin();
        tick("loginPhoneFgAgreeCheck");
        click("loginPhoneFgGetCode");
        assertToast("手机号不能为空");
        // Each malformed number (ten digits, wrong second digit, twelve digits, a trailing letter)
        // is refused by both the get-code and sign-in buttons.
        for (String wrong : new String[]{"1390000000", "12900000000", "139000000001", "1390000000a"}) {
            type("cx_fragment_account_et_name", wrong);
            click("loginPhoneFgGetCode");
            assertToast("请输入正确的手机号");
            click("cx_fragment_account_bt_login");
            assertToast("请输入正确的手机号");
        }
        String phone = phone();
        type("cx_fragment_account_et_name", phone);
        click("cx_fragment_account_bt_login");
        // A valid number with no code fails on the code check.
        assertToast("请输入验证码");
        click("loginPhoneFgGetCode");
        type("cx_fragment_account_et_pwd", sms(phone, "login"));
        click("cx_fragment_account_bt_login");
        awaitScreen(DalriTorLoginPhoneSetPwdFragment.class);
        // Enter game skips setting a password but still leads to the real-name step, and no result
        // reaches the game before it.
        click("settingPwdFgEnterGame");
        awaitScreen(DalriTorApprovedFragment.class);
        assertFalse(view("cx_fragment_img_back").isShown());
        assertTrue(results.isEmpty());
    }

    @Test
    public void realNameChecksTheNameAndTheIdNumber() throws Exception {
        // identify 0, so signing in with its session lands on the real-name step.
        JSONObject account = account(name(), "pwd123", "", "", 0);
        DalriTorSharedPUtils.putString(game, "user_token", session(account));
        login();
        awaitScreen(DalriTorApprovedFragment.class);
        realName("", ADULT_ID);
        assertToast("姓名不能为空");
        // Rejected names: Latin letters, a single character, and one with a digit.
        for (String wrong : new String[]{"Tom", "张", "张三1"}) {
            realName(wrong, ADULT_ID);
            assertToast("名字不合法");
        }
        // Each of these four numbers gets the same refusal.
        for (String wrong : new String[]{"110101199003071138", "11010119900307113", "110101199002301137", "110101209901011234"}) {
            realName("张三", wrong);
            assertToast("身份证号码不正确");
        }
        // A dotted compound name passes, and the lower-case x is stored upper-cased on the
        // server's account object.
        realName("欧阳·娜娜", "11010119900101100x");
        awaitToast("实名成功");
        assertEquals("11010119900101100X", account.getString("card_num"));
    }

    @Test
    public void accountNameRuleOfTheRegistration() {
        toAccountLogin();
        click("loginAccountFgFastReg");
        // The cases follow the form's check order: empty name, too short, leading digit, empty
        // password, then the unticked agreement.
        String[][] cases = {{"", "abc123", "账号不能为空"}, {"abc12", "abc123", "账号至少6位"},
                {"123456", "abc123", "首字符必须非数字"}, {"abc123", "", "密码不能为空"}, {"abc123", "abc123", "未同意用户协议"}};
        for (String[] c : cases) {
            type("accountRegFgAccountInput", c[0]);
            type("accountRegFgPwdInput", c[1]);
            click("accountRegFgNext");
            assertToast(c[2]);
        }
        // Focusing the password field while the account name is incomplete raises a toast at once.
        type("accountRegFgAccountInput", "abc12");
        view("accountRegFgPwdInput").requestFocus();
        assertToast("请先完善账号");
        type("accountRegFgAccountInput", "tester01");
        // clearFocus comes first, since requestFocus on the already-focused field brings no focus
        // change and so no server check for the existing name.
        view("accountRegFgPwdInput").clearFocus();
        view("accountRegFgPwdInput").requestFocus();
        awaitToast("1011:账号已存在");
    }

    @Test
    public void savedAccountsNewestFirstAndASignInMovesItUp() {
        // Saved at now minus 300, 200 and 100, so newest first gives aaaaaa01, bbbbbb01, tester01.
        long now = Long.parseLong(DalriTorUtils.timestamp());
        DalriTorSPUserUtils.putString(game, "tester01", String.valueOf(now - 300));
        DalriTorSPUserUtils.putString(game, "bbbbbb01", String.valueOf(now - 200));
        DalriTorSPUserUtils.putString(game, "aaaaaa01", String.valueOf(now - 100));
        toAccountLogin();
        assertEquals("aaaaaa01", text("cx_fragment_account_et_name"));
        RecyclerView list = dropDown();
        assertEquals("bbbbbb01", rowText(list, 1));
        assertEquals("tester01", rowText(list, 2));
        // Picks the oldest row, tester01, and signs in with it.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(id("textView11")).performClick();
        tick("accountLoginFgAgreeCheck");
        type("cx_fragment_account_et_pwd", "123456");
        click("cx_fragment_account_bt_login");
        signedIn(DalriTorUser::getName, "tester01");

        // With the token removed the next login shows the account screen; tester01 is now first
        // and aaaaaa01 drops to row 1.
        DalriTorSharedPUtils.remove(game, "user_token");
        toAccountLogin();
        assertEquals("tester01", text("cx_fragment_account_et_name"));
        assertEquals("aaaaaa01", rowText(dropDown(), 1));
    }

    // ------------------------------------------------------------------------------------ helpers

    private void login() {
        // login records the main activity's intent on the game activity, and start builds it.
        DalriTorGameSDK.getInstance().login(game);
        start(shadowOf(game).getNextStartedActivity());
    }

    private void switchClient() {
        DalriTorGameSDK.getInstance().switchClient();
        // switchClient starts its screen only after a server reply, so this waits for the intent.
        TestServer.loopUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        start(shadowOf(game).getNextStartedActivity());
    }

    private void start(Intent intent) {
        // Fails early if the SDK started some other activity.
        assertEquals(DalriTorMainActivity.class.getName(), intent.getComponent().getClassName());
        mainController = Robolectric.buildActivity(DalriTorMainActivity.class, intent).setup();
        main = mainController.get();
        idle();
    }

    /** The entry screen with this login_type list. */
    private void config(String loginTypes) throws Exception {
        // Rebuilds login_config around the given list, keeping register_type 2.
        SdkEndpoints.loginConfig = new JSONObject("{\"login_type\":" + loginTypes + ",\"register_type\":[2]}");
        entry();
    }

    /** The entry screen once the login config has arrived. */
    private void entry() {
        login();
        // The entry content is shown only once the config has arrived.
        TestServer.loopUntil(() -> view("fastJoinFgContentLayout").isShown());
    }

    private void toAccountLogin() {
        entry();
        click("cx_fragment_fastjoin_bt_account");
        awaitScreen(DalriTorAccountLoginFragment.class);
    }

    private void toPhoneLogin() {
        toAccountLogin();
        click("cx_fragment_account_tv_phone");
        awaitScreen(DalriTorLoginPhoeFragment.class);
    }

    /**
     * Fills name and ID and presses the submit button; callers read the toast or the next screen.
     */
    private void realName(String name, String idCard) {
        type("cx_fragment_approved_et_name", name);
        type("editText2", idCard);
        click("button");
    }

    private RecyclerView dropDown() {
        click("cx_fragment_account_img_list");
        RecyclerView list = popup(RecyclerView.class);
        // Waits until every adapter item is bound as a child view, so rows can be fetched by
        // position.
        TestServer.loopUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** The shown view of that class in a popup window. */
    private <T extends View> T popup(Class<T> type) {
        List<View> found = new ArrayList<>();
        // Scans the root view of every window, popups included, and stops once any shown match is
        // found.
        TestServer.loopUntil(() -> {
            for (View root : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
                collect(root, type, found);
            }
            return !found.isEmpty();
        });
        // Returns the last match in traversal order.
        return type.cast(found.get(found.size() - 1));
    }

    /**
     * Stops descending at a match, so a matching view's children are not searched; only shown
     * views count.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id("textView11"))).getText().toString();
    }

    /** Waits for code 2 with the user whose field is expected (a late reply of an earlier test may come first). */
    private DalriTorUser signedIn(Function<DalriTorUser, String> field, String expected) {
        TestServer.loopUntil(() -> !results.isEmpty() && (int) last()[0] == 2
                && expected.equals(field.apply((DalriTorUser) last()[1])));
        // Returns the same last entry the loop matched.
        return (DalriTorUser) last()[1];
    }

    private Object[] last() {
        return results.get(results.size() - 1);
    }

    private String sms(String phone, String type) {
        // The server keeps sent codes keyed by phone and type, for example 13901234567:login.
        TestServer.loopUntil(() -> SdkEndpoints.smsCodes.containsKey(phone + ":" + type));
        return SdkEndpoints.smsCodes.get(phone + ":" + type);
    }

    private JSONObject account(String name, String pwd, String phone, String securePhone, int identify) throws Exception {
        // User ids are 9 followed by the next sequence number: 1234568 gives 91234568.
        String userId = "9" + SEQ.incrementAndGet();
        // The password is stored as md5, the form job7 compares against.
        JSONObject account = new JSONObject().put("user_id", userId).put("name", name)
                .put("password", StandInServer.md5(pwd)).put("phone", phone).put("secure_phone", securePhone)
                .put("phone_passwd", "").put("identify", identify).put("flag", true);
        // Keyed by user id in the server's accounts map; callers hold the same object, so job7's
        // later put and the card_num check after the real-name step work on it directly.
        server.accounts.put(userId, account);
        return account;
    }

    /**
     * Linear search by name that fails the test when nothing matches.
     */
    private JSONObject find(String name) {
        for (JSONObject account : server.accounts.values()) {
            if (name.equals(account.optString("name"))) {
                return account;
            }
        }
        throw new AssertionError("no account " + name);
    }

    private String session(JSONObject account) {
        // Maps a fresh token to the account's user id, so the SDK can sign in with it as a saved
        // or current token.
        String token = "t" + SEQ.incrementAndGet();
        server.sessions.put(token, account.optString("user_id"));
        return token;
    }

    private static String name() {
        return "u" + SEQ.incrementAndGet();
    }

    private static String phone() {
        // 139 followed by the sequence modulo 100,000,000, zero-padded to eight digits: 1234567
        // gives 13901234567.
        return String.format("139%08d", SEQ.incrementAndGet() % 100_000_000);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        // Ids are resolved against the main activity, so these helpers work only after start.
        return DalriTorResourceUtil.getId(main, name);
    }

    private Fragment screen() {
        // The current screen is the fragment in the cx_main_view container.
        return main.getSupportFragmentManager().findFragmentById(id("cx_main_view"));
    }

    private void awaitScreen(Class<? extends Fragment> screen) {
        // Requires the right class, an inflated view and that view shown, so a screen still being
        // swapped in does not count.
        TestServer.loopUntil(() -> screen.isInstance(screen()) && screen().getView() != null && screen().getView().isShown());
    }

    private <T extends View> T view(String name) {
        // Waits for the view to exist, since fragments often arrive after server replies.
        TestServer.loopUntil(() -> main.findViewById(id(name)) != null);
        return main.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private void click(String name) {
        view(name).performClick();
        idle();
    }

    /**
     * Sets text only, with no idle, so nothing reacts until the next click or focus change.
     */
    private void type(String name, String text) {
        ((TextView) view(name)).setText(text);
    }

    /**
     * Ticks the box directly, with no click and no idle.
     */
    private void tick(String name) {
        ((CheckBox) view(name)).setChecked(true);
    }

    /**
     * For toasts raised by a click without a server round trip: idles once and reads the latest
     * toast.
     */
    private void assertToast(String text) {
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * For toasts that follow a server reply: pumps until the latest toast equals the text.
     */
    private void awaitToast(String text) {
        TestServer.loopUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
