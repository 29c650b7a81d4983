package com.qihoo360.bang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.bang.Account;
import com.qihoo360.bang.BangApplication;
import com.qihoo360.bang.JavaScriptBridge;
import com.qihoo360.bang.R;
import com.qihoo360.bang.TestSupport;
import com.qihoo360.bang.view.WebViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private BangApplication app;

    @Before
    public void setUp() {
        TestSupport.resetState();
        app = (BangApplication) RuntimeEnvironment.getApplication();
    }

    private static WebView webOf(View wrapper) {
        return ((WebViewWrapper) wrapper).getWebView();
    }

    private WebSearchMoreActivity open(Intent intent) {
        return Robolectric.buildActivity(WebSearchMoreActivity.class, intent).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tabsLoadTheirPagesWithTheBridgeAndBackWalksTheirHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
        String mid = com.qihoo360.bang.AppGlobals.location.getUniqueId();
        String[] pages = {"http://mobile-web.example/yuyue/?mid=" + mid + "&from=app",
                "http://mobile-web.example/mapp?mid=" + mid + "&from=app"};
        for (int tab = 1; tab <= 2; tab++) {
            pager.setCurrentItem(tab);
            View wrapper = ((android.view.ViewGroup) pager.getChildAt(tab)).findViewById(R.id.wv_web);
            WebView web = webOf(wrapper);
            assertEquals(pages[tab - 1], shadowOf(web).getLastLoadedUrl());
            assertTrue(shadowOf(web).getJavascriptInterface("myApp") instanceof JavaScriptBridge);
            assertEquals(View.GONE, wrapper.findViewById(R.id.rl_title).getVisibility());
            assertEquals(View.GONE, wrapper.findViewById(R.id.rl_bottom_nav).getVisibility());

            shadowOf(web).setCanGoBack(true);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(main.isFinishing());
            shadowOf(web).setCanGoBack(false);
        }
    }

    @Test
    public void titleAndBarsFollowTheUrlAndTheExtras() {
        WebSearchMoreActivity shop = open(new Intent().putExtra("moreUrl", "http://m.shop.example/shop?shopid=1"));
        assertEquals(app.getString(R.string.shop_info),
                ((android.widget.TextView) shop.findViewById(R.id.tv_link_title)).getText().toString());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.btn_back).getVisibility());

        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/wenda?q=1")
                .putExtra("web_activity_title", "维修节").putExtra("web_activity_hide_title", true)
                .putExtra("web_activity_hide_bottom_nav", true).putExtra("show_back_btn", true));
        assertEquals("维修节", ((android.widget.TextView) page.findViewById(R.id.tv_link_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_bottom_nav).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_back).getVisibility());
        assertFalse(webOf(page.findViewById(R.id.wv_web)).getSettings().getSavePassword());
        assertTrue(shadowOf(webOf(page.findViewById(R.id.wv_web))).getJavascriptInterface("myApp")
                instanceof JavaScriptBridge);
    }

    @Test
    public void expertDetailOpensANewScreenAndANotificationPageGoesBackToMain() {
        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/push/1")
                .putExtra("from_notification", true));
        WebView web = webOf(page.findViewById(R.id.wv_web));
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.shop.example/expert/detail?qid=e1"));
        Intent detail = nextStarted();
        assertEquals("http://m.shop.example/expert/detail?qid=e1", detail.getStringExtra("moreUrl"));
        assertTrue(detail.getBooleanExtra("web_activity_hide_title", false));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://mobile-web.example/other"));

        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void navButtonsFollowTheHistoryAndAFailedLoadShowsTheRetryView() {
        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/mapp"));
        WebView web = webOf(page.findViewById(R.id.wv_web));
        ShadowWebView shadow = shadowOf(web);
        View back = page.findViewById(R.id.btn_web_search_more_back);
        shadow.setCanGoBack(true);
        shadow.getWebViewClient().onPageFinished(web, "http://mobile-web.example/mapp");
        assertEquals(shadowOf(app.getDrawable(R.drawable.btn_web_back)).getCreatedFromResId(),
                shadowOf(back.getBackground()).getCreatedFromResId());
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        page.findViewById(R.id.btn_web_search_more_forward).performClick();
        assertEquals(0, shadow.getGoForwardInvocations());
        page.findViewById(R.id.btn_web_search_more_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        shadow.getWebViewClient().onReceivedError(web, -2, "failed", "http://mobile-web.example/mapp");
        View error = page.findViewById(R.id.fl_network_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        error.performClick();
        assertEquals(2, shadow.getReloadInvocations());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void shareCallsThePageScriptAndTheBridgeSharesIt() {
        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/a'b")
                .putExtra("web_activity_title", "it's"));
        WebView web = webOf(page.findViewById(R.id.wv_web));
        page.findViewById(R.id.btn_detail_share).performClick();
        assertEquals("javascript:myApp.share('it\\u0027s','http\\u003a\\u002f\\u002fmobile\\u002dweb\\u002eexample"
                + "\\u002fa\\u0027b','null','http\\u003a\\u002f\\u002fmobile\\u002dweb\\u002eexample\\u002fa\\u0027b')",
                shadowOf(web).getLastLoadedUrl());

        ((JavaScriptBridge) shadowOf(web).getJavascriptInterface("myApp"))
                .share("维修节", "http://x.example/", "null", "快来看");
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("快来看 http://x.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void specialLinksDialNavigateShowPlacesAndDownload() {
        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/shop"));
        WebView web = webOf(page.findViewById(R.id.wv_web));
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:01062000001"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01062000001", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "map:39.98%3B116.31%3B%E4%B8%AD%E5%85%B3%E6%9D%91"));
        Intent navigation = nextStarted();
        assertTrue(navigation.getStringExtra("moreUrl").contains("dest=116.31,39.98&destName=%E4%B8%AD%E5%85%B3%E6%9D%91&"));

        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:01062000001"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://mo.amap.com/?q=北纬,东经&name=店&shopAddr=中关村&x=1"));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://mo.amap.com/?q=39.98,116.31&name=店&shopAddr=中关村&x=1"));
        assertEquals("使用该功能请先安装手机地图", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:39.98,116.31?q=39.98,116.31(中关村)")),
                new android.content.pm.ResolveInfo());
        client.shouldOverrideUrlLoading(web, "http://mo.amap.com/?q=39.98,116.31&name=店&shopAddr=中关村&x=1");
        assertEquals("geo:39.98,116.31?q=39.98,116.31(中关村)", nextStarted().getDataString());

        shadowOf(app).checkActivities(false);
        shadowOf(web).getDownloadListener().onDownloadStart("http://x.example/a.apk", "", "", "", 1);
        assertEquals("http://x.example/a.apk", nextStarted().getDataString());
    }

    @Test
    public void closeWinGoesBackAndAResultReloadsThePage() {
        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/mapp"));
        WebView web = webOf(page.findViewById(R.id.wv_web));
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(web).getJavascriptInterface("myApp");
        bridge.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        bridge.closeWin();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLoginReachesTheShowingPage() {
        WebSearchMoreActivity page = open(new Intent().putExtra("moreUrl",
                "http://service.example/mapp/login?destUrl=http%3A%2F%2Fmobile-web.example%2Fyuyue%2F"));
        WebView web = webOf(page.findViewById(R.id.wv_web));
        Account.getInstance().savePhoneNumber("13800000000");
        ShadowLooper.idleMainLooper();
        assertTrue(Account.getInstance().isLoggedIn());
        assertEquals("http://mobile-web.example/yuyue/", shadowOf(web).getLastLoadedUrl());

        WebSearchMoreActivity other = open(new Intent().putExtra("moreUrl", "http://mobile-web.example/mapp"));
        WebView otherWeb = webOf(other.findViewById(R.id.wv_web));
        Account.getInstance().savePhoneNumber("13800000000");
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(otherWeb).getReloadInvocations());
        assertNotNull(otherWeb);
    }
}
