/*
 * Gets a push token for the device and reports it to the notification service for the current
 * identity. setIdentity must be called before enablePush, which otherwise throws
 * IllegalStateException. enablePush reads a token cached in shared preferences and, only when none
 * is stored for the current app version code, starts a background thread. That thread gets a token
 * from GoogleCloudMessaging, sends it with a PUT, and caches the token and version code when the
 * response is non-null. Failures on that thread are only logged, so the caller gets neither a
 * result nor an error.
 */
package com.belrelia.android.api.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.JsonSerializer;
import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.core.http.HttpUtils;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.push.requests.PushRegistrationRequest;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/* package */ final class AXSPushClientImpl implements AXSPushClient {

	private static final String TAG = "AXSPushClientImpl";
	private static final String PROPERTY_GCM_REGISTRATION_ID = "gcm_reg_id";
	/**
	 * The stored version code ties the cached token to the build that obtained it.
	 */
	private static final String PROPERTY_APP_VERSION = "gcm_app_version_code";
	/**
	 * The %s is filled with the identity's app id.
	 */
	private static final String PATH_REGISTER_IDENTITY_PUSH = "/v1/identity/%s/push/registration";
	private final Context context;
	private final AXSHttpClient httpClient;
	private final AXSConfig properties;
	private final JsonSerializer jsonSerializer;
	/**
	 * Stays null until setIdentity is called.
	 */
	private UserIdentity identity;

	public AXSPushClientImpl(Context context, AXSHttpClient httpClient, AXSConfig properties, JsonSerializer jsonSerializer) {
		// Holds the application context, so a passed-in Activity is not kept alive by the client
		// or its worker thread.
		this.context = context.getApplicationContext();
		this.jsonSerializer = jsonSerializer;
		this.properties = properties;
		this.httpClient = httpClient;
	}

	@Override
	public void setIdentity(UserIdentity identity) {
		this.identity = identity;
	}

	@Override
	public void enablePush() {
		assertIdentityNotNull();
		String registrationId = getCachedRegistrationId();
		// An empty string means no usable token, and a non-empty cached token makes this call do
		// nothing.
		if (registrationId.isEmpty()) {
			registerForPushInBackground();
		}
	}

	private void registerForPushInBackground() {
		// Copied into final locals before the thread starts, so a later setIdentity does not
		// change what this registration sends.
		final String senderId = properties.getGcmSenderId();
		final Context context = this.context;
		final UserIdentity identity = this.identity;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
					String registrationId = gcm.register(senderId);
					JsonObject response = registerIdentityForPush(identity, registrationId);
					// A null response leaves nothing cached, so the next enablePush tries again.
					if (response != null) {
						getPrefs().edit()
								.putInt(PROPERTY_APP_VERSION, getAppVersion())
								.putString(PROPERTY_GCM_REGISTRATION_ID, registrationId)
								.apply();
					}
				} catch (Exception ex) {
					Log.e(TAG, "Error registering for push.", ex);
				}
			}
		}).start();
	}

	private JsonObject registerIdentityForPush(UserIdentity identity, String registrationId) {
		Map<String, Object> query = new HashMap<>();
		query.put("access_token", properties.getAccessToken());

		PushRegistrationRequest registrationRequest = new PushRegistrationRequest();
		registrationRequest.applicationPackageName = context.getPackageName();
		registrationRequest.registrationId = registrationId;

		// Locale.US keeps the path format independent of the device locale.
		String path = String.format(Locale.US, PATH_REGISTER_IDENTITY_PUSH, identity.getAxsAppId());
		return (JsonObject) httpClient.put(path, query, HttpUtils.toJsonEntity(registrationRequest, jsonSerializer), false, JsonObject.class);
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("com.belrelia.android.api.shared_preferences", Context.MODE_PRIVATE);
	}

	private String getCachedRegistrationId() {
		SharedPreferences prefs = getPrefs();
		// With the cached version 5 and the app now at 6, this returns empty even though a token
		// is stored, which forces a new registration.
		int cachedAppVersionCode = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		if (!(cachedAppVersionCode == getAppVersion())) {
			// new version of app; needs to register new token
			return "";
		}
		String cachedRegistrationId = prefs.getString(PROPERTY_GCM_REGISTRATION_ID, "");
		return cachedRegistrationId.isEmpty() ? "" : cachedRegistrationId;
	}

	private int getAppVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException nnfe) {
			// Wraps the checked exception, so a failed lookup of the app's own package stops the
			// caller.
			throw new RuntimeException("Could not get package name: " + nnfe);
		}
	}

	private void assertIdentityNotNull() {
		if (identity == null) {
			throw new IllegalStateException("Identity must be set before calling this method");
		}
	}

}
