package com.belrelia.android.push;

import android.content.Context;
import android.content.Intent;

/**
 * One implementation per PushType, chosen by PushFactory; the service calls receive or open
 * depending on the intent action.
 */
public interface PushHandlerStrategy {

	/**
	 * Allows handling of an incoming push notification.
	 *
	 */
	void receive(Context context, Intent pushIntent);

	/**
	 * Allows handling of when a push notification has been opened by the user.
	 *
	 */
	void open(Context context, Intent pushIntent);

}
