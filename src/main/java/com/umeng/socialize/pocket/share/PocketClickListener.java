/*
 * Forwards a platform click to the Pocket share handler. Before posting, it stores the click's
 * context and entity on the handler, because the handler's share step reads them from there and
 * not from post's arguments.
 */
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
	final PocketShare pocketShare ;
	
	/**
	 * the constructor of class PocketClickListener
	 * 
	 */
	PocketClickListener(PocketShare share){
		this.pocketShare= share;
	}
	
	@Override
	public void onClick(Context context, SocializeEntity entity,
			SocializeListeners.SnsPostListener listener) {
		// The handler then shows toasts and starts activities with the context of the latest
		// click.
		pocketShare.mContext = context;
		// shareMessage is a static field, so this entity is shared by every handler that reads it,
		// until the next assignment.
		PocketShare.shareMessage = entity;
		pocketShare.post(pocketShare.platformInfo, entity, listener);
	}
}
