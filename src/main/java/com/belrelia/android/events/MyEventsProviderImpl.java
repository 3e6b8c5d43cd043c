package com.belrelia.android.events;

import android.content.Context;
import android.content.Intent;

import com.belrelia.android.api.AXSApiService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation that provides operations for getting user's events.
 */
@Singleton
final class MyEventsProviderImpl implements MyEventsProvider {

	@Inject
	public MyEventsProviderImpl() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belrelia.android.events.MyEventsProvider#loadMyEvents(android.content.Context, int)
	 */
	@Override
	public void loadMyEvents(final Context context, final int userId) {
		// Both calls only start services, so the future and past loads run independently and may
		// finish in either order.
		loadMyFutureEvents(context, userId);
		loadMyPastEvents(context, userId);
	}

	/**
	 * Retrieves list of user's future events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	@Override
	public void loadMyFutureEvents(final Context context, final int userId) {
		final Intent intent = new Intent(context, AXSApiService.class);
		// The api_type, query and userId extras are the keys AXSApiService reads; type 1 with
		// query "future" selects future events.
		intent.putExtra("api_type", 1);
		intent.putExtra("query", "future");
		intent.putExtra("userId", userId);
		context.startService(intent);
	}

	/**
	 * Retrieves list of user's past events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	@Override
	public void loadMyPastEvents(final Context context, final int userId) {
		final Intent intent = new Intent(context, AXSApiService.class);
		// Same request as the future load, differing only in query "past".
		intent.putExtra("api_type", 1);
		intent.putExtra("query", "past");
		intent.putExtra("userId", userId);
		context.startService(intent);
	}

	/**
	 * Retrieves list of user's followed events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	@Override
	public void loadFollowedEvents(final Context context, final int userId) {
		final Intent intent = new Intent(context, AXSApiService.class);
		// Only api_type 25 is sent; the userId argument is not passed to the service.
		intent.putExtra("api_type", 25);
		context.startService(intent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belrelia.android.events.MyEventsProvider#loadFollowedAndAttendingEvents(android.content.Context, int)
	 */
	@Override
	public void loadFollowedAndAttendingEvents(final Context context, final int userId) {
		// Fires two separate service requests, future attended events then followed events, with
		// no wait between them.
		loadMyFutureEvents(context, userId);
		loadFollowedEvents(context, userId);
	}
}
