package com.belrelia.sdk.usecases.notifications

import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The owner of the notification inbox: the signed-in user's id (sent as an authorized call), or
 * the app identity's id when no user is signed in.
 */
internal data class NotificationsOwner(val ownerId: String, val isAuthorized: Boolean)

internal suspend fun notificationsOwner(
    getCurrentUserProfile: GetCurrentUserProfile,
    getCurrentIdentity: GetCurrentIdentity
): NotificationsOwner {
    val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
    return if (profile != null) {
        NotificationsOwner(profile.id, true)
    } else {
        NotificationsOwner(getCurrentIdentity(GetCurrentIdentity.Request()).data!!.identity.deviceId, false)
    }
}
