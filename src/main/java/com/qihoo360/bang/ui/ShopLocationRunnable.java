/*
 * Shows the located city followed directly by the district in the activity's location text. If the
 * city is null or empty, it shows a could-not-locate message instead.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.AppGlobals;

/**
 * 定位名称显示
 * 
 */
class ShopLocationRunnable implements Runnable {
	final BangShopActivity activity;

	ShopLocationRunnable(BangShopActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (AppGlobals.location.getCity() != null
				&& !"".equals(AppGlobals.location.getCity())) { // 定位成功
			activity.locationText.setText("您的位置是："
					+ AppGlobals.location.getCity()
					+ AppGlobals.location.getDistrict()); // 显示定位地址
		} else { // 定位失败
			activity.locationText.setText("无法获取您当前位置");
		}
	}

}
