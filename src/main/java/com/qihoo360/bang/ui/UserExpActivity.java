/*
 * Shows one of two bundled HTML assets in a WebView with JavaScript enabled. A userGuide extra of
 * 1, also the default, loads the license page and sets its title; any other value loads the
 * experience-plan page and leaves the title from the layout. The back button gets a
 * BackClickListener holding this activity.
 */
package com.qihoo360.bang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.bang.R;

public class UserExpActivity extends Activity {
	private WebView webView;
	private TextView titleView;
	private Button backButton;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_exp);
				
		// The default of 1 covers both a missing intent and a missing extra.
		int type = 1;
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("userGuide", 1);
		}
		
		webView = (WebView) findViewById(R.id.detail_url_web);
		WebSettings setting = webView.getSettings();		  
		setting.setJavaScriptEnabled(true);      
		setting.setDefaultTextEncodingName("utf-8");
	  	setting.setLoadsImagesAutomatically(true);	  	
	  	titleView = (TextView)findViewById(R.id.tv_link_title);
	  	if(type == 1){
	  		webView.loadUrl("file:///android_asset/user_license.html");
	  		titleView.setText("使用许可协议");
	  	}else {
	  		webView.loadUrl("file:///android_asset/user_exp_plan.html");
	  	}
	  	
	  	backButton = (Button)findViewById(R.id.btn_back);
	  	backButton.setOnClickListener(new BackClickListener(this));
	}
}
