/*
 * Searches shops by category, sub-category, district, radius and activity key. getInfo passes
 * shopList to shopApi.searchBangShops. setInfo dismisses the loading dialog and sets the list,
 * retry and no-results views from the result, handing any shops found to sortShops with the
 * current sortIndex.
 */
package com.qihoo360.bang.ui;

import android.view.View;

import com.qihoo360.bang.entity.BangShopInfo;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据查询条件加载商家详细信息
 * 
 */
class ShopInfoTask implements InfoProvider {
	final BangShopActivity activity;
	// 主分类
	final String category;
	// 子分类
	final String subCategory;
	final String district;
	// 半径
	final double radius;
	final String activityKey;
	// 商家信息列表
	List<BangShopInfo> shopList;

	ShopInfoTask(BangShopActivity activity, String category,
			String subCategory, String district, double radius,
			String activityKey) {
		this.activity = activity;
		this.category = category;
		this.subCategory = subCategory;
		this.district = district;
		this.radius = radius;
		this.activityKey = activityKey;
		this.shopList = new ArrayList<BangShopInfo>();
	}

	public BaseResult getInfo() {
		// 读取商家列表数据
		return activity.shopApi.searchBangShops(shopList, category,
				subCategory, district, radius, activityKey);
	}

	public void setInfo(BaseResult result) {
		// With no loading dialog present, the result is ignored and no view changes.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss(); // 关闭对话框
			if (result.isSuccess()) { // 读取结果成功
				if (shopList != null && shopList.size() != 0) {
					// ShopNavTask sets dataLoaded once navigation loads. Before that, shops that
					// are found are still sorted, but the list stays hidden behind the retry hint.
					if (activity.dataLoaded) {
						activity.shopListView.setVisibility(View.VISIBLE);
						activity.reloadHint.setVisibility(View.GONE);
						activity.nullLoadHint.setVisibility(View.GONE);
					} else {
						activity.shopListView.setVisibility(View.GONE);
						activity.reloadHint.setVisibility(View.VISIBLE);
						activity.nullLoadHint.setVisibility(View.GONE);
					}
					activity.sortShops(activity.sortIndex, shopList); // 按指定规则排序
				} else {
					activity.shopListView.setVisibility(View.GONE);
					activity.reloadHint.setVisibility(View.GONE);
					// The no-results hint repeats the first menu's current label, such as the
					// chosen category.
					activity.nullLoadQuery.setText(activity.firstMenuLabel
							.getText().toString()); // 显示第一项的值
					activity.nullLoadHint.setVisibility(View.VISIBLE);
				}
			} else { // 读取失败
				activity.shopListView.setVisibility(View.GONE); // 隐藏商家列表布局
				// 显示点击重试布局
				activity.reloadHint.setVisibility(View.VISIBLE);
				activity.nullLoadHint.setVisibility(View.GONE); // 取消无商家时布局
			}
		}
	}
}
