package com.umeng.socialize.pocket.share;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * pocket 
 */
class PocketClickListener implements SocializeListeners.OnSnsPlatformClickListener{

	/**
	 * the share handler
	 */
	final PocketShare mYixinImpl ;
	
	/**
	 * the constructor of class PocketClickListener
	 * 
	 */
	PocketClickListener(PocketShare s){
		this.mYixinImpl= s;
	}
	
	@Override
	public void onClick(Context context, SocializeEntity entity,
			SocializeListeners.SnsPostListener listener) {
		PocketShare impl = (PocketShare) mYixinImpl;
		// Each click replaces the handler's context with the caller's. It also sets the static
		// shareMessage that loadShareContent and reportShare read.
		impl.mContext = context;
		PocketShare.shareMessage = entity;
		mYixinImpl.post(mYixinImpl.platformInfo, entity, listener);
	}
}
