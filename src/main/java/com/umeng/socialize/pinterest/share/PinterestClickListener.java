/*
 * Forwards a platform click to the Pinterest share handler it was built with, so a click becomes a
 * post using that handler's platform info and the caller's listener.
 */
package com.umeng.socialize.pinterest.share;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * pinterest 
 */
class PinterestClickListener implements SocializeListeners.OnSnsPlatformClickListener{

	/**
	 * the share handler
	 */
	final PinterestShare pinterestShare ;
	
	/**
	 * the constructor of class PinterestClickListener
	 * 
	 */
	PinterestClickListener(PinterestShare share){
		this.pinterestShare= share;
	}
	
	@Override
	public void onClick(Context context, SocializeEntity entity,
			SocializeListeners.SnsPostListener listener) {
		// The click's context is not used here; the handler posts with the context it was
		// constructed with.
		this.pinterestShare.post(this.pinterestShare.platformInfo, entity, listener);
	}
}
