package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.core.networking.AXSResponse

/**
 * A response as a result: its data, else its error (or, with neither, a failure that names the
 * response code).
 */
internal fun <Data> AXSResponse<Data, Throwable>.toResult(): Result<Data> =
    data?.let { Result.success(it) }
        ?: Result.failure(error ?: IllegalStateException("The request failed (code $responseCode)"))
