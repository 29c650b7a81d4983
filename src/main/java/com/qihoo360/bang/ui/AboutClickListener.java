/*
 * Click handler that holds an AboutActivity; its onClick body is empty, so a click changes
 * nothing.
 */
package com.qihoo360.bang.ui;

import android.view.View;

/**
 * “关于”页面点击事件（空实现）
 * 
 */
class AboutClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutClickListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	public void onClick(View v) {

	}
}
