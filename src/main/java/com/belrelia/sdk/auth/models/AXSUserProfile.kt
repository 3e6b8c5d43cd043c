package com.belrelia.sdk.auth.models

import com.belrelia.sdk.models.AXSAccountPhoneNumber

/**
 * The signed-in user's profile, with the token it was loaded with and the Flash accounts linked to it.
 */
data class AXSUserProfile(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: AXSAccountPhoneNumber?,
    val token: AXSAccessToken,
    val facebookInfo: Social?,
    val linkedFlashUsers: List<AXSFlashUser>,
) {
    /**
     * An account of a social network linked to the profile.
     */
    data class Social(val id: String, val isActive: Boolean)
}
