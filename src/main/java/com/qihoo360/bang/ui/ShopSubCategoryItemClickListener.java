/*
 * Handles taps in the second-level list that ShopCategoryItemClickListener opens, reading and
 * writing the same BangShopActivity through that listener. It completes the district or radius
 * choice, closes the dialog, resets the arrow and reloads the shops.
 */
package com.qihoo360.bang.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qihoo360.bang.R;

/**
 * 实现搜索位置左右子菜单的点击事件的接口类
 * 
 */
class ShopSubCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCategoryItemClickListener parentListener;

	ShopSubCategoryItemClickListener(ShopCategoryItemClickListener listener) {
		this.parentListener = listener;
	}

	// parent---父adapter，view---加载自定义的布局，position---位置，id---行号
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取当前位置的值
		parentListener.activity.secondMenuText = ((TextView) view
				.findViewById(R.id.tv_searchitem)).getText().toString();
		// Position 0 is "全部" only when the category had two or more sub-items, since ShopNavTask
		// inserts it only then; a lone sub-item is never "全部".
		if (parentListener.activity.condition == BangShopActivity.districtCondition) { // 第一项
			// Example: under main item A with 全部, a1, a2, tapping a1 sets subFilter and the label
			// to a1, while tapping 全部 labels it A and clears subFilter.
			if (position == 0 && parent.getCount() > 1) { // 全部
				parentListener.activity.secondMenuText = parentListener.activity.firstMenuText;
				parentListener.activity.subFilter = ""; // 置空
			} else { // 活动
				parentListener.activity.subFilter = parentListener.activity.secondMenuText;
			}
			// queryText always becomes the main item, which ShopFilterItemClickListener later
			// shows for its position 0.
			parentListener.activity.queryText = parentListener.activity.firstMenuText;
			// 显示选择的值
			parentListener.activity.firstMenuLabel
					.setText(parentListener.activity.secondMenuText);
		}
		if (parentListener.activity.condition == BangShopActivity.radiusCondition) { // 第二项
			// Coming from the radius menu means position 0 was tapped there, and that tap set
			// radiusSelected to true.
			if (parentListener.activity.radiusSelected) { // 选择半径
				parentListener.activity.radiusSupported = true; // 根据半径搜索
				// Positions 0 to 2 match the labels 3千米, 5千米 and 10千米 from ShopNavTask; any other
				// position keeps the previous radius.
				if (position == 0) { // 第一个半径
					parentListener.activity.radius = 3.0;
				}
				if (position == 1) { // 第二个半径
					parentListener.activity.radius = 5.0;
				}
				if (position == 2) { // 第三个半径
					parentListener.activity.radius = 10.0;
				}
				parentListener.activity.district = ""; // 设置区域为“”
			} else { // 不选择半径
				parentListener.activity.radiusSupported = false; // 根据区域搜索
			}
			// 显示选择的值
			parentListener.activity.secondMenuLabel
					.setText(parentListener.activity.secondMenuText);
		}
		// 关闭菜单
		parentListener.activity.menuDialog.dismiss();
		if (parentListener.activity.condition == BangShopActivity.districtCondition) { // 第一项
			// 画小倒三角形
			parentListener.activity.firstArrow
					.setImageDrawable(parentListener.activity.getResources()
							.getDrawable(R.drawable.iv_triangel_down));
		}
		if (parentListener.activity.condition == BangShopActivity.radiusCondition) { // 第二项
			// 画小倒三角形
			parentListener.activity.secondArrow
					.setImageDrawable(parentListener.activity.getResources()
							.getDrawable(R.drawable.iv_triangel_down));
		}
		// The reload runs only after the dialog has closed and the arrow has been reset.
		parentListener.activity.reloadShops(); // 重新加载数据
	}
}
