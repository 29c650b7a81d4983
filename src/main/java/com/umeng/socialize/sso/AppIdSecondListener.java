/*
 * Callback that, once the app id is obtained, resumes the pending share by calling the handler's
 * shareWithAppId.
 */
package com.umeng.socialize.sso;

class AppIdSecondListener implements UMTencentSsoHandler.ObtainAppIdListener {
	final TencentSsoBase ssoHandler;


	AppIdSecondListener(TencentSsoBase qZoneSsoHandler) {
		this.ssoHandler = qZoneSsoHandler;
	}

	@Override
	public void onAppIdObtained() {
		ssoHandler.shareWithAppId();
	}

}
