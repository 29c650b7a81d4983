/*
 * Web screen that loads the URL from the moreUrl extra into a WebViewWrapper. onCreate picks a
 * title by matching substrings in the URL, lets an explicit title extra override it, and applies
 * extras that hide the title bar or bottom navigation and show or hide the back button. loadPage
 * sets up the app cache, registers a JavaScript bridge named myApp and installs a
 * SearchWebViewClient. The back key steps through web history first; after that, onBackPressed
 * reopens MainActivity if the page came from a notification, then finishes.
 */
package com.qihoo360.bang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import com.qihoo360.bang.JavaScriptBridge;
import com.qihoo360.bang.R;
import com.qihoo360.bang.view.WebViewWrapper;

public class WebSearchMoreActivity extends BaseActivity {

	private static final String TAG = WebSearchMoreActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	private WebViewWrapper webViewWrapper;
	private ImageButton backButton;
	Context mContext;	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_search_more_view);
		mContext = this;
		initViews();
		
		Intent intent = getIntent();
		url = intent.getStringExtra("moreUrl");
		// The first matching substring wins, in the order written; if none matches, the layout's
		// title stays.
		if (url.contains("shopid")) {
			webViewWrapper.setTitle(R.string.shop_info);
		} else if (url.contains("wenda")) {
			webViewWrapper.setTitle(R.string.wenda_result);
		} else if (url.contains("leidian")) {
			webViewWrapper.setTitle(R.string.search_result);
		} else if (url.contains("http://img.service.example/mobile_html/htmls/pc/")) {
			webViewWrapper.setTitle(R.string.tool_computerbook);
		} else if (url.contains("http://forum.service.example:443/forum/forum.html?q=")) {
			webViewWrapper.setTitle(R.string.tool_mybbs);
		}
		
		// A title extra replaces any title chosen from the URL.
		String title = intent.getStringExtra("web_activity_title");
		if (title != null) {
			webViewWrapper.setTitle(title);
		}
		boolean hideTitle = intent.getBooleanExtra(
				"web_activity_hide_title", false);
		// Read here but only used by onBackPressed.
		fromNotification = intent.getBooleanExtra(
				"from_notification", false);
		if (hideTitle) {
			webViewWrapper.setTitleBarVisible(false);
		}

		boolean hideBottom = intent.getBooleanExtra(
				"web_activity_hide_bottom_nav", false);
		if (hideBottom) {
			webViewWrapper.setBottomNavVisible(false);
		}
		
		boolean showBack = intent.getBooleanExtra(
				"show_back_btn", false);
		if(showBack){
			backButton.setVisibility(View.VISIBLE);
		}else{
			backButton.setVisibility(View.GONE);
		}
				
		loadPage(url);
		
	}
	
	private void initViews(){
		webViewWrapper = (WebViewWrapper) findViewById(R.id.wv_web);
		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new WebSearchCloseListener(this));		
	}

	private boolean fromNotification;

	/**
	 * 判断是否是专家详情页面
	 */
	final boolean isExpertDetailUrl(String url) {
		return url != null
				&& url.startsWith("http://m.shop.example/expert/detail");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String url) {
		WebSettings settings = webViewWrapper.getWebView().getSettings();
		// The cache limit is 32 * 256 * 1024 = 8,388,608 bytes, stored in the app's cache
		// directory.
		settings.setAppCacheMaxSize(32 * 256 * 1024);
		settings.setAppCachePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());
		webViewWrapper.getWebView().setScrollBarStyle(
				View.SCROLLBARS_INSIDE_OVERLAY);
		// The bridge is registered before loadUrl so that page scripts can reach myApp from the
		// first load; the web view client is set after the load call.
		setupJsBridge();
		webViewWrapper.loadUrl(url);
		webViewWrapper.getWebView().setWebViewClient(
				new SearchWebViewClient(this, webViewWrapper));		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view has history, back navigates within it; otherwise the default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& webViewWrapper.getWebView().canGoBack()) {
			webViewWrapper.getWebView().goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private JsBridge jsBridge;

	class JsBridge extends JavaScriptBridge {
		public JsBridge(WebViewWrapper webViewWrapper, Activity activity,
				Fragment fragment) {
			super(webViewWrapper, activity, fragment);
		}

		/**
		 * A page script calling closeWin gets the same behaviour as the back button, including the
		 * notification redirect.
		 */
		@Override
		@JavascriptInterface
		public void closeWin() {
			WebSearchMoreActivity.this.onBackPressed();
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupJsBridge() {
		jsBridge = new JsBridge(webViewWrapper, this, null);
		webViewWrapper.addJavascriptInterface(jsBridge, "myApp");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards activity results to the bridge once loadPage has created it, before the base
		// handling runs.
		if (jsBridge != null) {
			jsBridge.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (fromNotification) {
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and removes the
			// activities above it, or starts MainActivity if none exists.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}
}
