package com.qihoo360.bang;

import com.qihoo360.bang.entity.CityDetail;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Resets what the app keeps between tests, and waits for background work to reach the main thread.
 */
public final class TestSupport {

    public static final File SETTINGS = new File("/data/data/com.qihoo360.bang/app.data");

    public static void resetState() {
        SETTINGS.delete();
        AppConfig config = AppGlobals.location;
        config.setFirstLaunch(true);
        config.setCity("");
        config.setSelectCity("");
        config.setLocationCity("");
        config.setDistrict("");
        config.setLatitude(0);
        config.setLongitude(0);
        config.setIgnoreUpdateVerName("");
        config.setCityList(new ArrayList<CityDetail>());
        System.clearProperty("amap.location");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
