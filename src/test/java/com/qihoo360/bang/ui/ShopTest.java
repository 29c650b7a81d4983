/*
 * Robolectric tests for the shop list screen and the navigation screen, run against the backend
 * inherited from BackendTestBase, with a fixed city, district and coordinates set in setUp.
 * openShops builds the list screen and waits until the backend has a select request and the
 * loading dialog has closed. pick drives the dropdown menus by calling list click listeners
 * directly, then waits for a new select request. names reads the adapter's shop names in order so
 * the tests can compare them as one string. The tests cover menu filtering, sorting without a
 * reload, empty and failed answers, activity headers and the navigation screen's buttons and
 * back-press exit.
 */
package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.BackendTestBase;
import com.qihoo360.bang.R;
import com.qihoo360.bang.TestSupport;
import com.qihoo360.bang.entity.BangShopInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // The expected location line and the district label on the navigation screen follow from
        // these values.
        AppGlobals.location.setCity("北京");
        AppGlobals.location.setDistrict("海淀区");
        AppGlobals.location.setLatitude(39.985);
        AppGlobals.location.setLongitude(116.33);
    }

    private BangShopActivity openShops(Intent intent) throws Exception {
        BangShopActivity shops = Robolectric.buildActivity(BangShopActivity.class, intent).setup().get();
        // At least one select request together with a closed loading dialog means the first load
        // has finished, whether it filled the list or showed a hint.
        TestSupport.waitFor(() -> backend.received("/tcb_app/select.php").size() >= 1 && !shops.loadingDialog.isShowing());
        return shops;
    }

    private static List<String> names(BangShopActivity shops) {
        List<String> names = new ArrayList<String>();
        for (BangShopInfo shop : shops.shopAdapter.getItems()) {
            names.add(shop.getName());
        }
        return names;
    }

    /** Opens a menu and picks a row of its main list, then of its sub list when one is given. */
    private void pick(BangShopActivity shops, int menu, int main, int sub) throws Exception {
        // Counting the requests before the click lets the wait detect the one request this pick
        // causes.
        int requests = backend.received("/tcb_app/select.php").size();
        shops.findViewById(menu).performClick();
        tap((ListView) shops.menuDialog.findViewById(R.id.lv_tc_mainlist), main);
        // A negative sub index picks a main row only, for menus or rows without a sub list.
        if (sub >= 0) {
            tap((ListView) shops.menuDialog.findViewById(R.id.lv_tc_sublist), sub);
        }
        // The sort menu sends no request, as the sort test shows, so waiting for one here would
        // never succeed.
        if (menu != R.id.ll_tc_menu3) {
            TestSupport.waitFor(() -> backend.received("/tcb_app/select.php").size() > requests
                    && !shops.loadingDialog.isShowing());
        }
    }

    private static void tap(ListView list, int position) {
        // Calling the listener directly, with a view from the adapter and the position reused as
        // id, avoids needing a laid-out list to click.
        list.getOnItemClickListener().onItemClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void menusComeFromTheNavigationAnswerAndFilterTheShops() throws Exception {
        BangShopActivity shops = openShops(new Intent());
        // The menu lists are only filled once dataLoaded is set, which can come after the loading
        // dialog closes.
        TestSupport.waitFor(() -> shops.dataLoaded);
        assertEquals("[全部, 手机维修, 电脑维修]", shops.mainItems.toString());
        assertEquals("[附近, 全城, 海淀区, 朝阳区]", shops.cityItems.toString());
        assertEquals("[3千米, 5千米, 10千米]", shops.citySubItems.get(0).toString());
        assertEquals("[中关村手机维修, 五道口快修]", names(shops).toString());

        // Main row 1, sub row 2 renames the first menu to that sub item and narrows the list to
        // one shop.
        pick(shops, R.id.ll_tc_menu1, 1, 2);
        assertEquals("换电池", ((TextView) shops.findViewById(R.id.tv_tc_menu1)).getText().toString());
        assertEquals("[五道口快修]", names(shops).toString());

        // Resetting the first menu to row 0 first keeps the area filters below from also being
        // narrowed by the earlier pick.
        pick(shops, R.id.ll_tc_menu1, 0, -1);
        pick(shops, R.id.ll_tc_menu2, 1, -1);
        assertEquals(3, names(shops).size());
        // Area row 0 with sub row 2 gives the same two shops as the first load, while area row 1
        // gave all three.
        pick(shops, R.id.ll_tc_menu2, 0, 2);
        assertEquals("[中关村手机维修, 五道口快修]", names(shops).toString());
        pick(shops, R.id.ll_tc_menu2, 3, -1);
        assertEquals("[国贸电脑医生]", names(shops).toString());
    }

    @Test
    public void sortMenuReordersWithoutAReload() throws Exception {
        BangShopActivity shops = openShops(new Intent());
        TestSupport.waitFor(() -> shops.dataLoaded);
        int requests = backend.received("/tcb_app/select.php").size();
        // The four sort rows alternate between the two orders of the same two shops.
        String[] orders = {"[五道口快修, 中关村手机维修]", "[中关村手机维修, 五道口快修]", "[五道口快修, 中关村手机维修]",
                "[中关村手机维修, 五道口快修]"};
        for (int sort = 0; sort < 4; sort++) {
            pick(shops, R.id.ll_tc_menu3, sort, -1);
            assertEquals(orders[sort], names(shops).toString());
        }
        // An unchanged request count proves that all four sorts reordered the loaded list in
        // place.
        assertEquals(requests, backend.received("/tcb_app/select.php").size());
    }

    @Test
    public void anEmptyAnswerShowsTheQueryAndAnActivityShowsItsHeader() throws Exception {
        // An empty answer for a user query shows the empty hint with the query text.
        BangShopActivity shops = openShops(new Intent().putExtra("userQuery", "电脑维修"));
        assertEquals(View.VISIBLE, shops.nullLoadHint.getVisibility());
        assertEquals("电脑维修", shops.nullLoadQuery.getText().toString());

        BangShopActivity offer = openShops(new Intent().putExtra("activityKey", "以旧换新"));
        assertEquals("[中关村手机维修]", names(offer).toString());
        assertEquals(View.VISIBLE, offer.shopListView.findViewById(R.id.header_container).getVisibility());
        assertEquals("\"以旧换新\"", ((TextView) offer.shopListView.findViewById(R.id.text)).getText().toString());
        // The location line is only checked after advancing the main looper by one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("您的位置是：北京海淀区", offer.locationText.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheReloadHintWhoseButtonLoadsAgain() throws Exception {
        // Stopping the server before the screen is built makes the first load fail, showing the
        // reload hint and hiding the list.
        backend.stop();
        BangShopActivity shops = Robolectric.buildActivity(BangShopActivity.class).setup().get();
        TestSupport.waitFor(() -> shops.reloadHint.getVisibility() == View.VISIBLE && !shops.loadingDialog.isShowing());
        assertEquals(View.GONE, shops.shopListView.getVisibility());

        backend = BackendServer.start();
        shops.findViewById(R.id.btn_shoplist_reload).performClick();
        TestSupport.waitFor(() -> shops.dataLoaded && shops.shopListView.getVisibility() == View.VISIBLE);
        // Both shops are waited for separately after the list becomes visible.
        TestSupport.waitFor(() -> names(shops).size() == 2);
        assertEquals(View.GONE, shops.reloadHint.getVisibility());
    }

    @Test
    public void navigationShowsPromotionsAndOpensTheShopSearches() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ViewPager pager = (ViewPager) nav.findViewById(R.id.viewPager);
        TestSupport.waitFor(() -> pager.getVisibility() == View.VISIBLE);
        // Two indicator children are expected alongside the promotion pages, with the default
        // image hidden.
        assertEquals(2, ((LinearLayout) nav.findViewById(R.id.indicator_container)).getChildCount());
        assertEquals(View.GONE, nav.findViewById(R.id.default_image).getVisibility());
        pager.getChildAt(0).performClick();
        assertEquals("以旧换新", shadowOf(app).getNextStartedActivity().getStringExtra("activityKey"));

        nav.findViewById(R.id.mobile_query_container).performClick();
        assertEquals("手机维修", shadowOf(app).getNextStartedActivity().getStringExtra("userQuery"));
        nav.findViewById(R.id.computer_query_container).performClick();
        assertEquals("电脑维修", shadowOf(app).getNextStartedActivity().getStringExtra("userQuery"));
        nav.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        nav.findViewById(R.id.city_select).performClick();
        assertEquals(CitySelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("海淀区", ((TextView) nav.findViewById(R.id.city)).getText().toString());

        // The back presses start only after an alert dialog has appeared.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast; the second, below, finishes the
        // screen.
        nav.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(nav.isFinishing());
        nav.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(nav.isFinishing());
    }
}
