/*
 * Delayed task posted by BangTabCheckListener that rechecks the activity's list-mode radio button.
 */
package com.qihoo360.bang.ui;

/**
 * RadioButton默认选中列表
 * 
 */
class CheckRadioRunnable implements Runnable {
	final BangTabCheckListener listener;

	CheckRadioRunnable(BangTabCheckListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.listModeButton.setChecked(true);
	}

}
