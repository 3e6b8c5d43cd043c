package com.belrelia.android.push;

import android.content.Context;
import android.content.Intent;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;

import javax.inject.Inject;

/**
 * Handle push notifications to the sponsor dashboard.
 */
final class VideosPushHandlerStrategy implements PushHandlerStrategy {

	/**
	 * No dependencies; open calls context.startActivity directly.
	 */
	@Inject
	public VideosPushHandlerStrategy() {

	}

	/**
	 * Receiving needs no work here.
	 */
	@Override
	public void receive(Context context, Intent pushIntent) {

	}

	@Override
	public void open(Context context, Intent pushIntent) {

		// We want to deep link to the sponsor dash page of the main
		// activity.
		Intent intent = new Intent(context, AXSMainActivity.class);
		// Needed because the context is a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The main activity reads navigation_id to pick the sponsor dashboard; no action URL is
		// used.
		intent.putExtra("navigation_id", R.id.sponsor_dash);

		context.startActivity(intent);
	}
}
