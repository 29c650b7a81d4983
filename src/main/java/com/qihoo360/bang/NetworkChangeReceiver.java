/*
 * Watches system connectivity changes and re-announces only reconnections, as a local broadcast
 * with action "action.networkConnected" sent through the LocalBroadcastManager of the
 * application's mContext. Disconnections send nothing.
 */
package com.qihoo360.bang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 系统网络状态通知类，如果有网络恢复正常，会发送本地广播
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final BangApplication application;

    NetworkChangeReceiver(BangApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Test that this is the expected type of change.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                && !isInitialStickyBroadcast()) {

            // Defaults to false, so an intent without this extra counts as connected and triggers
            // the local broadcast.
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            if (!noConnectivity) {
                LocalBroadcastManager.getInstance(application.mContext).sendBroadcast(new Intent(
		            "action.networkConnected"));
            }
        }
    }
}
