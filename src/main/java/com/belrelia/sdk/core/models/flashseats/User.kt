package com.belrelia.sdk.core.models.flashseats

/**
 * A Flash Seats member linked to the signed-in profile, as the older SDK layer caches it; its ids
 * and token go into the Flash Seats request headers.
 */
class User {
    var memberId: Long? = null
    var mobileId: Long? = null
    var token: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var regionId: String? = null
}
