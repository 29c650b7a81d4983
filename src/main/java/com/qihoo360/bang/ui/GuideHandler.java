/*
 * Holds the guide activity and overrides nothing; it only runs what is posted to it.
 */
package com.qihoo360.bang.ui;

import android.os.Handler;

/**
 * 引导页动画所用的Handler
 */
class GuideHandler extends Handler {
    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }
}
