/*
 * Launches screens by building explicit Intents. URLs go to WebSearchMoreActivity under "moreUrl",
 * with an optional variant that also sets extras to hide the title and bottom navigation and to
 * show a back button. openMapMarker passes its URL to MapMarkerActivity under that activity's own
 * key. No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
 */
package com.qihoo360.bang.util;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.bang.ui.MapMarkerActivity;
import com.qihoo360.bang.ui.WebSearchMoreActivity;

public class NavigationUtils {

    /**
     * @param url url地址
     */
    public static void openMoreWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebSearchMoreActivity.class);
        intent.putExtra("moreUrl", url);
        context.startActivity(intent); //跳转
    }

    public static void openMapMarker(Context context, String url) {
        Intent intent = new Intent(context, MapMarkerActivity.class);
        intent.putExtra(MapMarkerActivity.dataExtraKey, url);
        context.startActivity(intent);
    }

    public static void openWebPageWithoutTitle(Context context, String url, boolean showbackbtn) {
        Intent intent = new Intent(context, WebSearchMoreActivity.class);
        intent.putExtra("moreUrl", url);
        intent.putExtra("web_activity_hide_title", true);
        intent.putExtra("web_activity_hide_bottom_nav", true);
        // The back-button extra is only added when requested; when it is absent, the receiving
        // activity uses its own default.
        if(showbackbtn) {
            intent.putExtra("show_back_btn", true);
        }
        context.startActivity(intent); //跳转
    }
}
