/*
 * A posted runnable that starts the guide activity's icon animations when it runs.
 */
package com.qihoo360.bang.ui;

/**
 * 首次进入引导页时开始第一页的图标动画
 */
class GuideRunnable implements Runnable {
    final GuideActivity activity;

    GuideRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startIconAnimations();
    }
}
