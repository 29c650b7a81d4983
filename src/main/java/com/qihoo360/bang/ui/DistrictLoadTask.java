/*
 * Fetches navigation data into shopNav and, on success, fills BangActivity's area choices from its
 * district names with 全城 placed first. The loading dialog is dismissed in every case, and a failed
 * fetch leaves the areas as they were.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.entity.BangShopNav;
import com.qihoo360.bang.entity.Districts;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.response.BaseResult;

/**
 * 加载区域信息
 * 
 */
class DistrictLoadTask implements InfoProvider {
	final BangActivity activity;
	// 区域信息
	BangShopNav shopNav;

	DistrictLoadTask(BangActivity activity) {
		this.activity = activity;
		this.shopNav = new BangShopNav();
	}

	public BaseResult getInfo() {
		// 读取区域信息列表数据
		return activity.shopApi.fetchNav(shopNav);
	}

	public void setInfo(BaseResult result) {
		activity.loadingDialog.dismiss(); // 取消对话框
		if (result.isSuccess()) { // 读取结果成功
			Districts ds = new Districts(shopNav.getDistricts().getDisNameList());
			// 区域
			activity.cityItems = ds.getDisNameList();
			// For example, districts A and B become 全城, A, B before populateCities gets them.
			activity.cityItems.add(0, "全城"); // 在第一位添加“全城”
			// 加载出所有的区
			activity.populateCities(activity.cityItems);
		} else { // 读取失败
			result.getErrCode();
		}
	}
}
