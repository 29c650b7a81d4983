/*
 * Click handler that closes its WebSearchMoreActivity by calling finish, which leaves the results
 * page.
 */
package com.qihoo360.bang.ui;

import android.view.View;

/**
 * 结果页关闭按钮事件
 * 
 */
class WebSearchCloseListener implements View.OnClickListener {
	final WebSearchMoreActivity activity;

	WebSearchCloseListener(WebSearchMoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish(); // 关闭当前结果页
	}
}
