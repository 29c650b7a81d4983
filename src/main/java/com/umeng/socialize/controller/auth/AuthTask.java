/*
 * Uploads an account on a background task and reports the integer status to a client listener. The
 * listener's onStart runs before the work, and onComplete runs afterwards with the controller's
 * entity.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.utils.ErrorUtil;

class AuthTask extends SocializeAsyncTask {

	private final SocializeClientListener listener;
	final AuthController controller;
	private final Context context;
	private final SnsAccount bean;

	AuthTask(AuthController controller,
			SocializeClientListener listener, Context context ,SnsAccount bean ) {
		this.controller = controller;
		this.listener = listener; 
		this.context =context;
		this. bean = bean;
	}

	protected void onPostExecute(Object result) {
		// The background result is the Integer returned by uploadAccount.
		handleResult((Integer) result);
	}

	@Override
	protected Object runInBackground() {
		return uploadAccount();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onStart();
	}

	protected Integer uploadAccount() {
		return controller.uploadAccount(context, bean);
	}
	
	/**
	 * A status other than 200 is also handed to ErrorUtil. The listener still gets onComplete with
	 * that same status.
	 */
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		
		if(200 != result){
			ErrorUtil.handleStatusCode(context, null, result);
		}
		listener.onComplete(result,controller.entity);
	}

}
