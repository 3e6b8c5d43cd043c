/*
 * Declares the Koin module for the proximity SDK, where every dependency is a single shared
 * instance except the push-token use case, which is built anew on each request. Each get() is
 * resolved by type from the same Koin graph when the dependency is first needed.
 */
package com.belrelia.sdk.proximity

import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.proximity.api.ProximityApi
import com.belrelia.sdk.proximity.api.ProximityApiDelegate
import com.belrelia.sdk.proximity.api.ProximityRepository
import com.belrelia.sdk.proximity.helpers.CacheManager
import com.belrelia.sdk.proximity.helpers.GeofenceHelper
import com.belrelia.sdk.proximity.helpers.GimbalHelper
import com.belrelia.sdk.usecases.notifications.SetPushNotificationsToken
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val proximityModule = module {

	single { ProximityRepository(get(), get()) }

	single { CacheManager(androidContext()) }

	single { GimbalHelper() }

	// AXSProximity registers the device's push token through it.
	factory { SetPushNotificationsToken(get()) }

	single { GeofenceHelper(androidContext(), get()) }

	single {
		ProximityApi(
			object : ProximityApiDelegate(BaseApi.defaultApiDelegate) {
				// A getter rather than a stored value, so the token is read from
				// AXSProximity.config on every access and later config changes reach the API.
				override val proximityToken: String get() = AXSProximity.config.token
			},
			Gson(),
		)
	}
}
