/*
 * Decorates a client listener. After a successful result it records an action on the entity for
 * the platform of the source account, then forwards the event. A null inner listener is allowed,
 * and its callbacks are then skipped.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class ClientResultListener implements SocializeClientListener {

	private final SocializeClientListener listener;
	final AuthController controller;
	
	private final SnsAccount sourceBean;
	private final Context context;

	ClientResultListener(AuthController controller, SocializeClientListener listener ,SnsAccount sourceBean,Context context ) {
		this.controller = controller;
		this.listener = listener;
		
		this.sourceBean = sourceBean;
		this.context = context;
	}

	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		// The action is recorded only on status 200 with a non-null source account. The platform
		// is looked up from the account's platform name, and 13 is passed as the action code.
		if(status == 200 && sourceBean != null){
			SharePlatform plat = SharePlatform.fromName(sourceBean.platform);
			entity.addAction(context, plat,13);
		}
		
		if (listener != null) {
			listener.onComplete(status, entity);
		}
	}

}
