package com.zenlanor.cx.mtlbb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;
import com.ixraro.mgp.sdk.mbi.platform.content.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import support.TestServer;

/**
 * The README's start: the app runs under Robolectric with the stand-in server beside it. It launches as a
 * first-run user would (splash, policy agreed, game activity), then this plays the engine's part: each line
 * of standard input is "name param". A name PlatformHelper.jniCall knows is answered at once; any other goes
 * to SDKService.jniCall, and the main looper runs until the answers to the engine are in (5 s at most).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineConsole {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(EngineConsole.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        System.out.println("stand-in server at " + TestServer.get().base());
        AtomicInteger answers = new AtomicInteger();
        UnityPlayer.listener = (gameObject, method, message) -> {
            answers.incrementAndGet();
            System.out.println("engine <- " + message);
        };
        Activity splash = Robolectric.buildActivity(DalriTorSplashActivity.class).setup().get();
        splash.findViewById(DalriTorResourceUtil.getId(splash, "policyAffirmsFgAgree")).performClick();
        Intent game = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(UnityPlayerNativeActivity.class, game).setup();
        System.out.println("started " + game.getComponent().getClassName() + "; type lines \"name param\"");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            String param = call.length > 1 ? call[1] : "";
            String answer = PlatformHelper.jniCall(call[0], param);
            if (!"Miss Match".equals(answer)) {
                System.out.println(call[0] + " -> " + answer);
                continue;
            }
            int before = answers.get();
            SDKService.jniCall(call[0], param);
            long end = System.currentTimeMillis() + 5000;
            while (answers.get() == before && System.currentTimeMillis() < end) {
                run(10);
            }
            run(500);
        }
    }

    /** Runs the main looper for about the given real time, its clock moving along. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
