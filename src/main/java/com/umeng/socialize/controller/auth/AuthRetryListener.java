/*
 * Wraps a caller's authorization listener so that a failed authorization is retried through the
 * controller before the failure reaches the caller. Start, completion and cancel events pass
 * straight through. Only errors are intercepted, and a flag that this instance shares across calls
 * decides whether to retry or report.
 */
package com.umeng.socialize.controller.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

class AuthRetryListener implements UMAuthListener {

	private final UMAuthListener listener;
	final AuthController controller;
	private final Activity activity;
	/**
	 * Flips on every error. An odd-numbered error sets it true and allows a retry, and an
	 * even-numbered error sets it false and forces a report.
	 */
	private boolean pending;

	AuthRetryListener(AuthController controller, UMAuthListener listener, Activity activity) {
		this.controller = controller;
		this.listener = listener;
		this.activity = activity;
		this.pending = false;
	}

	@Override
	public void onStart(SharePlatform platform) {
		listener.onStart(platform);
	}

	@Override
	public void onError(SocializeException error, SharePlatform platform) {
		Log.e("com.umeng.socialize", (new StringBuilder(
				"do auth by sso failed."))
				.append(error.toString()).toString());
		Log.e(controller.logTag, "", error);
		// Retry authorization once before reporting the error.
		pending = !pending;
		// Trace for a platform that is not SSO-only: error 1 retries with this same listener, and
		// error 2 reports. An SSO-only platform never retries, so the caller gets every error.
		if (pending && !platform.isSsoOnly()) {
			controller.authorize(activity, platform, this);
		} else {
			listener.onError(error, platform);
		}
	}

	@Override
	public void onComplete(Bundle bundle, SharePlatform platform) {
		listener.onComplete(bundle, platform);
	}

	@Override
	public void onCancel(SharePlatform platform) {
		listener.onCancel(platform);
	}
}
