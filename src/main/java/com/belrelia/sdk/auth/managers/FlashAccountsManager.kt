package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.api.models.user.auth.AXSFlashUserInfo
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.bank.managers.toFlashUser
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.flash.LoadFlashAccounts
import com.belrelia.sdk.usecases.user.flash.UpdateProfileWithFlashUsers
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The Flash accounts linked to a profile: [reloadFlashAccounts] asks for them again (U9, the SDK's
 * flash accounts call, started by the host in its Koin context with the SDK's modules) and gives
 * the profile with them.
 */
class FlashAccountsManager : KoinComponent {

    /** The profile with its linked Flash accounts as the server gives them now; it is not stored. */
    fun reloadFlashAccounts(profile: AXSUserProfile) = AXSPendingResult {
        val users = profile.linkedFlashUsers.map {
            AXSFlashUserInfo(it.memberId, it.mobileId, it.token, it.region, it.regionId)
        }
        val loaded = get<LoadFlashAccounts>().invoke(LoadFlashAccounts.Request(users))
        val flashUsers = loaded.data?.users
            ?: return@AXSPendingResult Result.failure(loaded.error?.e ?: IllegalStateException("flash accounts not loaded"))
        val updated = get<UpdateProfileWithFlashUsers>().invoke(UpdateProfileWithFlashUsers.Request(profile, flashUsers))
        updated.data?.profile?.let { Result.success(it) }
            ?: Result.failure(updated.error?.e ?: IllegalStateException("profile not updated"))
    }

    /** The signed-in user's default Flash account (the profile's linked one, GetDefaultFlashUser); null when there is none. */
    fun getDefaultFlashUser(): AXSFlashUser? = get<GetDefaultFlashUser>().invoke(GetDefaultFlashUser.Request()).data?.user?.toFlashUser()
}
