/*
 * Retry task that calls start again with the service's stored user id.
 */
package com.qihoo360.bang.push;

class RetryRunnable implements Runnable {
	final PushService owner;

	RetryRunnable(PushService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.start(this.owner.id);
	}
}
