package com.belrelia.android.push;

/**
 * Push notification provider interface. Library dependent class that abstract {@link android.content.Context}
 * based method calls to a push notification provider.
 */
public interface PushProvider {

	/**
	 * Register for push notifications via the push notification provider.
	 */
	void register();

	/**
	 * Retrieves the registration ID from the push notification provider.
	 *
	 * @return A registration ID string
	 */
	String getRegistrationId();
}
