package com.belrelia.android.events;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrelia.android.app.AXSApp;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.util.AXSUtils;

import javax.inject.Inject;

/**
 * Background service for polling events.
 */
public class MyEventsPollService extends IntentService {
	private static final String TAG = "MyEventsPollService";
	@Inject
	MyEventsProvider myEventsProvider;
	@Inject
	Datastore datastore;

	/**
	 * Interval at which to poll for my events, in milliseconds (once per day).
	 */
	private static final long POLL_INTERVAL = 1000 * 60 * 60 * 24;

	/**
	 * Default constructor.
	 */
	public MyEventsPollService() {
		super(TAG);

		// Injection runs in the constructor, so the application graph must exist before the system
		// creates this service.
		AXSApp.getApplication().inject(this);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		Log.d(TAG, "polling my events");

		// Skips the poll when offline or logged out; the user ID is read only after the login
		// check passes.
		if (AXSUtils.isNetworkAvailable(this) && datastore.isUserLoggedIn()) {
			myEventsProvider.loadMyEvents(this, datastore.getUserInfo().id);
		}
	}

	/**
	 * Sets the service to run at approximately the specified interval.
	 * 
	 * @param context
	 *            the context
	 */
	public static void setServiceAlarm(final Context context) {
		final Intent i = new Intent(context, MyEventsPollService.class);

		// Request code 0 and no flags mean repeated calls reuse the same PendingIntent, replacing
		// rather than adding alarms.
		final PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device, so a poll can be delayed until it wakes; the first run is
		// a full day away.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + POLL_INTERVAL, POLL_INTERVAL, pi);
	}
}
