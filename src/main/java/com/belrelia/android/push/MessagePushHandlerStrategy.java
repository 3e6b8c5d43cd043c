package com.belrelia.android.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.push.AXSPushHelper;
import com.belrelia.android.core.IntentLauncher;

import javax.inject.Inject;

/**
 * Handle message push notifications.
 */
final class MessagePushHandlerStrategy implements PushHandlerStrategy {

	/**
	 * Used to test and start activities.
	 */
	private final IntentLauncher launcher;

	@Inject
	public MessagePushHandlerStrategy(IntentLauncher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Receiving needs no work; the service shows the notification.
	 */
	@Override
	public void receive(Context context, Intent pushIntent) {

	}

	@Override
	public void open(Context context, Intent pushIntent) {

		String actionUrl = AXSPushHelper.getActionUrl(pushIntent);
		Intent intent = null;
		// With no URL, intent stays null and the fallback below is taken.
		if (!TextUtils.isEmpty(actionUrl)) {

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
		}

		// The fallback adds navigation_id so the main activity opens on the messages tab; a
		// resolvable URL skips it.
		if (!launcher.canStartActivity(context, intent)) {
			// Otherwise, simply default to loading the home page
			intent = new Intent(context, AXSMainActivity.class);
			// Direct user to the messages tab
			intent.putExtra("navigation_id", R.id.messages);
		}

		// Needed because the context is a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Start the intent for the configured link URL or the messages tab.
		launcher.startActivity(context, intent);
	}
}
