/*
 * Web view client that opens expert detail links in a new WebSearchMoreActivity and leaves every
 * other link to the wrapper's own client.
 */
package com.qihoo360.bang.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.qihoo360.bang.view.WebViewWrapper;

/**
 * 结果页加载URL绑定事件
 * 
 */
class SearchWebViewClient extends WebViewWrapper.WrapperWebViewClient {
	final WebSearchMoreActivity activity;

	SearchWebViewClient(WebSearchMoreActivity activity, WebViewWrapper wrapper) {
		// WrapperWebViewClient is an inner class of WebViewWrapper, so its constructor needs the
		// wrapper as its enclosing instance.
		wrapper.super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean r = true;

		// Returning true stops the current view from loading the detail URL itself; the new
		// activity gets it as moreUrl with both bars hidden.
		if (activity.isExpertDetailUrl(url)) { // 点击详情启动新的WebSearchMoreActivity
			Intent intent = new Intent(activity.mContext,
					WebSearchMoreActivity.class);
			intent.putExtra("moreUrl", url);
			intent.putExtra("web_activity_hide_title", true);
			intent.putExtra("web_activity_hide_bottom_nav", true);
			activity.mContext.startActivity(intent);
		} else {
			r = super.shouldOverrideUrlLoading(view, url);
		}
		return r;
	}
}
