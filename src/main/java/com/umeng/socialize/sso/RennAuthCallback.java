/*
 * Adapts the Renren client's two callbacks to a UMAuthListener. qS reads the token and user id
 * from the handler's renrenClient and reports them as a Bundle of access_token, uid, expires_in
 * and refresh_token strings. qT reports a cancel.
 */
package com.umeng.socialize.sso;

import android.os.Bundle;

import com.garreno.rennsdk.b_2;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

class RennAuthCallback implements b_2.a_2 {

	private final SocializeListeners.UMAuthListener authListener;
	final RennSsoHandler ssoHandler;
	
	RennAuthCallback(RennSsoHandler ssoHandler,SocializeListeners.UMAuthListener authListener){
		this.ssoHandler = ssoHandler;
		this.authListener = authListener;
	}

	@Override
	public void qS() {
		com.garreno.rennsdk.a_2 token = ssoHandler.renrenClient.qL();
		Bundle value = new Bundle();
		value.putString("access_token", token.accessToken);
		// The uid and the expiry are passed through String.valueOf, so every value in the bundle
		// is a string.
		value.putString("uid",
				String.valueOf(ssoHandler.renrenClient.qN()));
		value.putString("expires_in",
				String.valueOf(token.expiresIn));
		value.putString("refresh_token", token.refreshToken);

		authListener.onComplete(value, SharePlatform.RENREN);
	}
	
	@Override
	public void qT() {
		authListener.onCancel(SharePlatform.RENREN);
	}
	
}
