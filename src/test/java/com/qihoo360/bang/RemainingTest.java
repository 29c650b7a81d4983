/*
 * Checks screens and helpers not covered elsewhere: RefreshScreenBrightActivity's brightness and
 * timed close, that WXEntryActivity finishes at once, that StatsReporter sends an action with the
 * version and encoded device id, and that ImageUploader returns one hash per image. The images
 * come from image, which writes small solid-colour PNG files.
 */
package com.qihoo360.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import com.qihoo360.bang.common.crypto.DesCipher;
import com.qihoo360.bang.response.ImageUploader;
import com.qihoo360.bang.util.StatsReporter;
import com.qihoo360.bang.wxapi.WXEntryActivity;
import com.qihoo360.mobilesafe.service.RefreshScreenBrightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * Native graphics mode makes Bitmap filling and PNG compression real, so the red and blue files
 * differ in content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemainingTest extends BackendTestBase {

    @Test
    public void brightnessFollowsTheLevelAndTheScreenCloses() {
        // Expected brightness is level / 100, so 80 gives 0.8, while -1 expects 0.36.
        for (int level : new int[] {80, 30, -1}) {
            Activity screen = Robolectric.buildActivity(RefreshScreenBrightActivity.class,
                    new Intent().putExtra("level", level)).setup().get();
            assertEquals(level == -1 ? 0.36f : level / 100f, screen.getWindow().getAttributes().screenBrightness, 1e-6);
            // The screen must still be open after 50 ms and finishing by 110 ms, so it closes on a
            // timer set between the two.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            assertEquals(false, screen.isFinishing());
            ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
            assertTrue(screen.isFinishing());
        }
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void anActionIsLoggedWithVersionAndEncodedDeviceId() throws Exception {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        // Calls init after setting the device id; the logged imei must then equal DesCipher.encode
        // of that id.
        AppGlobals.location.init(app);
        StatsReporter.logAction("open_shop");
        TestSupport.waitFor(() -> !backend.received("/sns/mobile_tcb_solution.html").isEmpty());
        Map<String, String> logged = backend.received("/sns/mobile_tcb_solution.html").get(0);
        assertEquals("open_shop", logged.get("action"));
        // The logged request must carry the action, the version name "1.0" and the encoded device
        // id.
        assertEquals("1.0", logged.get("ver"));
        assertEquals(DesCipher.encode("860000000000001"), logged.get("imei"));
    }

    private File image(String name, int color) throws Exception {
        // Fills an 8×8 bitmap with one colour and saves it as a PNG in the cache directory, so
        // different colours give different files.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagesAreUploadedAndTheirHashesCollected() throws Exception {
        List<String> paths = Arrays.asList(image("a.png", Color.RED).getPath(), image("b.png", Color.BLUE).getPath());
        List<String> hashes = new ArrayList<String>();
        new ImageUploader().uploadImages(hashes, paths);
        assertEquals(2, hashes.size());
        // Each hash must be 32 lowercase hex digits, and the two different images must give
        // different hashes.
        assertTrue(hashes.get(0).matches("[0-9a-f]{32}"));
        assertNotEquals(hashes.get(0), hashes.get(1));

        // Uploading the first image alone returns JSON whose img1 field contains that image's hash
        // from the batch upload.
        String single = new ImageUploader().uploadImage(paths.get(0));
        assertTrue(new org.json.JSONObject(single).getString("img1").contains(hashes.get(0)));
    }
}
