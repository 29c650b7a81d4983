/*
 * When run, ends the whole process with status 0 through System.exit.
 */
package com.qihoo360.bang.ui;

class ExitRunnable implements Runnable {

    final SplashActivity splashActivity;

    ExitRunnable(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
