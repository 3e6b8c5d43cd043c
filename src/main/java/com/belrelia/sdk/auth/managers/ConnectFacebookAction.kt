/*
 * Links a Facebook account by saving a profile update that holds only an active Facebook entry,
 * authorized by the profile's token; the executed outcome is returned without conversion.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSProfileUpdateInfo
import com.belrelia.sdk.auth.models.AXSUserProfile

internal class ConnectFacebookAction(
    private val fbUserId: String,
    private val manager: AuthManager
) {
    operator suspend fun invoke(profile: AXSUserProfile) = manager.profileManager.saveUserProfile(
        AXSProfileUpdateInfo(facebookInfo = AXSUserProfile.Social(fbUserId, true)),
        profile.token
    ).execute()
}
