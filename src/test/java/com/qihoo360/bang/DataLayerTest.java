/*
 * Checks the data layer against the BackendServer started for each test. It covers parsing and
 * caching of the service info, shop search, update checks, the error from a stopped backend,
 * saving and reloading settings, posting a ParamList, and the crash-report flow. Each test calls
 * the app's own classes and asserts on their results or on the requests the backend recorded.
 */
package com.qihoo360.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.api.ParamList;
import com.qihoo360.bang.entity.BangInfo;
import com.qihoo360.bang.entity.BangShopInfo;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.fetch.BangInfoRequest;
import com.qihoo360.bang.response.BangShopApi;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.response.UpdateChecker;
import com.qihoo360.bang.ui.CrashReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends BackendTestBase {

    @Test
    public void serviceInfoIsParsedCachedAndReadBack() throws Exception {
        // The listener fills this list, and the test thread waits on it with waitFor because the
        // Volley request completes asynchronously.
        final List<BangInfo> got = new ArrayList<BangInfo>();
        BangApplication.getRequestQueue().add(new BangInfoRequest(new Response.Listener<BangInfo>() {
            @Override
            public void onResponse(BangInfo info) {
                got.add(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error response throws rather than filling got, so the wait below never sees a
                // result from a failed request.
                throw new AssertionError(error);
            }
        }));
        TestSupport.waitFor(() -> !got.isEmpty());
        BangInfo info = got.get(0);
        assertEquals(2, info.getServiceInfos().size());
        assertEquals("换屏幕", info.getServiceInfos().get(0).getTitle());
        assertTrue(info.getServiceInfos().get(0).isLink());
        assertEquals("维修指南", info.getLinkInfos().get(0).getTitle());
        assertEquals("http://mobile-web.example/mapp/activity", info.getBannerInfo().getLinkUrl());

        // Writes the parsed object and reads it back. The fields checked here, the second service
        // title and the banner title, were not asserted above, so this shows the cache keeps more
        // than the fields read earlier.
        BangInfoRequest.writeCache(RuntimeEnvironment.getApplication(), info);
        BangInfo cached = BangInfoRequest.readCache(RuntimeEnvironment.getApplication());
        assertEquals("换电池", cached.getServiceInfos().get(1).getTitle());
        assertEquals("维修节", cached.getBannerInfo().getTitle());
    }

    @Test
    public void shopSearchIsReadIntoShopInfos() {
        // Sets the city and coordinates before the search; the shop's longitude below equals the
        // one set here, and its distance is asserted as 0.0.
        AppGlobals.location.setCity("北京");
        AppGlobals.location.setLatitude(39.98);
        AppGlobals.location.setLongitude(116.31);
        List<BangShopInfo> shops = new ArrayList<BangShopInfo>();
        BaseResult result = new BangShopApi().searchBangShops(shops, "手机维修", "换屏幕", "", -1, "");
        assertTrue(result.isSuccess());
        // Exactly one shop is expected from the backend's data, read into the list passed in.
        assertEquals(1, shops.size());
        BangShopInfo shop = shops.get(0);
        assertEquals("中关村手机维修", shop.getName());
        assertEquals("海淀区", shop.getDistrict());
        assertEquals(1, shop.getShopId());
        assertEquals(300, shop.getSale());
        assertEquals(116.31, shop.getLongti(), 1e-9);
        assertEquals(0.0, shop.getDistance(), 1e-9);
    }

    @Test
    public void updateInfoIsRead() throws Exception {
        UpdateInfo info = new UpdateInfo();
        // The first call must report a mandatory update. After the backend's version code is set
        // to 1, the same call with 1 reports none, so an equal version code is not an update.
        assertTrue(new UpdateChecker().checkUpdate(info, 1).isSuccess());
        assertTrue(info.isUpdated());
        assertTrue(info.isMustUpdated());
        assertEquals("2.0", info.getVersionName());
        assertEquals("http://update.example/apk/bang-2.0.apk", info.getNewApkUrl());

        backend.data().getJSONObject("update").put("versionCode", 1);
        UpdateInfo same = new UpdateInfo();
        new UpdateChecker().checkUpdate(same, 1);
        assertFalse(same.isUpdated());
    }

    @Test
    public void failedRequestsGiveTheNetworkError() {
        // With the backend stopped, the update check returns netError's code rather than throwing.
        backend.stop();
        assertEquals(BaseResult.netError.getErrCode(), new UpdateChecker().checkUpdate(new UpdateInfo(), 1).getErrCode());
    }

    @Test
    public void settingsAreSavedAndLoadedAgain() {
        // location is the AppConfig shared through AppGlobals; settings.save and settings.load
        // write and fill it.
        AppConfig config = AppGlobals.location;
        config.setFirstLaunch(false);
        config.setCity("上海");
        config.setDistrict("浦东新区");
        config.setSelectCity("北京");
        config.setLatitude(31.2);
        config.setIgnoreUpdateVerName("2.0");
        assertTrue(AppGlobals.settings.save());

        // Fields are overwritten after saving, so the checks after load prove the values came from
        // storage. District is left unchanged, so its check only shows that load keeps it.
        config.setFirstLaunch(true);
        config.setCity("");
        config.setSelectCity("");
        config.setLatitude(0);
        config.setIgnoreUpdateVerName("");
        assertTrue(AppGlobals.settings.load());
        assertFalse(config.isFirstLaunch());
        assertEquals("上海", config.getCity());
        assertEquals("浦东新区", config.getDistrict());
        assertEquals("北京", config.getSelectCity());
        assertEquals(31.2, config.getLatitude(), 1e-9);
        assertEquals("2.0", config.getIgnoreUpdateVerName());
    }

    @Test
    public void paramListIsPostedByHttpHelper() {
        ParamList params = new ParamList();
        // The value holds a space and an ampersand, and the backend must receive it unchanged,
        // which shows HttpHelper encodes values; putInt arrives as the string "3".
        params.put("feedback", "屏幕 & 电池");
        params.putInt("count", 3);
        String answer = new HttpHelper().post("http://app-api.example/tcb_app/feedback.php", params);
        assertTrue(new BaseResult(answer).isSuccess());
        Map<String, String> got = backend.received("/tcb_app/feedback.php").get(0);
        assertEquals("屏幕 & 电池", got.get("feedback"));
        assertEquals("3", got.get("count"));
    }

    @Test
    public void uncaughtExceptionSavesItsLogAndOpensTheReportScreen() throws Exception {
        // Calls the installed default handler directly, as a crash on this thread would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        // The handler must start CrashReportActivity, kill the process and leave exactly one log
        // file under files/crash.
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);

        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        screen.findViewById(R.id.btn_send_crash).performClick();
        // Waits for a request carrying a "log" field and then for the log file to be deleted; logs
        // still holds the File listed before sending.
        TestSupport.waitFor(() -> !backend.received("/sns/mobile_url_solution.html").isEmpty()
                && backend.received("/sns/mobile_url_solution.html").stream().anyMatch(p -> p.containsKey("log")));
        TestSupport.waitFor(() -> !logs[0].exists());
        assertTrue(screen.isFinishing());

        // Clears the kill record so the check after cancel proves that cancel itself kills the
        // process.
        ShadowProcess.clearKilledProcesses();
        CrashReportActivity again = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
