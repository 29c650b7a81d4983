/*
 * Sends a web link to the installed Pocket app through an ACTION_SEND intent and records the share
 * in analytics. post picks the platform, registers the listener and, when Pocket is installed,
 * calls shareViaClient. shareViaClient reads the link from the shared shareMessage, which the
 * click listener sets beforehand, and checks that it is an http or https link. It then looks for a
 * Pocket activity among the send handlers and starts it in a chooser.
 */
package com.umeng.socialize.pocket.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SelectedPlatform;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SsoHandlerBase;
import com.umeng.socialize.utils.PackageHelper;
import com.umeng.socialize.utils.SocializeLog;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.List;

public class PocketShare extends SsoHandlerBase {
	private static final String TAG = PocketShare.class.getSimpleName();

	public PocketShare(Context context) {
		this.mContext = context;
	}

	@Override
	protected SnsPlatform createPlatformInfo() {
		String platformName = ResourceHelper.getString(mContext,
				"pocket_showword");
		int iconRes = ResourceHelper.getResourceId(mContext,
				ResourceHelper.ResType.DRAWABLE,
				"umeng_socialize_pocket");
		this.platformInfo = new SnsPlatform("pocket", platformName,
				iconRes);
		this.platformInfo.grayIcon = ResourceHelper.getResourceId(mContext,
				ResourceHelper.ResType.DRAWABLE,
				"umeng_socialize_pocket_gray");
		this.platformInfo.clickListener = new PocketClickListener(this);
		return platformInfo;
	}

	@Override
	public void authorize(Activity context, SocializeListeners.UMAuthListener listener) {
	}

	@Override
	protected void post(SnsPlatform platform, SocializeEntity shareMessage,
			SocializeListeners.SnsPostListener postListener) {
		// The platform is selected and the listener registered even when the client turns out to
		// be missing.
		SelectedPlatform.setPlatform(SharePlatform.POCKET);
		listenerHolder.addListener(postListener);
		if (this.isClientInstalled()) {
			this.shareViaClient();
		} else {
			String tips = ResourceHelper.getString(mContext,
					"pocket_no_client");
			Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean isClientInstalled() {
		// Unlike the Pinterest check, no minimum app version is required here.
		return PackageHelper.isInstalled(PACKAGE_NAME, mContext);
	}

	private static final String PACKAGE_NAME = "com.ideashower.readitlater.pro";

	@Override
	public boolean shareViaClient() {
		boolean isShared = false;
		// Must run first, because isHttpUrl reads the shareText it sets.
		this.loadShareContent();
		if (!this.isHttpUrl()) {
			String tips = ResourceHelper.getString(mContext,
					"pocket_content");
			Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
			return isShared;
		}

		final Intent intent = new Intent(Intent.ACTION_SEND);
		// The wildcard type lists every activity that accepts a send intent, and the loop picks
		// Pocket out of that list.
		intent.setType("*/*");

		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

		if (!apps.isEmpty()) {
			boolean foundPocket = false;
			for (ResolveInfo info : apps) {
				// Matches when the package name or the activity's class name contains the Pocket
				// package, compared in lower case; the first match wins.
				if (info.activityInfo.packageName.toLowerCase().contains(
						PACKAGE_NAME)
						|| info.activityInfo.name.toLowerCase().contains(
								PACKAGE_NAME)) {
					// The link goes in as plain EXTRA_TEXT, and setting the package sends the
					// intent only to Pocket.
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					intent.setPackage(info.activityInfo.packageName);
					foundPocket = true;
					break;
				}
			}

			if (!foundPocket) {
				return isShared;
			}
			final Intent chooser = Intent.createChooser(intent,
					"choose pocket app");
			// NEW_TASK is needed because mContext may not be an Activity.
			chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(chooser);
			// Reported as soon as the chooser starts, not after Pocket confirms that anything was
			// saved.
			reportShare(true);
			return true;
		} else {
			SocializeLog.d(TAG, "don't scan package name...");
		}
		return isShared;
	}

	private boolean isHttpUrl() {
		return !TextUtils.isEmpty(shareText)
				&& (shareText.startsWith("http:")
						|| shareText.startsWith("https:")
						);
	}

	private void loadShareContent() {
		// Text from a SimpleShareContent media takes priority over the entity's own share content.
		UMediaObject media = shareMessage.getMedia();
		if (media instanceof SimpleShareContent) {
			shareText = ((SimpleShareContent) media).getShareContent();
		} else {
			shareText = shareMessage.getShareContent();
		}
	}

	@Override
	protected void reportShare(boolean isSuccess) {
		// Sends the analytic with the link and no media; isSuccess is not consulted.
		SocializeUtils.sendAnalytic(mContext, shareMessage.entityKey,
				shareText, null, SharePlatform.POCKET.toString());
	}

	@Override
	public int getPlatformCode() {
		return 10096;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
