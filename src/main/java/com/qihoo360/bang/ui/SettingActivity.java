/*
 * Settings screen with back, update check, feedback and about entries. Tapping update while online
 * shows a spinner dialog and runs a SettingUpdateTask through the InfoTaskRunner with mode -1.
 * showUpdateDialog then builds an UpdateManager for the returned info and calls checkForUpdate.
 * The last progress dialog created is dismissed in onDestroy.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.qihoo360.bang.R;
import com.qihoo360.bang.UpdateManager;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.response.UpdateChecker;
import com.qihoo360.bang.fetch.InfoTaskRunner;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.StringUtils;
import com.qihoo360.bang.util.ToastUtils;

public class SettingActivity extends Activity implements View.OnClickListener {

	private static final String TAG = SettingActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	private ImageButton btnBack;
	private RelativeLayout updateItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout aboutItem;
	/**
	 * Package-visible; a new dialog is created on each update tap.
	 */
	ProgressDialog progressDialog;
	UpdateChecker updateChecker = new UpdateChecker();
	private UpdateManager updateDialog;
	private InfoTaskRunner taskRunner = new InfoTaskRunner();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		initViews();
		btnBack.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
	}

	private void initViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		updateItem = (RelativeLayout) findViewById(R.id.rl_setting_update);
		feedbackItem = (RelativeLayout) findViewById(R.id.rl_setting_feedback);
		aboutItem = (RelativeLayout) findViewById(R.id.rl_setting_about);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_setting_update:
			// Without a network, only a toast is shown and no task runs.
			if (NetworkUtils.isNetworkAvailable(this)) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("检查更新中...");
				progressDialog.show();
				// This screen passes mode -1, whereas the navigation screen passes 0 or 1.
				checkUpdate(-1);
			} else {
				ToastUtils.show(this, "网络无连接!");
			}
			break;
		case R.id.rl_setting_feedback:
			openFeedback();
			break;
		case R.id.rl_setting_about:
			openAbout();
			break;
		default:
			break;
		}
	}

	private void openAbout() {
		Intent intent = new Intent();
		intent.setClass(this, AboutActivity.class);
		startActivity(intent);
	}

	private void openFeedback() {
		Intent intent = new Intent();
		intent.setClass(this, FeedBackActivity.class);
		startActivity(intent);
	}

	private void checkUpdate(int updateValue) {
		taskRunner.load(new SettingUpdateTask(this, updateValue));
	}

	/**
	 * Null info, or a URL whose file name is null or empty, shows nothing; otherwise
	 * checkForUpdate is called rather than the ignorable dialog used by the navigation screen.
	 */
	final void showUpdateDialog(UpdateInfo info) {
		if (info != null) {
			String url = info.getNewApkUrl();
			String fileName = StringUtils.getFileName(url);
			if (!"".equals(fileName) && fileName != null) {
				updateDialog = new UpdateManager(SettingActivity.this,
						"联网升级", info.getUpdateLogDes(), url, fileName);
				updateDialog.checkForUpdate();
			} 
		} 
	}

	@Override
	protected void onDestroy() {
		// Dismisses the most recent progress dialog so that it does not outlive the activity's
		// window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
