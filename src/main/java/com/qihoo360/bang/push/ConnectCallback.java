/*
 * Listener set on the push connection after a connect attempt; it passes received messages to the
 * owning service and asks for a retry when the connection drops.
 */
package com.qihoo360.bang.push;

import com.qihoo360.messaging.PushListener;
import com.qihoo360.messaging.PushMessage;

import java.util.List;

class ConnectCallback implements PushListener {
	final ConnectTask task;

	ConnectCallback(ConnectTask task) {
		this.task = task;
	}

	@Override
	public void onDisconnected(Throwable t) {
		if (this.task.owner.canRetry()) {
			this.task.owner.scheduleRetry();
		}
	}

	@Override
	public void onMessages(String user, List<PushMessage> messages) {
		this.task.owner.onPushes(this.task.owner.id, messages);
	}
}
