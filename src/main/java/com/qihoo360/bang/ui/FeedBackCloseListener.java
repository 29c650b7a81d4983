/*
 * Click handler that closes the FeedBackActivity it was built with by calling finish.
 */
package com.qihoo360.bang.ui;

import android.view.View;

/**
 * 退出“帮助与反馈”界面的事件
 * 
 */
class FeedBackCloseListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish(); // 退出“帮助与反馈”界面
	}
}
