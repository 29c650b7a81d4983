/*
 * Loads shop navigation and rebuilds BangShopActivity's menu data from it: main categories with
 * their sub-items, and area choices with a radius list. The lists are kept index-aligned.
 * mainItems, mainChecked and mainSubItems share positions, as do cityItems and cityChecked, and
 * citySubItems holds only the radius list at index 0.
 */
package com.qihoo360.bang.ui;

import android.view.View;

import com.qihoo360.bang.entity.BangShopNav;
import com.qihoo360.bang.entity.ServiceCategory;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载商家主导航栏信息
 * 
 */
class ShopNavTask implements InfoProvider {
	final BangShopActivity activity;
	// 商家导航信息，包括分类及区域信息
	BangShopNav shopNav;

	ShopNavTask(BangShopActivity activity) {
		this.activity = activity;
		this.shopNav = new BangShopNav();
	}

	public BaseResult getInfo() {
		// 读取商家导航数据
		return activity.shopApi.fetchNav(shopNav);
	}

	public void setInfo(BaseResult result) {
		if (result.isSuccess()) { // 读取结果成功
			// A successful fetch with no categories changes nothing, not even the views.
			if (shopNav != null && shopNav.getBangShopCatList().size() != 0) {
				activity.dataLoaded = true;
				activity.mainItems.clear(); // 主项列表清空
				activity.cityItems.clear(); // 子项列表清空
				activity.mainChecked.clear(); // 主项选中情况列表清空
				activity.cityChecked.clear(); // 子项选中情况列表清空
				activity.mainSubItems.clear(); // 主项子项列表清空
				activity.citySubItems.clear(); // 子项子项列表清空
				activity.shopListView.setVisibility(View.VISIBLE); // 显示商家列表
				// 取消无数据时显示重新加载布局
				activity.reloadHint.setVisibility(View.GONE);
				// 取消无商家时显示无商家信息布局
				activity.nullLoadHint.setVisibility(View.GONE);
				for (ServiceCategory serviceCat : shopNav.getBangShopCatList()) {
					activity.mainItems.add(serviceCat.getfCateName()); // 主项列表项
					// mainChecked records whether each category has any sub-items.
					if (serviceCat.getsCateNameList().size() > 0) {
						activity.mainChecked.add(true); // 有子项
					} else {
						activity.mainChecked.add(false);
					}
					List<String> tempList = serviceCat.getsCateNameList();
					// 全部 is added only when there are two or more sub-items; a lone sub-item is
					// kept as it is.
					if (tempList.size() > 1) {
						// 在第一指定位插入子项“全部”
						tempList.add(0, "全部");
						activity.mainSubItems.add(tempList);
					} else {
						activity.mainSubItems.add(tempList);
					}
				}
				// “全部”的空子项列表
				ArrayList<String> subItem = new ArrayList<String>();
				// 插入主项子项
				activity.mainSubItems.add(0, subItem); // 全部没有子项
				// 区域名称列表
				activity.cityItems = shopNav.getDistricts().getDisNameList();
				// cityChecked gets one false per district before the 附近 and 全城 slots are inserted,
				// so both lists end up the same length.
				for (int i = 0; i < activity.cityItems.size(); i++) {
					activity.cityChecked.add(false); // 默认不选中
				}
				// Example: categories A(a1, a2) and B(b1) with district D give mainItems 全部, A, B,
				// mainSubItems [], [全部, a1, a2], [b1], cityItems 附近, 全城, D and cityChecked true,
				// false, false.
				activity.mainItems.add(0, "全部"); // 在第一指定位添加“全部”
				activity.mainChecked.add(0, false); // “全部”没有子项
				activity.cityItems.add(0, "附近"); // 在第一指定位添加“附近”
				activity.cityItems.add(1, "全城"); // 在第二指定位添加“全城”
				activity.cityChecked.add(0, true); // 默认选中附近
				activity.cityChecked.add(1, false);
				// 设置半径数组
				String[] strArr = new String[] { "3千米", "5千米", "10千米" };
				ArrayList<String> radius = new ArrayList<String>();
				for (int i = 0; i < strArr.length; i++) {
					// 添加半径
					radius.add(strArr[i]);
				}
				activity.citySubItems.add(radius);
			}
		} else { // 读取失败
			activity.shopListView.setVisibility(View.GONE); // 隐藏商家列表
			activity.reloadHint.setVisibility(View.VISIBLE); // 显示无数据时的点击重试布局
			activity.nullLoadHint.setVisibility(View.GONE); // 取消无商家时显示无商家信息布局
		}
	}
}
