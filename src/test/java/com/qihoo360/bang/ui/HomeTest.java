/*
 * Drives MainActivity and CitySelectActivity against the in-process backend, reached through the
 * inherited fields app and backend, and against the settings held in AppGlobals. Each test starts
 * an activity, then pumps the main looper with TestSupport.waitFor or idleMainLooper until network
 * answers have been applied. It then reads views, started intents, toasts and dialogs. Tests steer
 * what the app receives by stopping or restarting the backend, or by editing its canned data. They
 * put a location fix, given as latitude, longitude, city and district, into the amap.location
 * property.
 */
package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.BackendTestBase;
import com.qihoo360.bang.R;
import com.qihoo360.bang.TestSupport;
import com.qihoo360.bang.entity.BangInfo;
import com.qihoo360.bang.entity.BangServiceInfo;
import com.qihoo360.bang.entity.CityDetail;
import com.qihoo360.bang.fetch.BangInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTestBase {

    private MainActivity startMain() {
        // setup runs the activity through create, start and resume. Work posted back from the
        // background still needs the looper pumped afterwards.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int count(Activity activity, int grid) {
        // The adapter's item count is how the tests measure how many services a grid shows.
        return ((GridView) activity.findViewById(grid)).getAdapter().getCount();
    }

    private Intent nextStarted() {
        // Each call pops the oldest activity intent that the application has started and no test
        // has read yet. It returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cityListComesFromTheNetworkAndLaterFromTheCache() throws Exception {
        startMain();
        // Waiting for four cities means the fetched list has reached the global settings.
        TestSupport.waitFor(() -> AppGlobals.location.getCityList().size() == 4);
        assertEquals("安庆", AppGlobals.location.getCityList().get(0).getName());

        // The server is stopped and resetState empties the stored city list. A fresh start then
        // has four cities without waiting, so the list must come from a cache that resetState
        // leaves in place.
        backend.stop();
        TestSupport.resetState();
        startMain();
        assertEquals(4, AppGlobals.location.getCityList().size());
    }

    @Test
    public void onlyAMandatoryNewerVersionShowsTheUpdateDialog() throws Exception {
        startMain();
        // With the backend's default update answer, the first start brings up the update dialog,
        // and the test checks its title.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("联网升级", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        ShadowAlertDialog.reset();
        // Turning mustUpdate off in the canned data makes the second start's update check get a
        // non-mandatory answer.
        backend.data().getJSONObject("update").put("mustUpdate", false);
        startMain();
        // The test waits for the second update request, then one more second of looper time, then
        // a final pump. Only then is a missing dialog meaningful; before that, null could just
        // mean the answer had not yet been handled.
        TestSupport.waitFor(() -> backend.received("/tcbapp/update/update.php").size() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void twoBacksWithinTwoSecondsLeave() {
        MainActivity main = startMain();
        // The same down event is sent twice with no clock advance. The second press therefore
        // falls inside the two-second window and finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void freshServiceInfoIsShownAndItsEntriesOpenTheirPages() throws Exception {
        MainActivity main = startMain();
        // Two services from the backend mean the fresh info has replaced the loading view.
        TestSupport.waitFor(() -> count(main, R.id.gv_services) == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loading_container).getVisibility());

        GridView services = (GridView) main.findViewById(R.id.gv_services);
        // getView with a null convertView builds the first cell, and performClick runs its
        // listener as a tap would.
        services.getAdapter().getView(0, null, services).performClick();
        Intent link = nextStarted();
        assertEquals("http://mobile-web.example/mapp/service?id=1", link.getStringExtra("moreUrl"));
        // A service page keeps its title bar and hides the bottom navigation. The banner below is
        // the opposite case for the title.
        assertFalse(link.hasExtra("web_activity_hide_title"));
        assertTrue(link.getBooleanExtra("web_activity_hide_bottom_nav", false));

        main.findViewById(R.id.banner).performClick();
        Intent banner = nextStarted();
        assertEquals("http://mobile-web.example/mapp/activity", banner.getStringExtra("moreUrl"));
        assertEquals("维修节", banner.getStringExtra("web_activity_title"));
        assertTrue(banner.getBooleanExtra("web_activity_hide_title", false));

        // The search icon opens the search activity with a query URL. Only the URL's prefix is
        // fixed by this test.
        main.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted();
        assertTrue(search.getStringExtra("moreUrl").startsWith("http://mobile-web.example/expert/pre_search?query="));
        assertEquals(WebSearchMoreActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void cachedServiceInfoStaysWhenTheServerFails() throws Exception {
        BangInfo cached = new BangInfo();
        BangServiceInfo service = new BangServiceInfo();
        service.setTitle("旧服务");
        cached.getServiceInfos().add(service);
        // The test writes a one-service cache before the activity exists, so the first load can
        // show it right away.
        BangInfoRequest.writeCache(app, cached);
        backend.stop();

        MainActivity main = startMain();
        // The cached service is counted with no looper pumping, so it must be shown during setup.
        assertEquals(1, count(main, R.id.gv_services));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_container).getVisibility());
        // The failed refresh then reports a connection error as a toast, while the main container
        // stays visible with the cached data.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error_network_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_container).getVisibility());
    }

    @Test
    public void withoutCacheOrServerTheNoNetworkViewRetriesOnTap() throws Exception {
        backend.stop();
        MainActivity main = startMain();
        View noNetwork = main.findViewById(R.id.no_network_container);
        // With neither a cache nor a server, the no-network view takes the place of the main
        // container.
        TestSupport.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.main_container).getVisibility());

        // The server is restarted and the field is reassigned to the new instance. Tapping the
        // no-network view then makes the screen load again and show the two services.
        backend = BackendServer.start();
        noNetwork.performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        assertEquals(2, count(main, R.id.gv_services));
    }

    @Test
    public void expertsFollowTheCityOfTheLocationFix() throws Exception {
        // The fix is written as latitude, longitude, city and district.
        System.setProperty("amap.location", "39.95,116.35,北京,海淀区");
        MainActivity main = startMain();
        ListView experts = (ListView) main.findViewById(R.id.lv_expert);
        // The city list has to arrive first. Five seconds of looper time then let delayed location
        // work run before the test waits for two experts.
        TestSupport.waitFor(() -> AppGlobals.location.getCityList().size() == 4);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_interest_expert).getVisibility());
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // getView builds row 0 so its name label can be read.
        TextView nearest = (TextView) experts.getAdapter().getView(0, null, experts).findViewById(R.id.tv_name);
        assertEquals("王师傅", nearest.getText().toString());

        // A fix in another city cuts the expert list to one entry and reloads the nearby page with
        // a city_code parameter.
        System.setProperty("amap.location", "31.23,121.47,上海,黄浦区");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> experts.getAdapter().getCount() == 1);
        android.webkit.WebView page = (android.webkit.WebView) main.findViewById(R.id.wv_server_session);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("city_code=101020100"));

        // A third fix empties the expert section, so both the list and its heading end up hidden.
        System.setProperty("amap.location", "22.54,114.06,深圳,福田区");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> experts.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_interest_expert).getVisibility());
    }

    @Test
    public void connectivityBroadcastReloadsTheNearbyPage() {
        MainActivity main = startMain();
        android.webkit.WebView page = (android.webkit.WebView) main.findViewById(R.id.wv_server_session);
        // Loading a blank page first means a nearby-page URL afterwards can only come from a load
        // that the broadcast triggered.
        page.loadUrl("about:blank");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://mobile-web.example/mapp/iframe/?lat="));
    }

    @Test
    public void aPickedCityIsSavedReturnedAndShownOnHome() throws Exception {
        MainActivity main = startMain();
        TestSupport.waitFor(() -> AppGlobals.location.getCityList().size() == 4);
        main.findViewById(R.id.ll_city_select).performClick();
        // The picker is started for a result. Its intent is kept both to build the picker and to
        // deliver the result back to MainActivity.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;

        // Setting the current city before the picker starts is what the direct-city view shows.
        AppGlobals.location.setCity("北京");
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.allcitylist);
        // The adapter mixes letter headers with city names. Header A is at 0 with its cities after
        // it, and header S is at 4.
        assertEquals("A", list.getAdapter().getItem(0));
        assertEquals("安庆", list.getAdapter().getItem(1));
        assertEquals("S", list.getAdapter().getItem(4));
        assertEquals("北京", ((TextView) cities.findViewById(R.id.directcityview)).getText().toString());

        // Touching S on the index bar selects the position of the S header.
        cities.onTouchingLetterChanged("S");
        assertEquals(4, list.getSelectedItemPosition());
        // Position 5, the first city under S, is clicked. That city becomes the current one, the
        // picker returns RESULT_OK, and it finishes.
        list.performItemClick(null, 5, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());
        assertEquals("上海", AppGlobals.location.getCity());

        // The test clears the city in memory and reloads the settings, and the city comes back.
        // This shows the pick was saved to storage, not only set in memory.
        AppGlobals.location.setCity("");
        AppGlobals.settings.load();
        assertEquals("上海", AppGlobals.location.getCity());
        // Delivering the picker's result to MainActivity updates its city label.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void eachLetterHeadsItsCitiesOnceWhateverStringsHoldIt() {
        // Orders parsed by Gson arrive as separate string objects, so the letters must be grouped
        // by content. Three cities plus one header each for A and S make five rows, with S's
        // header at 3 after the two A cities.
        List<CityDetail> cities = new Gson().fromJson("[{\"name\":\"安庆\",\"order\":\"A\"},"
                + "{\"name\":\"安顺\",\"order\":\"A\"},{\"name\":\"上海\",\"order\":\"S\"}]",
                new TypeToken<List<CityDetail>>() { }.getType());
        AppGlobals.location.setCityList(cities);
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = (ListView) select.findViewById(R.id.allcitylist);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("A", list.getAdapter().getItem(0));
        select.onTouchingLetterChanged("S");
        assertEquals(3, list.getSelectedItemPosition());
    }
}
