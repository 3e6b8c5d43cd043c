package com.belrelia.sdk.repositories.impl.identity

/**
 * The body of IdentityApi.postIdentityLocation: the app, when, where the device is and the region
 * it entered, left or dwells in, and the signed-in user if any.
 */
internal data class PostIdentityPayload(
    val app: App,
    val meta: Meta,
    val location: Location?,
    val region: Region,
    val user: User?
) {
    data class App(val id: String, val clientId: Int)

    data class Meta(val date: Long)

    data class Location(val latitude: Double, val longitude: Double)

    data class Region(
        val regionName: Int,
        val id: String,
        val action: Int,
        val timestamp: Long,
        val coordinates: List<Coordinate>
    ) {
        data class Coordinate(val latitude: Double, val longitude: Double, val timestamp: Long)
    }

    data class User(val id: String)
}
