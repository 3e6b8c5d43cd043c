package com.belrelia.android.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.push.AXSPushHelper;
import com.belrelia.android.core.IntentLauncher;

import javax.inject.Inject;

/**
 * Handle push notifications with link.
 */
final class LinkPushHandlerStrategy implements PushHandlerStrategy {

	/**
	 * Starts activities through a shared launcher so it can check that they resolve.
	 */
	private final IntentLauncher launcher;

	@Inject
	public LinkPushHandlerStrategy(IntentLauncher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Receiving needs no work here; the service shows the notification itself.
	 */
	@Override
	public void receive(Context context, Intent pushIntent) {

	}

	@Override
	public void open(Context context, Intent pushIntent) {

		// Check if we have a valid action url in the push message. If
		// so, then we want to load this url when the push is opened.
		String actionUrl = AXSPushHelper.getActionUrl(pushIntent);
		Intent intent = null;
		// A null or empty URL leaves intent null, and canStartActivity decides the fallback.
		if (!TextUtils.isEmpty(actionUrl)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
		}

		// A URL no installed app can handle falls back to the main screen.
		if (!launcher.canStartActivity(context, intent)) {
			// Otherwise, simply default to loading the home page
			intent = new Intent(context, AXSMainActivity.class);
		}

		// Required when starting an activity from a service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		launcher.startActivity(context, intent);
	}
}
