/*
 * Splash screen that shows its layout and runs a SplashRunnable holding this activity 2000 ms
 * after creation. Each time the activity starts, it compares the app signature MD5 with a fixed
 * value; on a mismatch it shows a toast and posts an ExitRunnable for 2000 ms later.
 * createShortcut broadcasts a launcher request for a home-screen shortcut that reopens this
 * activity.
 */
package com.qihoo360.bang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.qihoo360.bang.R;
import com.qihoo360.bang.util.ToastUtils;
import com.qihoo360.mobilesafe.service.QihooServiceUtils;

public class SplashActivity extends BaseActivity {
	private static final String TAG = SplashActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// Kept for the signature check and toast in onStart.
		context = this;
		Handler handler = new Handler();
		handler.postDelayed(new SplashRunnable(this), 2000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The check sits in onStart, so it repeats whenever the activity becomes visible again.
		if (!"492da64c48ec93c82383a3052b79214c".equals(QihooServiceUtils.getSignatureMd5(context))) {
			ToastUtils.show(context,
					"系统检查您安装的应用可能被篡改，建议到官网下载正式版本使用。");
			Handler handler = new Handler();
			handler.postDelayed(new ExitRunnable(this), 2000);
		}
	}

	final void createShortcut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// A duplicate value of false asks the launcher not to add a second shortcut with the same
		// name.
		shortcut.putExtra("duplicate", false);
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(SplashActivity.this, R.drawable.launcher_logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.setClassName(this, SplashActivity.class.getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);
		sendBroadcast(shortcut);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
