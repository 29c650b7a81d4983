/*
 * Whenever the dialog it listens to closes, for any reason, turns the arrow of the menu named by
 * activity.condition back to the down triangle. The arrow therefore resets even if the dialog
 * closes without a choice.
 */
package com.qihoo360.bang.ui;

import android.content.DialogInterface;

import com.qihoo360.bang.R;

/**
 * 关闭菜单过滤框事件
 * 
 */
class ShopDismissListener implements DialogInterface.OnDismissListener {
	final BangShopActivity activity;

	ShopDismissListener(BangShopActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		// Only one arrow changes; a condition matching none of the three leaves all arrows as they
		// are.
		if (activity.condition == BangShopActivity.districtCondition) { // 第一项
			// 画小倒三角形
			activity.firstArrow.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.iv_triangel_down));
		} else if (activity.condition == BangShopActivity.radiusCondition) { // 第二项
			// 画小倒三角形
			activity.secondArrow.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.iv_triangel_down));
		} else if (activity.condition == BangShopActivity.sortCondition) { // 第三项
			// 画小倒三角形
			activity.thirdArrow.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.iv_triangel_down));
		}
	}
}
