/*
 * Auth callback that, on a successful authorization, takes the returned uid and uploads the held
 * image. It hands over an ImageUrlListener carrying the same extras bundle, so the share can
 * continue once the image URL is known. Start, error and cancel events are ignored.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

class ImageAuthListener implements SocializeListeners.UMAuthListener {

	private final UMImage image;
	final TencentSsoBase ssoHandler;

	private final Bundle extras;
	
	
	ImageAuthListener(TencentSsoBase qZoneSsoHandler,UMImage image,Bundle extras) {
		super();
		this.ssoHandler = qZoneSsoHandler;
		this.image = image;
		this.extras = extras;
	}


	@Override
	public void onComplete(Bundle value, SharePlatform platform) {
		// Without a uid key nothing happens: no upload is made and no share follows.
		if (value != null && value.containsKey("uid")) {
			final String openidString = value.getString("uid");
			
			/** 上传图片 **/
			ssoHandler.uploadImage(image, openidString,new ImageUrlListener(this,extras));
		} 
	}


	@Override
	public void onStart(SharePlatform platform) {
		
	}

	@Override
	public void onError(SocializeException e, SharePlatform platform) {
		
	}

	@Override
	public void onCancel(SharePlatform platform) {
		
	}
}
