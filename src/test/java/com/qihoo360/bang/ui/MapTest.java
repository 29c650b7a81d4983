/*
 * Tests MapMarkerActivity, which takes a JSON list of engineers from an intent extra and shows it
 * on the map view. The tests read the map's markers, camera and my-location layer. They call the
 * activity's marker, map and info-window listeners directly. They also advance the looper clock to
 * drive the location updates set through the amap.location property. resetState before each test
 * clears any fix that an earlier test left behind.
 */
package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.qihoo360.bang.R;
import com.qihoo360.bang.TestSupport;
import com.qihoo360.bang.entity.EngineerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * There are three engineers, but one sits at 0,0, and only two markers are expected, so a zero
     * position is left off the map.
     */
    private static final String ENGINEERS = "{\"errCode\":0,\"enginnerList\":["
            + "{\"name\":\"王师傅\",\"lat\":39.90,\"lng\":116.30,\"star\":4.5,\"cat\":\"手机\","
            + "\"detailUrl\":\"http://mobile-web.example/expert/detail?qid=e1\",\"headUrl\":\"http://img.example/e1.png\"},"
            + "{\"name\":\"无位置\",\"lat\":0,\"lng\":0},"
            + "{\"name\":\"李师傅\",\"lat\":40.00,\"lng\":116.50,\"star\":3,\"cat\":\"电脑\"}]}";

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    /**
     * The helper returns the controller rather than the activity, so a test can still reach it
     * after setup.
     */
    private static ActivityController<MapMarkerActivity> open(String data) {
        return Robolectric.buildActivity(MapMarkerActivity.class,
                new Intent().putExtra(MapMarkerActivity.dataExtraKey, data)).setup();
    }

    private static AMap mapOf(MapMarkerActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    @Test
    public void placedEngineersBecomeMarkersAndTheCameraFitsThem() {
        MapMarkerActivity map = open(ENGINEERS).get();
        ShadowLooper.idleMainLooper();
        AMap aMap = mapOf(map);
        assertEquals(2, aMap.getMapScreenMarkers().size());
        Marker first = aMap.getMapScreenMarkers().get(0);
        assertEquals("王师傅", ((EngineerInfo) first.getObject()).getName());
        // The camera centres on the midpoint of the two placed engineers: (39.90 + 40.00) / 2 =
        // 39.95 and (116.30 + 116.50) / 2 = 116.40.
        assertEquals(39.95, aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(116.40, aMap.getCameraPosition().target.longitude, 1e-9);
        float zoom = aMap.getCameraPosition().zoom;

        // The click handler returns false and recentres the camera on the marker while keeping the
        // zoom.
        assertFalse(map.onMarkerClick(first));
        assertEquals(39.90, aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(zoom, aMap.getCameraPosition().zoom, 1e-6);

        // The info window shows the name, category and star rating of the engineer attached to the
        // marker.
        first.showInfoWindow();
        assertEquals("王师傅", ((TextView) first.getInfoWindow().findViewById(R.id.title)).getText().toString());
        assertEquals("手机", ((TextView) first.getInfoWindow().findViewById(R.id.snippet)).getText().toString());
        assertEquals(4.5f, ((RatingBar) first.getInfoWindow().findViewById(R.id.rating_bar)).getRating(), 1e-6);
        // A tap on the map closes the open info window, and null is enough for the tapped
        // position.
        map.onMapClick(null);
        assertFalse(first.isInfoWindowShown());

        // Tapping the info window opens the engineer's detail URL with the title bar hidden.
        map.onInfoWindowClick(first);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://mobile-web.example/expert/detail?qid=e1", detail.getStringExtra("moreUrl"));
        assertTrue(detail.getBooleanExtra("web_activity_hide_title", false));
    }

    /** Tells a close of the whole task from a plain finish, which Robolectric shows alike. */
    public static class TaskMap extends MapMarkerActivity {
        /**
         * Set only inside the override. The super call keeps the normal finishing behaviour.
         */
        boolean taskClosed;

        @Override
        public void finishAffinity() {
            taskClosed = true;
            super.finishAffinity();
        }
    }

    @Test
    public void backClosesOnlyTheMap() {
        TaskMap map = Robolectric.buildActivity(TaskMap.class,
                new Intent().putExtra(MapMarkerActivity.dataExtraKey, ENGINEERS)).setup().get();
        // The back button must finish this activity without calling finishAffinity.
        map.findViewById(R.id.btn_back).performClick();
        assertTrue(map.isFinishing());
        assertFalse(map.taskClosed);
    }

    @Test
    public void fixesReachTheLocationLayerFirstAtOnceThenHourly() {
        // The first fix reaches the location layer right after setup, with no clock advance.
        System.setProperty("amap.location", "39.95,116.35,北京,海淀区");
        ActivityController<MapMarkerActivity> controller = open(ENGINEERS);
        ShadowLooper.idleMainLooper();
        AMap aMap = mapOf(controller.get());
        assertEquals(39.95, aMap.getMyLocation().getLatitude(), 1e-9);

        System.setProperty("amap.location", "31.23,121.47,上海,黄浦区");
        // After 30 minutes the new fix is still not shown; after 61 minutes in all it is. This
        // fits an update period above 30 and up to 61 minutes.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertEquals(39.95, aMap.getMyLocation().getLatitude(), 1e-9);
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        assertEquals(31.23, aMap.getMyLocation().getLatitude(), 1e-9);

        // After deactivate, a further 61 minutes bring no update, so deactivate stops the periodic
        // fixes.
        controller.get().deactivate();
        System.setProperty("amap.location", "22.54,114.06,深圳,福田区");
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        assertEquals(31.23, aMap.getMyLocation().getLatitude(), 1e-9);
    }

    @Test
    public void aFailedResultOrBadJsonLeavesTheMapEmpty() {
        // A nonzero errCode keeps even a placed engineer off the map. Data that cannot be parsed
        // gives no markers, and that activity has no my-location fix either.
        MapMarkerActivity failed = open("{\"errCode\":1001,\"enginnerList\":[{\"name\":\"x\",\"lat\":1,\"lng\":1}]}").get();
        MapMarkerActivity bad = open("{not json").get();
        ShadowLooper.idleMainLooper();
        assertTrue(mapOf(failed).getMapScreenMarkers().isEmpty());
        assertTrue(mapOf(bad).getMapScreenMarkers().isEmpty());
        assertNull(mapOf(bad).getMyLocation());
    }
}
