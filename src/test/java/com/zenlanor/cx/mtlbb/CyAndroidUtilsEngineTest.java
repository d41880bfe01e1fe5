/*
 * Drives the static CyAndroidUtils calls against the activity that Engine started.
 * getNotchProperty is called first, with that activity, and the later calls take no activity of
 * their own. The test then covers, in order, the notch report, the clipboard, storage and status
 * bar sizes, the settings screen, the audio permission, and saving an image to the album. The save
 * is tried both before and after the storage permission is granted.
 */
package com.zenlanor.cx.mtlbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.taltarex.notchfit.utils.CyAndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import support.TestServer;

/** The engine's calls of CyAndroidUtils, getNotchProperty first (it keeps the activity the others use). */
@RunWith(RobolectricTestRunner.class)
public class CyAndroidUtilsEngineTest {

    @Test
    public void theEnginesCallsRunOnTheActivityGetNotchPropertyGave() throws Exception {
        Engine engine = Engine.start();
        ShadowActivity activity = shadowOf(engine.activity);
        // An empty gameObject sends nothing to the engine, even once the looper has run.
        CyAndroidUtils.getNotchProperty("", "OnNotch", engine.activity);
        Engine.idle();
        assertTrue(engine.messages.isEmpty());
        CyAndroidUtils.getNotchProperty("Notch", "OnNotch", engine.activity);
        // The notch report arrives asynchronously, so the looper runs until a message is in.
        TestServer.loopUntil(() -> !engine.messages.isEmpty());
        String[] notch = engine.messages.remove(0);
        assertEquals("Notch.OnNotch", notch[0] + "." + notch[1]);
        // Robolectric has no notch, so the report is all defaults followed by Build.MANUFACTURER.
        assertEquals("no notch here: enabled, width, height, position, guide line, maker",
                "false,0,0,none,false," + Build.MANUFACTURER, notch[2]);

        // A return of 0 goes with the text landing in the primary clip.
        assertEquals(0, CyAndroidUtils.copyTextToClipboard("邀请码 8848"));
        ClipboardManager clipboard = engine.activity.getSystemService(ClipboardManager.class);
        assertEquals("邀请码 8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(CyAndroidUtils.getSDCardFreeSize() >= 0);
        assertTrue(CyAndroidUtils.getStatusBarHeight(engine.activity) > 0);

        CyAndroidUtils.goToAppSetting();
        // goToAppSetting opens the app details settings screen for result, with request code 123.
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(123, settings.requestCode);

        // The audio check is false until RECORD_AUDIO is granted. Requesting it uses code 150 and
        // does not grant it by itself.
        assertFalse(CyAndroidUtils.isAudioPermissionOn());
        CyAndroidUtils.startAudioPermission();
        assertEquals(150, activity.getLastRequestedPermission().requestCode);
        shadowOf(engine.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(CyAndroidUtils.isAudioPermissionOn());

        File image = File.createTempFile("shot", ".jpg");
        Files.write(image.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        assertFalse(CyAndroidUtils.isStorePermissionOn());
        CyAndroidUtils.saveImageToAlbum(image.getPath());
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        CyAndroidUtils.saveImageToAlbum(image.getPath());
        assertSame("asks only once", asked, activity.getLastRequestedPermission());
        shadowOf(engine.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(CyAndroidUtils.isStorePermissionOn());
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Only DCIM is created here. After the save, DCIM/Camera is expected to hold the copy.
        camera.getParentFile().mkdirs();
        CyAndroidUtils.saveImageToAlbum(image.getPath());
        assertArrayEquals(new String[]{"SDKCallBack", "SaveImageToAlbumCallBack", "#{1020003}"}, engine.messages.get(0));
        assertEquals("jpeg", new String(Files.readAllBytes(camera.listFiles()[0].toPath()), StandardCharsets.UTF_8));
    }
}
