package com.dalritor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.engine.DalriTorHttpClient;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorSwitchClient;
import com.dalritor.sdk.utils.DalriTorJson;
import com.dalritor.sdk.utils.DalriTorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.function.Consumer;

import standin.SdkEndpoints;
import standin.StandInServer;
import support.TestServer;

/** The rules the core jobs rest on: the reply envelope, error codes and the two kinds of request headers. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private StandInServer server;
    private final DalriTorCore core = DalriTorCore.getInstance();

    @Before
    public void setUp() {
        server = TestServer.get();
        point(server.base());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DalriTorConfig.s_Activity = activity;
        DalriTorConfig.context = null;
        core.init(activity);
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("10001");
        setting.setGame("mtlbb");
        setting.setPlatform("standin");
        setting.setSecretId("mtlbb_secret_id");
        setting.setSecretKey("mtlbb_secret_key");
        DalriTorConfig.dalriTorGameSetting = setting;
        DalriTorConfig.dalriTorUser.logout();
        DalriTorConfig.switchClient = new DalriTorSwitchClient();
    }

    @After
    public void tearDown() {
        point(server.base());
    }

    /** Points every host at base, through the setting the app reads. */
    private static void point(String base) {
        System.setProperty("dalritor.server", base);
        DalriTorConstantHost.updateProductLocation("cn");
    }

    /** Runs a request; returns {1000, data} from onComplete or {code, msg} from onError (whose default toast runs too). */
    private static Object[] await(Consumer<DalriTorDelegateCallBack.CommonResult> request) {
        Object[][] got = {null};
        request.accept(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                got[0] = new Object[]{1000, dataJson};
            }

            @Override
            public void onError(android.content.Context context, int code, String msg) {
                super.onError(context, code, msg);
                got[0] = new Object[]{code, msg};
            }
        });
        TestServer.loopUntil(() -> got[0] != null);
        return got[0];
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void onlyCode1000SucceedsAndEveryFailureReachesOnError() throws Exception {
        String free = "rules" + System.nanoTime();
        assertEquals(1000, await(cb -> core.checkName(free, "1", cb))[0]);
        assertArrayEquals(new Object[]{1011, "账号已存在"}, await(cb -> core.checkName("tester01", "1", cb)));
        assertEquals("1011:账号已存在", toast());

        // JSON in another envelope (the report engine's errno/errmsg): no code, no message, so the toast shows the server-error text
        point(server.base() + "/v1/api/reportConfig?");
        assertArrayEquals(new Object[]{0, ""}, await(cb -> core.checkName(free, "1", cb)));
        assertEquals("0:服务器繁忙，请稍后重试", toast());
        // a page that is not JSON: DalriTorResponseJson wraps it, with -990001 under "status" (not "code")
        point(server.base() + "/user/protocol.html?");
        assertArrayEquals(new Object[]{0, "error(code:-990001)"}, await(cb -> core.checkName(free, "1", cb)));
        // JSON of the other shape is no envelope either
        assertEquals(-990001, new DalriTorDataJson().init_code("[]").getResult().getCode());
        assertNull(DalriTorJson.parseAsArray("{}"));

        // an HTTP error status, and no server at all
        point(server.base() + "/none");
        assertArrayEquals(new Object[]{404, "Not Found"}, await(cb -> core.checkName(free, "1", cb)));
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        point("http://localhost:" + closedPort);
        assertArrayEquals(new Object[]{-990004, "数据获取失败,请稍后重试"}, await(cb -> core.checkName(free, "1", cb)));
    }

    @Test
    public void gameCentreRequestsAreSignedAndUserCentreOnesCarryTheToken() {
        assertEquals(1000, await(core::getLoginConfig)[0]);
        DalriTorConfig.dalriTorGameSetting.setSecretKey("not-the-key");
        assertArrayEquals(new Object[]{4001, "签名错误"}, await(core::getLoginConfig));
        DalriTorConfig.dalriTorGameSetting.setSecretKey("mtlbb_secret_key");

        assertEquals(1004, await(core::userInfo)[0]);
        String name = "rules" + System.nanoTime();
        await(cb -> core.identifyReg(name, DalriTorUtils.md5("123456"), "张三", "110101199003071137", cb));
        assertEquals(1000, await(core::userInfo)[0]);
        assertEquals(name, DalriTorConfig.dalriTorUser.getName());
        // a caller's headers go out: the token, on a host the interceptors give none
        String userInfo = server.base().replace("localhost", "127.0.0.1") + "/v1/auth/userinfo";
        assertTrue(new DalriTorHttpClient().post(userInfo, Collections.singletonMap("token",
                Collections.singletonList(DalriTorConfig.dalriTorUser.getToken())), "{}".getBytes()).bodyString().contains(name));
        // a form body: a nested field is named parent[child], with no part of its own for the parent, and one closing boundary
        Bundle user = new Bundle();
        user.putString("id", "7");
        Bundle form = new Bundle();
        form.putBundle("user", user);
        assertEquals("--B\r\nContent-Disposition: form-data; name=\"user[id]\"\r\n\r\n7\r\n--B--\r\n",
                DalriTorHttpClient.encodePostBody(form, "B", ""));

        // switching client: a phone account signs in for the other client; the real-name request goes to it
        String phone = "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
        await(cb -> core.smsCode(phone, "login", cb));
        await(cb -> core.phoneLogin(phone, SdkEndpoints.smsCodes.get(phone + ":login"), false, cb));
        assertEquals(name, DalriTorConfig.dalriTorUser.getName());
        DalriTorConfig.switchClient.setStatus(true);
        assertEquals(1000, await(cb -> core.identify("李四", "11010119900307113X", true, cb))[0]);
        String switchUser = server.sessions.get(DalriTorConfig.switchClient.getToken());
        assertEquals("李四", server.accounts.get(switchUser).optString("card_name"));
        assertFalse(DalriTorConfig.isSwitchClientRequest);
        assertEquals(1000, await(core::userInfo)[0]);
        assertEquals("张三", DalriTorConfig.dalriTorUser.getCard_name());
    }
}
