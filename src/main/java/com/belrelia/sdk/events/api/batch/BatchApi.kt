/*
 * Builds the GET request for featured items on the batch host. An optional location becomes query
 * parameters, and the body is parsed into FeaturedEventsResponse. ApiHelper then adds the SDK's
 * required parameters, taken from the delegate.
 */
package com.belrelia.sdk.events.api.batch

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSLocation

internal class BatchApi(
	private val batchHostResolver: HostResolver,
	private val sdkDelegate: ApiDelegate,
	private val parser: JsonParser
) {

	fun getFeaturedEvents(location: AXSLocation?): AXSRequest<FeaturedEventsResponse, AXSApiError> {
		
		// With a null location the query map stays empty. Otherwise lat and long are sent as the
		// string forms of the coordinates.
		val range = mutableMapOf<String, String>().also {
        if (location != null) {
            it["lat"] = "${location.latitude}"
            it["long"] = "${location.longitude}"
        }
    }

		val config = AXSRequest<FeaturedEventsResponse, AXSApiError>(
			url = batchHostResolver.buildUrl("featured").url,
			method = AXSRequest.Method.GET,
			query = range,
			reader = { parser.parseJson(it, FeaturedEventsResponse::class) },
			errorReader = AXSRequest.defaultErrorReader
		)

		return with(ApiHelper) { config.addRequiredParameters(sdkDelegate) }
	}
}
