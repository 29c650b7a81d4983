/*
 * Entry point for usage logging: logAction wraps the action name in an ActionLogTask and hands it
 * to a shared InfoTaskRunner. That task sends its request to LOG_URL through logHttpClient, both
 * package-visible here.
 */
package com.qihoo360.bang.util;

import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.fetch.InfoTaskRunner;

public class StatsReporter {

	private static final String TAG = StatsReporter.class.getSimpleName();

	private static final boolean DEBUG = false;

	final static String LOG_URL = "http://logs.example/sns/mobile_tcb_solution.html";

	private static InfoTaskRunner taskExecutor = new InfoTaskRunner();

	/**
	 * Package-visible, like LOG_URL, so ActionLogTask can send through this shared client.
	 */
	final static HttpHelper logHttpClient = new HttpHelper(20000, 20000);

	public static void logAction(String action) {
		taskExecutor.load(new ActionLogTask(action));
	}

}
