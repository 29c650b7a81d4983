/*
 * Writes the city and district held by AppGlobals.location into the activity's location text,
 * joined with no separator.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.AppGlobals;

/**
 * 定位名称显示
 * 
 */
class LocationTextRunnable implements Runnable {
	final BangShopActivity activity;

	LocationTextRunnable(BangShopActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.locationText.setText("您的位置是："
				+ AppGlobals.location.getCity()
				+ AppGlobals.location.getDistrict()); // 显示定位地址
	}

}
