/*
 * Robolectric tests of channel-specific behaviour, driven through the Engine helper. Each test
 * starts a fresh Engine, sends calls through jniCall and reads what reaches the engine:
 * OnCallResult answers, toasts, or nothing at all. The tests cover which APIs the channel reports
 * before and after doInitSDK, how two media channel ids change pay, logout and account switching,
 * how the yueyou build makes its user, and how failures are reported.
 */
package com.zenlanor.cx.mtlbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.rhsdk.platform.RhPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the engine's jobs rest on: the channel's capabilities, the channel-specific branches, the conversions. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    private Engine engine;

    @Before
    public void setUp() {
        // A new Engine for each test resets the static SDK and proxy state that would otherwise
        // carry over from the previous test.
        engine = Engine.start();
    }

    @Test
    public void apiAvailableAnswersWhatTheChannelSetAtInit() {
        PlatformGame game = PlatformGame.game();
        assertTrue(game.apiAvailable(ApiCode.LOGOUT.getCode()));
        // Before doInitSDK, LOGOUT is already reported and SWITCH_USER is not. An unknown code
        // such as 99 is simply false.
        assertFalse(game.apiAvailable(ApiCode.SWITCH_USER.getCode()));
        assertFalse(game.apiAvailable(99));
        engine.call("doChangeAccount", "");
        assertNull("no switch yet: a plain logout", engine.take("onChangeAccount"));
        // Init turns SWITCH_USER on. After that, doChangeAccount answers onChangeAccount with
        // empty json instead of sending nothing.
        engine.init();
        assertTrue(game.apiAvailable(ApiCode.SWITCH_USER.getCode()));
        assertFalse(game.apiAvailable(ApiCode.USER_CENTER.getCode()));
        engine.call("doChangeAccount", "");
        assertEquals("", engine.take("onChangeAccount"));
    }

    @Test
    public void mediaChannelsWithRulesOfTheirOwn() {
        engine.init();
        media("2011452004");
        engine.call("makePayWithGoodInfo", "{}");
        assertEquals("对不起，游戏充值已关闭！", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        engine.call("doLogout", "");
        assertEquals("logout left to the channel, the SDK not asked", toasts, ShadowToast.shownToastCount());
        // For the second id, a switch sends no onChangeAccount and shows exactly one toast.
        media("2014102002");
        engine.call("doChangeAccount", "");
        assertNull("a switch is only a logout", engine.take("onChangeAccount"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void yueyouSignsInWithItsSdksTokenVerifiedByThePlatform() throws Exception {
        engine.initYueyou();
        engine.call("doLogin", "");
        JSONObject login = new JSONObject(engine.answer("onLogin"));
        assertEquals(200, login.getInt("state_code"));
        // validateInfo is a JSON string inside data, which is itself a string inside the answer,
        // so it is parsed twice.
        JSONObject user = new JSONObject(new JSONObject(login.getString("data")).getString("validateInfo"));
        // The yueyou user is built from the SDK's token: oid is "yy_" + token, and user_id is
        // "yueyou_" + oid.
        assertEquals("yy_" + RhPlatform.getInstance().token, user.getString("oid"));
        assertEquals("yueyou_" + user.getString("oid"), user.getString("user_id"));
    }

    @Test
    public void failuresReachTheEngineInTheirOldForm() throws Exception {
        engine.init();
        engine.call("certificationInfo", "张三 110101199003071137");
        // The failure reaches the engine with state_code -1.
        assertEquals(-1, new JSONObject(engine.answer("onCertificationsFailCallback")).getInt("state_code"));
        // the recent servers come wrapped three deep; a reply one level short sends nothing
        SDKService.instance.onRequestRecentServerWithRoleCallback("{\"tag\":\"SERVERLIST\",\"data\":\"{\\\"data\\\":\\\"{}\\\"}\"}");
        assertNull(engine.take("onRequestRecentServerWithRoleCallback"));
    }

    /**
     * Sets the MEIDA_CHANNEL property (spelled as the code has it) on PlatformHelper's shared
     * properties. Later branches that read this property then see the given id.
     */
    private static void media(String id) {
        PlatformHelper.getInstance().gamecommonProp.setProperty("MEIDA_CHANNEL", id);
    }
}
