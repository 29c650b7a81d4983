/*
 * Renren SSO handler that stores the app id, key and secret, creates the Renren client from the
 * context, and drives authorization through it. authorize checks the credentials and configures
 * the client with them and a fixed permission scope. It then reports onStart, registers a
 * RennAuthCallback that turns the client's result into a bundle, and launches the flow with the
 * activity. Sharing is not implemented here: buildShareContent returns null, postShare and
 * onActivityResult do nothing, and isShareSupported is false.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garreno.rennsdk.b_2;
import com.umeng.socialize.bean.PlatformEntity;
import com.umeng.socialize.bean.ShareContent;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.AppInfoUtils;

/**
 * 人人网第三方授权实现类
 */
public class RennSsoHandler extends SsoHandlerBase {

	private static final String TAG = RennSsoHandler.class.getName();
	private String appId;
	private String appKey;
	private String appSecret;
	/**
	 * Read by RennAuthCallback after authorization to fetch the token and the user id.
	 */
	protected b_2 renrenClient = null;

	/**
	 * 构造人人网的第三方授权实现类
	 * 
	 * @param mContext
	 *            上下文对象
	 * @param appId
	 *            人人网获取的app id
	 * @param appKey
	 *            人人网获取的key
	 * @param appSecret
	 *            人人网获取的Secret
	 */
	public RennSsoHandler(Context mContext, String appId, String appKey, String appSecret) {
		this.mContext = mContext;
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		renrenClient = b_2.ap(mContext);
		// Missing credentials are only logged here; authorize is where the error reaches the
		// listener.
		if (!hasAppCredentials()) {
			Log.e(TAG, "请设置人人SSO授权时必须的APP ID，APP Key，Secret.否则将不能SSO授权.");
		}
	}

	@Override
	protected ShareContent buildShareContent() {
		return null;
	}

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		if (activity != null) {
			// Replacing mContext means later isClientSupported checks use the activity rather than
			// the constructor's context.
			mContext = activity;
		}
		if (!hasAppCredentials()) {
			listener.onError(new SocializeException("人人SSO时APP ID、APP Key、Secret为空"),
					SharePlatform.RENREN);
		} else {
			// If the client is null, the listener gets no callback at all, not even onStart.
			if (renrenClient != null) {
				renrenClient.d(this.appId, this.appKey, this.appSecret);
				renrenClient.dr("publish_feed status_update photo_upload publish_share");
				listener.onStart(SharePlatform.RENREN);
				renrenClient.a(new RennAuthCallback(this,listener));
				renrenClient.q(activity);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void postShare(ShareContent shareContent, PlatformEntity platform,
			SocializeListeners.SnsPostListener listener) {
		
	}

	@Override
	public boolean isClientSupported() {
		String appVersion = AppInfoUtils.getAppVersion("com.renren.mobile.android",
				mContext);
		boolean installed = AppInfoUtils.isAppInstalled("com.renren.mobile.android", mContext);
		// The version check is a plain string comparison, so "5.9.4" passes while "5.9.3" itself
		// does not.
		boolean isSupport = installed && appVersion != null && appVersion.compareTo("5.9.3") > 0;
		return isSupport;
	}

	@Override
	public boolean isShareSupported() {
		return false;
	}

	@Override
	protected void setUpload(boolean isUpload) {

	}

	@Override
	public int getRequestCode() {
		return SharePlatform.RENREN.getPlatformCode();
	}

	private boolean hasAppCredentials() {
		// Each of the three values must be non-null and non-empty.
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)
				&& !TextUtils.isEmpty(appSecret);
	}

}
