/*
 * Covers the screens outside the home feed: the splash, the guide pager, the licence page, and the
 * tabbed main screen. It also checks that each listed activity sets up a layout. Each test resets
 * the stored state and reads the results from the shadow application (started activities, services
 * and broadcasts) and from toasts. The splash test installs a SecurityManager that turns
 * System.exit into an exception. The JVM then lives on, so the test can assert what the splash did
 * before exiting.
 */
package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.BangApplication;
import com.qihoo360.bang.BangService;
import com.qihoo360.bang.R;
import com.qihoo360.bang.RealTabHost;
import com.qihoo360.bang.TestSupport;
import com.qihoo360.bang.view.GuideViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private BangApplication app;

    @Before
    public void setUp() {
        TestSupport.resetState();
        app = (BangApplication) RuntimeEnvironment.getApplication();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("removal")
    @Test
    public void unsignedSplashWarnsAndEndsTheProcessAfterChoosingTheGuide() {
        // For an unsigned build, the splash shows the tamper warning as a toast straight away.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("系统检查您安装的应用可能被篡改，建议到官网下载正式版本使用。", ShadowToast.getTextOfLatestToast());
        SecurityManager previous = System.getSecurityManager();
        // The replacement allows every permission check, and turns an exit into a
        // SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Two seconds of looper time run the splash's delayed step. That step must end the
            // process with status 0, or the test fails.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            throw new AssertionError("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even on failure, so later code is not left with
            // exits blocked.
            System.setSecurityManager(previous);
        }
        // Before exiting, the splash started the guide, cleared the first-launch flag, wrote the
        // settings file and broadcast a home-shortcut install.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppGlobals.location.isFirstLaunch());
        assertTrue(TestSupport.SETTINGS.exists());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void laterLaunchGoesToTheMainScreen() {
        AppGlobals.location.setFirstLaunch(false);
        // Only create runs. SplashRunnable is then invoked directly instead of being left to the
        // looper.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        new SplashRunnable(splash).run();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guidePagesMoveTheDotsAndTheLastOneLeavesForTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GuideViewPager pager = (GuideViewPager) guide.findViewById(R.id.vPager);
        View next = guide.findViewById(R.id.btn_guide_next);
        assertEquals(View.INVISIBLE, next.getVisibility());
        View firstDot = guide.findViewById(R.id.iv_tab_left);
        View lastDot = guide.findViewById(R.id.iv_tab_mid2);
        // The first dot's drawable state marks the selected page. Comparing constant states shows
        // which dot currently carries it.
        Object selected = firstDot.getBackground().getConstantState();

        // On the last of the three pages, the selected look moves to the last dot and the next
        // button appears.
        pager.setCurrentItem(2);
        assertEquals(selected, lastDot.getBackground().getConstantState());
        assertFalse(selected.equals(firstDot.getBackground().getConstantState()));
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The guide passes isFirstLaunch to the main screen and saves the settings before
        // finishing.
        assertTrue(main.getBooleanExtra("isFirstLaunch", false));
        assertTrue(TestSupport.SETTINGS.exists());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void swipingPastTheLastGuidePageOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GuideViewPager pager = (GuideViewPager) guide.findViewById(R.id.vPager);
        // Dragging right by 50 on the first page starts nothing. Dragging left by 150 on the last
        // page opens the main screen.
        swipe(pager, 200, 250);
        assertEquals(null, nextStarted());
        pager.setCurrentItem(2);
        swipe(pager, 250, 100);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The gesture is a down, a move to the midpoint and an up, spaced 50 ms apart at a fixed y of
     * 100.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void licenceLinkOpensTheLicencePage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
        // The licence link sits on the last page, which setCurrentItem(2) has just reached.
        guide.findViewById(R.id.tv_user_license).performClick();
        Intent licence = nextStarted();
        // With userGuide 1, UserExpActivity loads the bundled licence page into its web view.
        assertEquals(1, licence.getIntExtra("userGuide", 0));
        UserExpActivity page = Robolectric.buildActivity(UserExpActivity.class, licence).setup().get();
        assertEquals("file:///android_asset/user_license.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.detail_url_web)).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * The config swaps in the project's own shadows for TabHost and TabSpec. Tab and pager then
     * stay in step both ways: tapping tab 2 moves the pager, and paging to 1 selects tab 1 and
     * deselects tab 2.
     */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void mainScreenHasThreeTabsSwitchedByTapAndSwipeAndStartsTheService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // Starting the main screen also starts BangService.
        assertEquals(BangService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(tabs.getTabWidget().getChildTabViewAt(1).isSelected());
        assertFalse(tabs.getTabWidget().getChildTabViewAt(2).isSelected());
    }

    @Test
    public void everyScreenStartsFromTheIntentItReads() throws Exception {
        // One intent with a moreUrl extra is used to start every screen in the list.
        Intent web = new Intent().putExtra("moreUrl", "http://mobile-web.example/mapp");
        Class<?>[] screens = {SplashActivity.class, GuideActivity.class, MainActivity.class, UserExpActivity.class,
                CitySelectActivity.class, WebSearchMoreActivity.class, LoginActivity.class, NavigationActivity.class,
                BangShopActivity.class, SettingActivity.class, AboutActivity.class, FeedBackActivity.class,
                MapMarkerActivity.class, CrashReportActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), web).setup().get();
            // Each screen must have a content view with at least one child, meaning its layout was
            // set. The simple name labels any failure.
            assertNotNull(screen.getSimpleName(), activity.getWindow().getDecorView().findViewById(android.R.id.content));
            assertTrue(screen.getSimpleName(),
                    ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
