/*
 * Runs an entity request on a background task after making sure the controller's entity is
 * authorized. When the task finishes, the listener is given the caller's own map, not the
 * request's result. The listener's onStart fires before the background work.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.request.EntityRequest;
import com.umeng.socialize.request.MapResponse;
import com.umeng.socialize.request.executor.SocialRequestExecutor;

import java.util.Map;

class DataFetchTask extends SocializeAsyncTask {

	private final Context context;
	private final UMDataListener listener;
	final AuthController controller;
	/**
	 * Returned unchanged to the listener in handleResult.
	 */
	private final Map params;


	DataFetchTask(AuthController controller, Context context, UMDataListener listener, Map params) {
		this.controller = controller;
		this.context = context;
		this.listener = listener;
		this.params = params;

	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((MapResponse) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onStart();
	}

	@Override
	protected Object runInBackground() {
		return fetch();
	}

	/**
	 * The authorization runs on the same background thread and finishes before the request is
	 * built. The executor's result is cast to MapResponse and becomes the argument of
	 * onPostExecute.
	 */
	protected MapResponse fetch() {
		// Authorize the entity first when it is not authorized yet.
		if(!controller.entity.authorized) {
			new EntityAuthorizer(controller.entity).authorize(context);
		}
		
		return (MapResponse) new SocialRequestExecutor().execute(new EntityRequest(context, controller.entity));
	}
	
	/**
	 * The response is not read. The listener gets onComplete with status 200 and the map given to
	 * the constructor.
	 */
	protected void handleResult(MapResponse result) {
		super.onPostExecute(result);
		listener.onComplete(200, params);
	}
}
