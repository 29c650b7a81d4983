/*
 * Runs the blocking connect on a background thread, then on the main thread clears the owner's
 * connecting flag and either schedules a retry or attaches a listener.
 */
package com.qihoo360.bang.push;

import android.os.AsyncTask;

class ConnectTask extends AsyncTask<Void, Void, Boolean> {
	final PushService owner;

	ConnectTask(PushService owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return connectInBackground(args);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onConnectResult(result);
	}

	protected Boolean connectInBackground(Void... args) {
		try {
			this.owner.connection.connect();
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	protected void onConnectResult(Boolean result) {
		this.owner.connecting = false;
		// The choice reads the live connection state, not the result, so even a true result is
		// followed by a retry if the link is no longer connected.
		if (!this.owner.isRunning()) {
			this.owner.scheduleRetry();
		} else {
			this.owner.connection.setListener(new ConnectCallback(this));
		}
	}
}
