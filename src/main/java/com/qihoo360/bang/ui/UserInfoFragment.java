/*
 * Shows the user profile page in a web view once BaseFragment.init calls createContentView. That
 * method hides the wrapper's title and bottom bars, registers a JavaScriptBridge, then loads the
 * app URL. Back presses step back through the web view's history first. Activity results are
 * handed on to the bridge.
 */
package com.qihoo360.bang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.bang.JavaScriptBridge;
import com.qihoo360.bang.R;
import com.qihoo360.bang.fetch.UrlBuilder;
import com.qihoo360.bang.view.WebViewWrapper;

/**
 * 用户个人资料界面
 */
public class UserInfoFragment extends BaseFragment {

	private static final String TAG = UserInfoFragment.class.getSimpleName();

	private Context mContext; // 上下文
	private WebViewWrapper webViewWrapper; // 普通WebView封装类对象
	private JavaScriptBridge jsBridge; // JavaScript交互类对象

	/**
	 * 初始化控件
	 */
	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		this.mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_userinfo, container,
				false);
		// 普通WebView
		webViewWrapper = (WebViewWrapper) view
				.findViewById(R.id.wv_web);
		webViewWrapper.setTitleBarVisible(false); // 隐藏标题栏
		webViewWrapper.setBottomNavVisible(false); // 隐藏底部导航栏

		// 实例化js对象
		jsBridge = new JavaScriptBridge(webViewWrapper, getActivity(), this);
		// The bridge is registered before loadUrl so the page loaded next can reach it under the
		// name myApp.
		webViewWrapper.addJavascriptInterface(jsBridge, "myApp");
		webViewWrapper.loadUrl(UrlBuilder.buildAppUrl()); // 加载用户个人资料html页面

		return view;
	}

	/**
	 * 处理显示back键
	 */
	@Override
	public boolean handleBackPress() {
		boolean hasHandled = false;

		// Returns true only when a history step was taken; false leaves the back press to the
		// host.
		if (webViewWrapper.getWebView().canGoBack()) {
			webViewWrapper.getWebView().goBack();
			hasHandled = true;
		}
		return hasHandled;
	}

	/**
	 * 将Activity返回结果转交给JavaScript交互对象
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// jsBridge stays null until init has built the content, so a result that arrives earlier
		// goes only to the superclass.
		if (jsBridge != null) {
			jsBridge.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
