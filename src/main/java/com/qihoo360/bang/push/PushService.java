/*
 * Keeps one push connection per user: start builds a connection and hands the blocking connect to
 * a ConnectTask, whose callback sends incoming messages back here for the dispatcher. Failed or
 * dropped connections return through scheduleRetry, which calls start again with the stored id
 * after a delay.
 */
package com.qihoo360.bang.push;

import android.content.Context;

import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.messaging.PushConnection;
import com.qihoo360.messaging.PushMessage;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushService {

	private static final boolean DEBUG = false;
	private static final String TAG = PushService.class.getSimpleName();
	private static final int DELAY_SECONDS = 300;

	private PushDispatcher dispatcher;
	protected Context mContext;

	PushConnection connection;
	String id;
	/**
	 * Volatile because ConnectTask clears it on the main thread while start may run on a scheduler
	 * thread.
	 */
	volatile boolean connecting = false;

	public PushService(Context context) {
		this.mContext = context;
		this.dispatcher = new PushDispatcher(context);
	}

	public synchronized void start(String user) {
		this.id = user;

		if (canRetry()) {
			String host = user + "@" + "bang";

			// The connecting flag blocks a second connect while one is still running.
			if (NetworkUtils.isNetworkAvailable(mContext) && !isRunning() && !connecting) {
				this.connecting = true;

				this.connection = new PushConnection(host, 300, 3);

				ConnectTask task = new ConnectTask(this);

				task.execute();
			}
		}
	}

	public void stop() {
		if (isRunning()) {
			this.connection.disconnect();
		}
	}

	final boolean isRunning() {
		return (this.connection != null) && this.connection.isConnected();
	}

	/**
	 * Each call creates a new single-thread scheduler that runs exactly one retry, then ends.
	 */
	final void scheduleRetry() {
		ScheduledExecutorService scheduler = Executors
				.newSingleThreadScheduledExecutor();
		// With DELAY_SECONDS at 300, the retry starts five minutes after it is scheduled.
		scheduler.schedule(new RetryRunnable(this), DELAY_SECONDS,
				TimeUnit.SECONDS);
		scheduler.shutdown();
	}

	final void onPushes(String user, List<PushMessage> messages) {
		if ((messages != null) && (user != null) && (this.dispatcher != null)) {
			this.dispatcher.deliver(user, messages);
		}
	}

	/**
	 * Always true here; a subclass can override it to turn off retries.
	 */
	protected boolean canRetry() {
		return true;
	}
}
