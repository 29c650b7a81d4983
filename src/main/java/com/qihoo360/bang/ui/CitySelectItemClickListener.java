/*
 * Passes the tapped city name to CitySelectActivity.selectCity.
 */
package com.qihoo360.bang.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择城市项设置事件
 * 
 */
class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectActivity activity;

	CitySelectItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	// parent---父adapter，view---加载自定义的布局，position---位置，id---行号
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from activity.cityListView, not from parent, and is cast to String, so
		// that list's adapter must hold strings.
		String city = (String) activity.cityListView
				.getItemAtPosition(position);
		activity.selectCity(city); // 选择城市
	}
}
