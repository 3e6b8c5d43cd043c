package com.belrelia.android.events;

import android.content.Context;

/**
 * Provides operations for getting user's events.
 */
public interface MyEventsProvider {
	/**
	 * Retrieves list of user's future and past events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	public void loadMyEvents(Context context, int userId);

	/**
	 * Retrieves list of user's future events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	public void loadMyFutureEvents(Context context, int userId);

	/**
	 * Retrieves list of user's past events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	public void loadMyPastEvents(Context context, int userId);

	/**
	 * Retrieves list of user's followed events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	public void loadFollowedEvents(Context context, int userId);

	/**
	 * Retrieves list of user's attended and followed future events from the server and stores them in the local database.
	 * 
	 * @param context
	 *            the context
	 * @param userId
	 *            the ID of the user
	 */
	public void loadFollowedAndAttendingEvents(Context context, int userId);
}
