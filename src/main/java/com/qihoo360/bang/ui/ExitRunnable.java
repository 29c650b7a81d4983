package com.qihoo360.bang.ui;

class ExitRunnable implements Runnable {

    final SplashActivity splashActivity;

    ExitRunnable(SplashActivity fragment) {
        this.splashActivity = fragment;
    }

    @Override
    public void run() {
        // Ends the whole process, not only the activity.
        System.exit(0);
    }
}
