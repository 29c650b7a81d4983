/*
 * Shares one image to the installed Pinterest app through an explicit pin-it intent, and reports
 * the share to analytics once the app has been started. A click from the listener calls post,
 * which checks the client and then calls prepareShareContent, shareViaClient and reportShare in
 * that order. prepareShareContent fills the image and text fields that shareViaClient later turns
 * into intent extras. Without an image or a partner id, no intent is sent.
 */
package com.umeng.socialize.pinterest.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SelectedPlatform;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.pinterest.media.PinterestShareContent;
import com.umeng.socialize.sso.SsoHandlerBase;
import com.umeng.socialize.utils.PackageHelper;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;

public class PinterestShare extends SsoHandlerBase {
	
	private static final String PIN_IT_ACTION = "com.pinterest.action.PIN_IT";
	
	private static final String URL_EXTRA_KEY = "com.pinterest.EXTRA_URL";
	private static final String DESCRIPTION_EXTRA_KEY = "com.pinterest.EXTRA_DESCRIPTION";
	private static final String IMAGE_EXTRA_KEY = "com.pinterest.EXTRA_IMAGE";
	private static final String URI_EXTRA_KEY = "com.pinterest.EXTRA_URI";
	private static final String PARTNER_ID_EXTRA_KEY = "com.pinterest.EXTRA_PARTNER_ID";
	private static final String PARTNER_PACKAGE_EXTRA_KEY = "com.pinterest.EXTRA_PARTNER_PACKAGE";

	
	/**
	 * Remote image address; when it is set, shareViaClient uses it before imageUri.
	 */
	private String mImageUrl;
	/**
	 * File Uri of a local image, set only when the image is not a URL.
	 */
	private Uri imageUri;
	
	/**
	 * Must be non-empty, or shareViaClient returns false before starting anything.
	 */
	private String partnerId;
	
	/**
	 * Read only when createPlatformInfo runs, so setPlatformName must come before that to change
	 * the label.
	 */
	private String platformName = "Pinterest";
	
	public PinterestShare(Context context,String partnerId) {
		this.mContext = context;
		this.partnerId = partnerId;
		// This check runs only when Java assertions are enabled.
		assert mContext != null;
	}

	@Override
	protected SnsPlatform createPlatformInfo() {
		this.platformInfo = new SnsPlatform("pinterest",
				platformName, ResourceHelper.getResourceId(mContext,
						ResourceHelper.ResType.DRAWABLE,
						"umeng_socialize_pinterest"));
		this.platformInfo.grayIcon = ResourceHelper
				.getResourceId(mContext, ResourceHelper.ResType.DRAWABLE,
						"umeng_socialize_pinterest_gray");
		this.platformInfo.clickListener = new PinterestClickListener(this);
		return this.platformInfo;
	}

	@Override
	public void authorize(Activity context, SocializeListeners.UMAuthListener listener) {
	}

