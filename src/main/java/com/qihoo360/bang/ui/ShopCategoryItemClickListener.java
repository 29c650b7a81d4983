/*
 * Handles taps in the first-level list of BangShopActivity's filter dialog, branching on which of
 * three menus activity.condition names: district, radius or sort. A sort choice sorts the shown
 * shops and closes the dialog. A district or radius choice that has sub-items fills and shows the
 * second list, which is wired to ShopSubCategoryItemClickListener. A choice without sub-items is
 * applied at once and reloads the shops.
 */
package com.qihoo360.bang.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.BangShopInfo;

import java.util.List;

/**
 * 实现搜索位置左右菜单的点击事件的接口类
 * 
 */
class ShopCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final BangShopActivity activity;
	final ListView listView;

	ShopCategoryItemClickListener(BangShopActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	// parent---父adapter，view---加载自定义的布局，position---位置，id---行号
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取当前位置的值
		activity.firstMenuText = ((TextView) view
				.findViewById(R.id.tv_searchitem)).getText().toString();
		// 记录当前选择项
		activity.mainMenuAdapter.setSelectedPosition(position);
		// 刷新列表,更新布局
		activity.mainMenuAdapter.notifyDataSetChanged();
		// Sorting needs no reload: the adapter's current items are sorted again, with the tapped
		// position as the sort mode.
		if (activity.condition == BangShopActivity.sortCondition) { // 第三项
			activity.thirdMenuLabel.setText(activity.firstMenuText);
			activity.thirdMenuText = activity.firstMenuText;
			activity.sortIndex = position; // 根据不同的过滤规则进行排序
			activity.menuDialog.dismiss(); // 关闭菜单
			// 获取当前加载的数据
			List<BangShopInfo> list = activity.shopAdapter.getItems();
			activity.sortShops(position, list); // 进行排序
			// 画小倒三角形
			activity.thirdArrow.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.iv_triangel_down));
		} else {
			// Keys 0 to n-1 hold the sub-item labels; an empty array means the choice has no
			// second level.
			SparseArray<String> recordItem = new SparseArray<String>();
			if (activity.condition == BangShopActivity.districtCondition) { // 第一项
				activity.activity = ""; // 置空
				// Position 0 is 全部, whose entry in mainSubItems is the empty list that ShopNavTask
				// inserts first, so it never opens a sub-menu.
				if (position > 0) { // 当进行了有效选择时
					for (int i = 0; i < activity.mainSubItems.get(position)
							.size(); i++) {
						recordItem.put(i, activity.mainSubItems.get(position)
								.get(i)); // 获取需要显示的子菜单数组
					}
				}
			} else if (activity.condition == BangShopActivity.radiusCondition) { // 第二项
				// Only position 0 (附近) opens a sub-menu, and it reads citySubItems' sole entry,
				// the list 3千米, 5千米, 10千米.
				if (position == 0) { // 选择半径
					activity.radiusSelected = true;
					for (int i = 0; i < activity.citySubItems.get(position)
							.size(); i++) {
						recordItem.put(i, activity.citySubItems.get(position)
								.get(i)); // 获取需要显示的子菜单数组
					}
				} else { // 不选择半径
					activity.radiusSelected = false;
				}
			}
			// The dialog stays open on this path; the sub-menu's listener completes the choice.
			if (recordItem.size() > 0) { // 加载子菜单
				activity.subMenuAdapter.setItems(recordItem); // 设置数据
				activity.subMenuAdapter.notifyDataSetChanged(); // 更新加载数据
				// 显示子菜单
				listView.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(new ShopSubCategoryItemClickListener(
						this));
			} else {
				// For example, picking 全部 in the district menu sets queryText and the label to 全部
				// and clears subFilter before reloading.
				if (activity.condition == BangShopActivity.districtCondition) { // 第一项
					// 显示选择的值
					activity.queryText = activity.firstMenuText;
					activity.firstMenuLabel.setText(activity.firstMenuText);
					activity.subFilter = "";
				} else if (activity.condition == BangShopActivity.radiusCondition) { // 第二项
					// A district picked in the radius menu switches the search to that district
					// and turns off the radius.
					activity.district = activity.firstMenuText;
					activity.radiusSupported = false;
					// 显示选择的值
					activity.secondMenuLabel.setText(activity.firstMenuText);
				}
				// 关闭菜单
				activity.menuDialog.dismiss();
				if (activity.condition == BangShopActivity.districtCondition) { // 第一项
					// 画小倒三角形
					activity.firstArrow.setImageDrawable(activity
							.getResources().getDrawable(
									R.drawable.iv_triangel_down));
				}
				if (activity.condition == BangShopActivity.radiusCondition) { // 第二项
					// 画小倒三角形
					activity.secondArrow.setImageDrawable(activity
							.getResources().getDrawable(
									R.drawable.iv_triangel_down));
				}
				activity.reloadShops(); // 重新加载数据
			}
		}
	}
}
