/*
 * Receives the result of an image upload and, in both branches, continues the share through the
 * handler's shareWithBundle using the shared extras bundle. On a non-empty URL, the imageUrl entry
 * is replaced with a one-element list holding that URL. On failure, the bundle is shared unchanged
 * and an error is logged for the cases where that share is likely to fail.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.SocializeLog;

import java.util.ArrayList;

class ImageUrlListener implements UMTencentSsoHandler.ObtainImageUrlListener {

	final ImageAuthListener authListener;
	private final Bundle extras;

	ImageUrlListener(ImageAuthListener listener,Bundle extras) {
		this.authListener = listener;
		this.extras = extras;
	}

	@Override
	public void onImageUrlObtained(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			// 成功获取 回联后  imageUrl里面就是真正的图片链接地址
			ArrayList<String> imageList = new ArrayList<String>();
			extras.remove("imageUrl");
			imageList.add(imageUrl);
			extras.putStringArrayList("imageUrl", imageList);
			authListener.ssoHandler.shareWithBundle(extras);
		} else {
			// 获取URL失败 ，则返回 Bundle类型的分享内容
			authListener.ssoHandler.shareWithBundle(extras);
			UMediaObject mediaObject = authListener.ssoHandler.getShareEntity().getMedia();
			int reqType = extras.getInt("req_type");

			// Warns only when no client is supported and the media is video or music, or req_type
			// is 1; Bundle.getInt yields 0 when req_type is absent.
			boolean hasUrlCompressObj = !authListener.ssoHandler.isClientSupported()
					&& mediaObject != null
					&& (mediaObject.getMediaType() == UMediaObject.MediaType.VEDIO
							|| mediaObject.getMediaType() == UMediaObject.MediaType.MUSIC || reqType == 1);

			if (hasUrlCompressObj) {
				SocializeLog.e(TencentSsoBase.TAG, "QQ空间上传图片失败将导致无客户端分享失败，请设置缩略图为url类型或者较小的本地图片...");
			}
		}
	}
}
