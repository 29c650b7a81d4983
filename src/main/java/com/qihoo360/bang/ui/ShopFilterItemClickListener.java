/*
 * Handles taps in a single-level filter list. It records the tapped label, updates the district or
 * radius filter state named by activity.condition, closes the dialog, resets that menu's arrow and
 * reloads the shops.
 */
package com.qihoo360.bang.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qihoo360.bang.R;

/**
 * 实现过滤位置双菜单的点击事件的接口类
 * 
 */
class ShopFilterItemClickListener implements AdapterView.OnItemClickListener {
	final BangShopActivity activity;

	ShopFilterItemClickListener(BangShopActivity activity) {
		this.activity = activity;
	}

	// parent---父adapter，view---加载自定义的布局，position---位置，id---行号
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取当前位置的值
		activity.secondMenuText = ((TextView) view
				.findViewById(R.id.tv_searchitem)).getText().toString();
		if (activity.condition == BangShopActivity.districtCondition) { // 第一项
			// Position 0 shows queryText on the label and clears subFilter; any other item becomes
			// the subFilter.
			if (position == 0) {
				activity.secondMenuText = activity.queryText; // 全部
				activity.subFilter = ""; // 置空
			} else {
				activity.subFilter = activity.secondMenuText; // 活动
			}
			// 显示第一项选择的值
			activity.firstMenuLabel.setText(activity.secondMenuText);
		}
		if (activity.condition == BangShopActivity.radiusCondition) { // 第二项
			if (activity.radiusSelected) { // 选择半径
				activity.radiusSupported = true; // 根据半径搜索
				// Positions 0, 1 and 2 map to 3.0, 5.0 and 10.0, matching the radius labels
				// ShopNavTask builds; any other position keeps the previous radius.
				if (position == 0) { // 第一个半径
					activity.radius = 3.0;
				}
				if (position == 1) { // 第二个半径
					activity.radius = 5.0;
				}
				if (position == 2) { // 第三个半径
					activity.radius = 10.0;
				}
				activity.district = ""; // 设置区域为“”
			} else { // 不选择半径
				// Without a radius choice, only the flag and the label change; district keeps its
				// earlier value.
				activity.radiusSupported = false; // 根据区域搜索
			}
			// 显示第二项选择的值
			activity.secondMenuLabel.setText(activity.secondMenuText);
		}
		// 关闭菜单
		activity.menuDialog.dismiss();
		if (activity.condition == BangShopActivity.districtCondition) {// 第一项
			// 画小倒三角形
			activity.firstArrow.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.iv_triangel_down));
		}
		if (activity.condition == BangShopActivity.radiusCondition) {// 第二项
			// 画小倒三角形
			activity.secondArrow.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.iv_triangel_down));
		}
		// Every path reloads, including a sort-menu tap, which closes the dialog and changes
		// nothing else.
		activity.reloadShops(); // 重新加载数据
	}
}
