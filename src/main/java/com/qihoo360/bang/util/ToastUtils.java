/*
 * Holds short-duration toast helpers, with showToast only delegating to show, plus a tab helper
 * that marks the current tab's indicator selected.
 */
package com.qihoo360.bang.util;

import android.content.Context;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /**
     * 只有当前页的标签显示为选中状态
     */
    public static void refreshTabs(Context context, TabHost tabHost) {
        TabWidget widget = tabHost.getTabWidget();
        for (int i = 0; i < widget.getTabCount(); i++) {
            // Runs over every tab on each call, so a previously selected tab is cleared as well.
            widget.getChildTabViewAt(i).setSelected(i == tabHost.getCurrentTab());
        }
    }
}
