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
 * Default push handling strategy.
 */
final class DefaultPushHandlerStrategy implements PushHandlerStrategy {

	// Launcher for starting Activities.
	private final IntentLauncher launcher;

	/**
	 * Constructor injection; the launcher is the only dependency.
	 */
	@Inject
	public DefaultPushHandlerStrategy(IntentLauncher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Receiving a push needs no extra work for this type; the service still shows the
	 * notification.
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
		// A missing or empty action URL leaves intent null, so the canStartActivity check below
		// decides with a null intent.
		if (!TextUtils.isEmpty(actionUrl)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
		}

		// If the URL cannot be resolved to any activity, it falls back to the main screen.
		if (!launcher.canStartActivity(context, intent)) {
			// Otherwise, simply default to loading the home page
			intent = new Intent(context, AXSMainActivity.class);
		}

		// Needed because the context is a service, which has no task to start activities into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		launcher.startActivity(context, intent);
	}
}
