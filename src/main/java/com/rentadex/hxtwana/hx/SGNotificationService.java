/*
 * Holds each local notification on a main-looper Handler until the clock next reads the given
 * hour:min, then posts it through NotificationManager under the caller's id. A bound client
 * reaches the service through ServiceBinder and calls NotificationListAdd once per entry; the
 * pending posts live only in this handler's queue.
 */
package com.rentadex.hxtwana.hx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Calendar;

/**
 * Posts the game's local notifications. MainActivity binds it and hands each entry to
 * NotificationListAdd, which shows the notification at the next hour:min.
 */
public class SGNotificationService extends Service {
	private static final String CHANNEL_ID = "game";

	private final IBinder binder = new ServiceBinder();
	/**
	 * Main looper, so post runs on the UI thread; postDelayed counts uptime, which leaves out time
	 * the device spends in deep sleep.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public class ServiceBinder extends Binder {
		public SGNotificationService getService() {
			return SGNotificationService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Schedules notification id with this title and text for the next time the clock reads hour:min.
	 */
	public void NotificationListAdd(final int id, int hour, int min, final String title, final String msg) {
		long now = System.currentTimeMillis();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(now);
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, min);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		// A time equal to now also rolls over, so the delay is never zero: at 10:15 with hour 9,
		// min 30 today's 09:30 has passed, and the post waits 23 h 15 min.
		if (at.getTimeInMillis() <= now) {
			at.add(Calendar.DAY_OF_MONTH, 1);
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				post(id, title, msg);
			}
		}, at.getTimeInMillis() - now);
	}

	private void post(int id, String title, String msg) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android O and later need a channel; creating the same id again leaves a single channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getPackageName(), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(msg)
				.setAutoCancel(true);
		// The same id replaces a shown notification with that id; auto-cancel removes it when
		// tapped.
		manager.notify(id, builder.build());
	}
}
