/*
 * Shows a push message as a status-bar notification that opens WebSearchMoreActivity on the
 * message's URL when tapped. The first getInstance call creates the singleton and stores the
 * context and NotificationManager in static fields. Later calls ignore the context they pass. show
 * posts nothing when the message has no URL.
 */
package com.qihoo360.bang.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.UniversalPushInfo;
import com.qihoo360.bang.ui.WebSearchMoreActivity;

public class PushNotifier {
	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public static int TYPE_THREE = 3;
	public static int NOTIFICATION_ID = 4;

	private static PushNotifier instance;
	private static Context mContext;
	private static NotificationManager notificationManager;

	public static PushNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new PushNotifier();
			mContext = context;
			notificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return instance;
	}

	private Notification createNotification() {
		Notification notification = new Notification();
		notification.icon = R.drawable.app_logo;
		// Auto-cancel removes the notification once it is tapped; lights and sound come from the
		// system defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;

		return notification;
	}

	public void show(UniversalPushInfo info) {
		Notification notification = createNotification();
		notification.tickerText = info.getContent();

		Intent intent = buildIntent(info);
		if (intent != null) {
			// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
			// tap carries the new URL extra and not a stale one.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					mContext, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			notification.setLatestEventInfo(mContext, info.getTitle(),
					info.getContent(), pendingIntent);

			// Every push uses id 4, so each new one replaces the notification already shown.
			notificationManager.notify(NOTIFICATION_ID, notification);
		}

	}

	public void cancel(int notificationId) {
		if (notificationManager != null)
			notificationManager.cancel(notificationId);
	}

	private Intent buildIntent(final UniversalPushInfo info) {
		Intent intent = null;
		String url = info.getUrl();

		if(TextUtils.isEmpty(url))
			return intent;
		
		intent = new Intent(mContext, WebSearchMoreActivity.class);
		intent.putExtra("moreUrl", url);
		intent.putExtra("web_activity_hide_title", true);
		intent.putExtra("web_activity_hide_bottom_nav", true);
		intent.putExtra("from_notification", true);
		// NEW_TASK lets the activity start outside an existing task, and CLEAR_TOP finishes any
		// activities above an existing WebSearchMoreActivity in that task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		return intent;
	}

}
