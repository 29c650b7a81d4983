/*
 * Switches the BangShopActivity between list and map modes as its radio group changes; entering
 * map mode also schedules CheckRadioRunnable to recheck the list button after 2000 ms.
 */
package com.qihoo360.bang.ui;

import android.os.Handler;
import android.widget.RadioGroup;

/**
 * 切换到列表页或者地图页事件
 * 
 */
class BangTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final BangShopActivity activity;

	BangTabCheckListener(BangShopActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.listModeButton.getId()) { // 列表页事件
			activity.onListMode();
		} else if (checkedId == activity.mapModeButton.getId()) { // 地图页事件
			activity.onMapMode();
			new Handler().postDelayed(new CheckRadioRunnable(this), 2000);
		}
	}
}