	@Override
	protected void post(SnsPlatform platform, SocializeEntity shareMessage,
			SocializeListeners.SnsPostListener postListener) {
		// A null message or a missing or too-old client ends here with a toast, and no listener is
		// registered.
		if (!this.isClientInstalled() || shareMessage == null) {
			if (mContext != null) {
				Toast.makeText(mContext, "未安装Pinterest客户端",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Set before reportShare runs, because reportShare reads the platform name back from
			// SelectedPlatform.
			SelectedPlatform.setPlatform(SharePlatform.PINTEREST);
			this.prepareShareContent(shareMessage);
			listenerHolder.addListener(postListener);
			// Reports only when the Pinterest activity was actually started; missing image,
			// missing partner id or no matching activity all give false.
			if (this.shareViaClient()) {
				this.reportShare(true);
			}
		}
	}

	private void prepareShareContent(SocializeEntity shareMessage) {
		this.shareMessage = shareMessage;
		// The image of an earlier share must not outlive it.
		this.mImageUrl = null;
		this.imageUri = null;
		UMShareMsg msg = shareMessage.getShareMsg();
		// Shake shares take their text and media from the message itself; all other types read
		// them from the entity.
		if (msg != null && 
				shareMessage.getShareType() == ShareType.SHAKE) {
			this.shareText = msg.text;
			this.shareMedia = msg.getMedia();
		} else {
			this.shareText = shareMessage.getShareContent();
			this.shareMedia = shareMessage.getMedia();
		}
		// A Pinterest-specific wrapper is unwrapped, so the checks below see the media it carries.
		if (shareMedia instanceof PinterestShareContent) {
			this.shareMedia = ((PinterestShareContent) shareMedia).getShareMedia();
		} 
		
		if( shareMedia instanceof  UMImage){
			UMImage localImage = (UMImage) shareMedia;
			if (this.shareMedia.isUrlMedia()) {
				mImageUrl = this.shareMedia.toUrl();
			} else {
				
				// A local image is written to a local file first, so the Pinterest app can read it
				// through a file Uri.
				localImage.loadToLocal();
				String path = localImage.getLocalPath();
				imageUri = Uri.fromFile(new File(path));
			}
		}else{
			// Non-image media leaves both image fields null, so shareViaClient will stop at its
			// image check and return false.
			Toast.makeText(mContext, "Pinterest只支持有图的分享", Toast.LENGTH_SHORT).show();
			Log.e("", "#### Pinterest只支持有图的分享");
		}
	}

	@Override
	public boolean isClientInstalled() {
		boolean isInstalled = false;
		PackageManager pm = this.mContext.getPackageManager();
		try {
			// Throws NameNotFoundException when the package is absent; the catch then leaves the
			// result false.
			PackageInfo info = pm.getPackageInfo("com.pinterest", 0);
			// The installed versionCode must be above 16; a lower version counts as not installed.
			if (info != null && info.versionCode > 16) {// 判断版本
				isInstalled = PackageHelper.isInstalled("com.pinterest",mContext);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInstalled;
	}

	@Override
	public boolean shareViaClient() {
		boolean res = false;

		Intent shareIntent = new Intent();
		shareIntent.setAction(PIN_IT_ACTION);

		boolean hadAnyImage = false;

		/**
		 * A remote image url is passed first; a local image Uri is only used
		 * when there is no url.
		 */
		if (!TextUtils.isEmpty(mImageUrl)) {
			shareIntent.putExtra(IMAGE_EXTRA_KEY, mImageUrl);
			hadAnyImage = true;
		} else if (imageUri != null) {
			shareIntent.putExtra(URI_EXTRA_KEY, imageUri);
			hadAnyImage = true;
		}

		// With neither a URL nor a local Uri, nothing is started and false is returned.
		if (!hadAnyImage) {
			Log.d("imageUrl and/or imageUri cannot be null! Did you call setImageUrl(String) or setImageUri(Uri)?","");
			return res;
		}

		// Partner ID is required
		if (TextUtils.isEmpty(partnerId)) {
			Log.e("partnerId cannot be null! Did you call setPartnerId?","");
			return res;
		} else {
			shareIntent.putExtra(PARTNER_ID_EXTRA_KEY, partnerId);
		}

		// A target URL becomes the URL extra; when both it and the image URL are empty, the intent
		// just carries no URL.
		if (TextUtils.isEmpty(targetUrl)) {
			if (TextUtils.isEmpty(mImageUrl)) {
				Log.d("url cannot be null! Did you call setTargetUrl?","");
			}

		} else {
			if (!TextUtils.isEmpty(targetUrl)) {
				shareIntent.putExtra(URL_EXTRA_KEY, targetUrl);
			} else if (!TextUtils.isEmpty(mImageUrl)) {
				shareIntent.putExtra(URL_EXTRA_KEY, mImageUrl);
			}
		}

		// Example: a remote image, partner id set, empty target URL and text "hi" gives an intent
		// with image, partner id, description and partner package extras, but no URL extra.
		if (TextUtils.isEmpty(shareText)) {
			Log.d("d", "escription is null. You can optionally set it with setDescription.");
		} else {
			shareIntent.putExtra(DESCRIPTION_EXTRA_KEY, shareText);
			Log.d("", "### 内容  : "+  shareText);
		}

		// Tells Pinterest which package is sharing
		shareIntent.putExtra(PARTNER_PACKAGE_EXTRA_KEY, mContext.getPackageName());
		// If no activity handles the pin-it action, the exception is caught and false is returned,
		// so nothing is reported.
		try {
			mContext.startActivity(shareIntent);
			res = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

		return res;

	}

	@Override
	protected void reportShare(boolean isSuccess) {
		// Sends the analytic with the text and media prepared for this share and the platform
		// chosen in post.
		SharePlatform sharePlatform = SelectedPlatform.getPlatform();
		if (isSuccess) {
			SocializeUtils.sendAnalytic(mContext, shareMessage.entityKey,	shareText, shareMedia, sharePlatform.toString());
		}
	}

	/**
	 * Changes the label only for platform info created after this call.
	 */
	public void setPlatformName(String name) {
		this.platformName = name;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public int getPlatformCode() {
		return SharePlatform.PINTEREST.getCode();
	}

}
