package com.belrelia.sdk.api.models.user.tickets.listing

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError

/** The error of a failed listing call (listing tickets for sale or retracting a listing). */
open class AXSListingFailedError : AXSAuthorizationApiError()
