/*
 * Runs after the splash delay and picks the next screen: MainActivity normally, or GuideActivity
 * on the first launch.
 */
package com.qihoo360.bang.ui;

import android.content.Intent;

import com.qihoo360.bang.AppGlobals;

class SplashRunnable implements Runnable {

    final SplashActivity splashActivity;

    Intent intent;

    SplashRunnable(SplashActivity activity) {
        this.splashActivity = activity;
        this.intent = null;
    }

    @Override
    public void run() {
        // On the first launch it also clears the flag and saves the settings, so the guide shows
        // only once, and asks the splash activity to create a shortcut. The splash activity
        // finishes in both cases.
        if (!AppGlobals.location.isFirstLaunch()) {
            intent = new Intent(splashActivity.context, MainActivity.class);
            splashActivity.startActivity(intent);
        } else {
            intent = new Intent(splashActivity.context, GuideActivity.class);
            splashActivity.startActivity(intent);
            AppGlobals.location.setFirstLaunch(false);
            AppGlobals.settings.save();
            splashActivity.createShortcut();
        }
        splashActivity.finish();
    }

}
