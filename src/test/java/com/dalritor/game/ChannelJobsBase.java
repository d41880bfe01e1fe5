package com.dalritor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.dalritor.DALRITORActivityStubImpl;
import com.dalritor.game.dalritor.DALRITORCharger;
import com.dalritor.game.dalritor.DALRITORExiter;
import com.dalritor.game.dalritor.DALRITORUserManagerImpl;
import com.dalritor.game.model.SGUpdateInfo;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.UpdateRequestState;
import com.dalritor.sdk.utils.UpdateUtils;
import com.ixraro.mgp.sdk.platform.base.ChannelConfig;
import com.ixraro.mgp.sdk.platform.base.ChannelHandle;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.channel.ChannelImpl;
import com.rhsdk.platform.RhPlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GameEndpoints;
import standin.SdkEndpoints;
import standin.StandInServer;
import support.TestServer;

/**
 * The platform's channel (ChannelImpl) set up as PlatformGame sets it up, with a handle that notes
 * what reaches the platform. SGGameProxy is one per JVM and swaps its channel classes by name at
 * init: every test starts from the DALRITOR defaults and inits again; shared settings are restored.
 */
abstract class ChannelJobsBase {
    StandInServer server;
    /** What reached the platform's handle, in order. */
    final List<String> results = new CopyOnWriteArrayList<>();
    Activity act;
    ChannelImpl channel;
    GameInfo gameInfo;
    private JSONArray payChannels;

    private final ChannelHandle handle = new ChannelHandle() {
        public void initSuccess() { results.add("initSuccess"); }
        public void initFailed() { results.add("initFailed"); }
        public void loginSuccess(Bundle b) { results.add("login:" + b.getString("data")); }
        public void loginFailed() { results.add("loginFailed"); }
        public void logout() { results.add("logout"); }
        public void paySuccess(String id, Goods g) { results.add("paySuccess:" + id); }
        public void payFailed(String id, Goods g) { results.add("payFailed:" + id); }
        public void exitShowGameDialog() { results.add("exitShowGameDialog"); }
        public void exitGame() { results.add("exitGame"); }
    };

    @Before
    public void setUp() {
        server = TestServer.get();
        defaults();
        DalriTorConfig.isLogin = false;
        DalriTorConfig.isShowFloat = false;
        DalriTorConfig.dalriTorUser.logout();
        SGConfig.updateInfo = new SGUpdateInfo();
        GameEndpoints.logs.clear();
        payChannels = SdkEndpoints.payChannels;
    }

    @After
    public void restore() {
        defaults();
        SGConfig.updateProductLocation("cn");
        GameEndpoints.updateVersion = "";
        GameEndpoints.updateMandatory = false;
        GameEndpoints.paySwitch = false;
        SdkEndpoints.payChannels = payChannels;
        RhPlatform.payAnswer = RhPlatform.PayAnswer.UNPAID;
        RhPlatform.hasExitDialog = true;
        RhPlatform.hasAccountCenter = true;
    }

    /** The proxy as a fresh process has it: DALRITOR classes, no properties read, no update answer. */
    private static void defaults() {
        SGGameProxy proxy = SGGameProxy.instance();
        proxy.mProperties = null;
        proxy.setActivityStub(DALRITORActivityStubImpl.getInstance());
        proxy.setCharger(DALRITORCharger.getInstance());
        proxy.setUserManager(DALRITORUserManagerImpl.getInstance());
        proxy.setExiter(DALRITORExiter.getInstance());
        UpdateUtils.requestState = UpdateRequestState.REQUEST;
        UpdateUtils.advanceRequestLogin = false;
    }

    /** Inits the channel with the properties file dalritor_<flag>.properties, up to the update check's answer. */
    void init(String flag) throws Exception {
        // the properties of an earlier init would be kept (one init per process in the app)
        SGGameProxy.instance().mProperties = null;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelConfig config = ChannelConfig.load(RuntimeEnvironment.getApplication(), "platform_channel.json");
        config.getParam().getJson().put("dalritorFileFlag", flag);
        channel = new ChannelImpl();
        gameInfo = new GameInfo();
        channel.setUp(config, handle, gameInfo);
        channel.setActivity(act);
        channel.initSDK();
        TestServer.loopUntil(() -> UpdateUtils.requestState != UpdateRequestState.REQUEST);
    }

    void awaitResult(String result) {
        TestServer.loopUntil(() -> results.contains(result));
    }

    /** The login string the platform got for its token check. */
    JSONObject loginString() throws Exception {
        TestServer.loopUntil(() -> results.stream().anyMatch(r -> r.startsWith("login:")));
        String login = results.stream().filter(r -> r.startsWith("login:")).findFirst().get();
        return new JSONObject(login.substring(6));
    }

    /** The log lines the stand-in got with this func; waits for at least one. */
    List<JSONObject> logs(String func) {
        List<JSONObject> lines = new ArrayList<>();
        TestServer.loopUntil(() -> {
            lines.clear();
            synchronized (GameEndpoints.logs) {
                for (JSONObject line : GameEndpoints.logs) {
                    if (func.equals(line.optString("func"))) {
                        lines.add(line);
                    }
                }
            }
            return !lines.isEmpty();
        });
        return lines;
    }

    /** Waits until the activity starts the given screen, and returns its intent. */
    static Intent started(Activity from, Class<?> screen) {
        TestServer.loopUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The order the game created on the stand-in for its own order id. */
    JSONObject order(String thirdOrderId) {
        synchronized (server.orders) {
            for (JSONObject order : server.orders.values()) {
                if (thirdOrderId.equals(order.optString("third_order_id"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** Whether the app logged this message under the tag. */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    void enterRole(int level) {
        gameInfo.setServer(3, "三区");
        gameInfo.setRoleId("r1");
        gameInfo.setRoleName("侠客");
        gameInfo.setRoleLevel(level);
    }
}
