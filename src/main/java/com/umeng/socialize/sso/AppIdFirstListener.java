/*
 * Callback that, once the app id is obtained, resumes the handler's authorization by calling
 * authorizeWithAppId.
 */
package com.umeng.socialize.sso;

class AppIdFirstListener implements UMTencentSsoHandler.ObtainAppIdListener {

	final TencentSsoBase ssoHandler;

	
	AppIdFirstListener(TencentSsoBase qZoneSsoHandler) {
		this.ssoHandler = qZoneSsoHandler;
	}

	@Override
	public void onAppIdObtained() {
		ssoHandler.authorizeWithAppId();
	}
	
}
