/*
 * Loads commodities for a city, area and keyword into BangActivity's list. getInfo passes
 * commodityList to shopApi.searchCommodities and returns its result. setInfo hides the loading
 * dialog and picks one of three states from that result and the list: with items, the list is
 * sorted by the spinner's current label; with none, the no-results hint shows; on failure, the
 * retry hint shows.
 */
package com.qihoo360.bang.ui;

import android.view.View;

import com.qihoo360.bang.entity.CommodityInfo;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载商品数据
 * 
 */
class CommodityListTask implements InfoProvider {
	final BangActivity activity;
	final String cityName;
	final String areaName;
	final String keyword;
	// 商品列表信息
	List<CommodityInfo> commodityList;

	CommodityListTask(BangActivity activity, String cityName, String areaName,
			String keyword) {
		this.activity = activity;
		this.cityName = cityName;
		this.areaName = areaName;
		this.keyword = keyword;
		this.commodityList = new ArrayList<CommodityInfo>();
	}

	public BaseResult getInfo() {
		// 读取商品列表数据
		return activity.shopApi.searchCommodities(commodityList, cityName,
				areaName, keyword);
	}

	public void setInfo(BaseResult result) {
		activity.loadingDialog.hide(); // 隐藏对话框
		if (result.isSuccess()) { // 读取结果成功
			if (commodityList != null && commodityList.size() != 0) {
				// Spinner labels map to sortShops modes: 距离最近 to 0, 评价最高 to 1 and 成交最多 to 2. Any
				// other label keeps the fetched order.
				if (activity.sortSpinner.getSelectedItem().toString().equals(
						"距离最近")) {
					activity.sortShops(0, commodityList); // 按距离排序
				} else if (activity.sortSpinner.getSelectedItem().toString()
						.equals("评价最高")) {
					activity.sortShops(1, commodityList); // 按评价排序
				} else if (activity.sortSpinner.getSelectedItem().toString()
						.equals("成交最多")) {
					activity.sortShops(2, commodityList); // 按成交量排序
				} else {
					// Without sorting, shopList becomes this task's own list object.
					activity.shopList = commodityList;
				}
				activity.reloadHint.setVisibility(View.GONE); // 取消点击重试布局
				activity.nullLoadHint.setVisibility(View.GONE); // 取消无商家时布局
				activity.refreshList(); // 更新加载数据
			} else {
				// An empty result clears the shown list and shows nullLoadMessage instead of the
				// retry hint.
				activity.shopList.clear();
				activity.reloadHint.setVisibility(View.GONE);
				activity.nullLoadQuery.setText(activity.nullLoadMessage); // 没有搜索到
				activity.nullLoadHint.setVisibility(View.VISIBLE);
				activity.refreshList();
			}
		} else { // 读取失败
			result.getErrCode();
			activity.shopList.clear();
			activity.refreshList();
			// 显示点击重试布局
			activity.reloadHint.setVisibility(View.VISIBLE);
			activity.nullLoadHint.setVisibility(View.GONE);
		}
	}

}
