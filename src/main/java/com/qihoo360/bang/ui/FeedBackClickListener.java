/*
 * Forwards every click to the submitFeedback method of the activity it was created with.
 */
package com.qihoo360.bang.ui;

import android.view.View;

/**
 * 提交反馈的点击事件
 */
class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submitFeedback();
    }
}
