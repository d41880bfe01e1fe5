package com.zenlanor.cx.mtlbb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.dalritor.DALRITORActivityStubImpl;
import com.dalritor.game.dalritor.DALRITORCharger;
import com.dalritor.game.dalritor.DALRITORExiter;
import com.dalritor.game.dalritor.DALRITORUserManagerImpl;
import com.dalritor.game.model.SGUser;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.ixraro.mgp.sdk.mbi.platform.content.UnityPlayerNativeActivity;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GameEndpoints;
import standin.StandInServer;
import support.TestServer;

/**
 * Plays the engine in tests: starts the game activity (which creates SDKService and calls init), calls
 * jniCall and catches what comes back through the engine stand-in UnityPlayer.
 */
public final class Engine {
    public final StandInServer server = TestServer.get();
    /** Every message sent to the engine: gameObject, method, message. */
    public final List<String[]> messages = new CopyOnWriteArrayList<>();
    public final UnityPlayerNativeActivity activity;

    private Engine() {
        // static state of the SDK and the SG proxy that lives across tests
        DalriTorConfig.isLogin = false;
        DalriTorConfig.isShowFloat = false;
        DalriTorConfig.dalriTorUser.logout();
        SGVar.sgUser = new SGUser();
        SDKService.enterRoleId = "1";
        SGGameProxy.instance().mProperties = null;
        SGGameProxy.instance().setUserManager(DALRITORUserManagerImpl.getInstance());
        SGGameProxy.instance().setCharger(DALRITORCharger.getInstance());
        SGGameProxy.instance().setActivityStub(DALRITORActivityStubImpl.getInstance());
        SGGameProxy.instance().setExiter(DALRITORExiter.getInstance());
        UnityPlayer.listener = (object, method, message) -> messages.add(new String[]{object, method, message});
        activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    public static Engine start() {
        return new Engine();
    }

    public void call(String func, String json) {
        SDKService.jniCall(func, json);
        idle();
    }

    /** Waits for the answer func and takes it; returns its json. */
    public String answer(String func) {
        String[] found = new String[1];
        TestServer.loopUntil(() -> (found[0] = take(func)) != null);
        return found[0];
    }

    /** The answer func if one came, taken; else null. */
    public String take(String func) {
        for (String[] m : messages) {
            JSONObject json = "OnCallResult".equals(m[1]) ? json(m[2]) : null;
            if (json != null && func.equals(json.optString("func"))) {
                messages.remove(m);
                return json.optString("json");
            }
        }
        return null;
    }

    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    public Intent started(Activity from) {
        Intent[] next = new Intent[1];
        TestServer.loopUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public void init() {
        call("doInitSDK", "");
        answer("SDKInitSuccess");
    }

    /**
     * doInitSDK as a YUEYOU build: the platform config's properties flag set to "yueyou" in the loaded
     * config (the shipped asset stays as it is), and the SG proxy's properties of an earlier init dropped.
     */
    public void initYueyou() throws JSONException {
        PlatformGame.config().getParam().getJson().put("dalritorFileFlag", "yueyou");
        SGGameProxy.instance().mProperties = null;
        init();
    }

    /** doInitSDK, doLogin, then tester01 signs in on the SDK screens; returns the verified user. */
    public JSONObject signIn(boolean tickBox) throws JSONException {
        init();
        call("doLogin", "");
        Activity main = Robolectric.buildActivity(DalriTorMainActivity.class, started(activity)).setup().get();
        TestServer.loopUntil(() -> view(main, "fastJoinFgContentLayout").getVisibility() == View.VISIBLE);
        view(main, "cx_fragment_fastjoin_bt_account").performClick();
        idle();
        ((TextView) view(main, "cx_fragment_account_et_name")).setText("tester01");
        ((TextView) view(main, "cx_fragment_account_et_pwd")).setText("123456");
        if (!tickBox) {
            view(main, "cx_fragment_account_bt_login").performClick();
            assertEquals("请先勾选下方协议再登录", ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) view(main, "accountLoginFgAgreeCheck")).setChecked(true);
        view(main, "cx_fragment_account_bt_login").performClick();
        JSONObject login = new JSONObject(answer("onLogin"));
        return new JSONObject(new JSONObject(login.getString("data")).getString("validateInfo"));
    }

    /** Signs in, then the engine reports the account login to server 3 (token check, float ball). */
    public JSONObject enterServer() throws JSONException {
        JSONObject user = signIn(true);
        PlatformHelper.jniCall("onAccountLogin", accountLogin(user).toString());
        TestServer.loopUntil(() -> DalriTorConfig.isShowFloat);
        return user;
    }

    public static JSONObject accountLogin(JSONObject user) throws JSONException {
        return new JSONObject().put("ServerID", "3").put("UserID", user.getString("user_id"))
                .put("oid", user.getString("oid")).put("AccessToken", user.getString("token")).put("ServerName", "三区");
    }

    /** Waits for the game log func whose key is value (the report the SG layer sends to the stand-in). */
    public static void log(String func, String key, String value) {
        TestServer.loopUntil(() -> logs(func, key, value) > 0);
    }

    public static long logs(String func, String key, String value) {
        synchronized (GameEndpoints.logs) {
            return GameEndpoints.logs.stream()
                    .filter(l -> func.equals(l.optString("func")) && value.equals(l.optString(key))).count();
        }
    }

    public static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
