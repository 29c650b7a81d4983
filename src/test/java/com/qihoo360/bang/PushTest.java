/*
 * Covers push delivery through BangService and cache cleaning. push builds one URL-encoded JSON
 * push body, and pushAndWait queues bodies for the app's push token and waits for the service to
 * poll past them. The tests then assert on the notifications shown and on the files CacheCleanTask
 * leaves.
 */
package com.qihoo360.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.bang.cache.CacheConfig;
import com.qihoo360.bang.cache.CacheFiles;
import com.qihoo360.bang.ui.MainActivity;
import com.qihoo360.bang.ui.WebSearchMoreActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;


@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTestBase {

    /**
     * push(1002, "p2", t) gives type 1002, id "p2" and customer_content holding title t, content t
     * + "的内容" and a url ending in /push/p2, all URL-encoded as UTF-8.
     */
    private static String push(int type, String id, String title) throws Exception {
        JSONObject content = new JSONObject().put("title", title).put("content", title + "的内容")
                .put("url", "http://mobile-web.example/push/" + id);
        return URLEncoder.encode(new JSONObject().put("type", type).put("id", id)
                .put("customer_content", content).toString(), "UTF-8");
    }

    private void pushAndWait(String... bodies) throws Exception {
        int polls = backend.received("/poll").size();
        backend.push(AppGlobals.location.getPushToken(), bodies);
        // Waits for at least two polls beyond the count taken before queuing, so a poll after the
        // one that could carry the bodies has been received.
        TestSupport.waitFor(() -> backend.received("/poll").size() > polls + 1);
    }

    @Test
    public void onlyTheNewestUnseenPushIsShownAndItsTapOpensThePage() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting the service must make it connect with the push token as "user" and begin
        // polling.
        Robolectric.buildService(BangService.class).create().startCommand(0, 1);
        TestSupport.waitFor(() -> !backend.received("/poll").isEmpty());
        assertEquals(AppGlobals.location.getPushToken(), backend.received("/connect").get(0).get("user"));

        // Two unseen pushes in one batch yield a single notification, for the newer p2, with its
        // content as the ticker.
        pushAndWait(push(1001, "p1", "旧消息"), push(1002, "p2", "新消息"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新消息的内容", shown.tickerText.toString());

        notifications.cancelAll();
        // Sending p2 again with a type 2001 push shows nothing: an id already shown is not
        // repeated, and this type is not displayed.
        pushAndWait(push(1002, "p2", "新消息"), push(2001, "p3", "范围外"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The intent saved in p2's notification carries its url as moreUrl, and going back from
        // that page starts MainActivity.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("http://mobile-web.example/push/p2", tap.getStringExtra("moreUrl"));
        WebSearchMoreActivity page = Robolectric.buildActivity(WebSearchMoreActivity.class, tap).setup().get();
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheCleaningRemovesOnlyExpiredFiles() throws Exception {
        CacheFiles.save(app, "http://a.example/old", "old");
        CacheFiles.save(app, "http://a.example/new", "new");
        File[] files = CacheFiles.getDir(app).listFiles();
        File old = new File(CacheFiles.getDir(app), com.qihoo360.bang.util.Md5Utils.md5("http://a.example/old"));
        // Backdates the old file one second past DEFAULT_WINDOW. Cache files are named by the MD5
        // of their URL, and files was listed before cleaning, so it counts both files.
        assertTrue(old.setLastModified(System.currentTimeMillis() - CacheConfig.DEFAULT_WINDOW.millis - 1000));
        assertEquals(2, files.length);

        new CacheCleanTask(app).run();
        assertFalse(old.exists());
        // The unexpired file must stay loadable within the same window.
        assertEquals("new", CacheFiles.load(app, "http://a.example/new", CacheConfig.DEFAULT_WINDOW).trim());
    }
}
