/*
 * Refreshes the flash accounts linked to the current user's profile and then saves the updated
 * profile. The steps run in a fixed order. First the profile is read, and its linked users are
 * optionally narrowed by memberIds. Those users are converted for LoadFlashAccounts, and the
 * reloaded users are merged into the profile through UpdateProfileWithFlashUsers before it is
 * stored. A missing profile gives a result with null data rather than an error. A failed load
 * returns that load's error before anything is stored.
 */
package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.api.models.user.auth.AXSFlashUserInfo
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile

internal class ReloadFlashAccounts(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val updateProfileWithFlashUsers: UpdateProfileWithFlashUsers,
    private val storeUserProfile: StoreUserProfile,
    private val loadFlashAccounts: LoadFlashAccounts
): AsyncUseCase<ReloadFlashAccounts.Request, ReloadFlashAccounts.Response?>() {

    data class Request(
        val memberIds: List<Long>? = null
    )
    data class Response(
        val users: List<AXSFlashUser>
    )

    override suspend fun execute(request: Request): Result<Response?> {

        //Get profile
        val getProfileResult = getCurrentUserProfile(request = GetCurrentUserProfile.Request()).data
        val currentProfile = getProfileResult?.profile ?: return Result(null)
        val flashUsers = currentProfile.linkedFlashUsers

        //Prepare users to update
        val filteredFlashUsers: List<AXSFlashUser> = flashUsers.filter { user ->
            request.memberIds == null || request.memberIds.contains(user.memberId)
        }
        /**
         * A null memberIds keeps every linked user, while an empty list keeps none. The
         * AXSFlashUserInfo arguments are positional, so their order must follow its constructor.
         */
        val usersToUpdate = filteredFlashUsers.map { user ->
            AXSFlashUserInfo(
                user.memberId,
                user.mobileId,
                user.token,
                user.region,
                user.regionId
            )
        }

        //Load reloaded data
        val loadFlashAccountsResult = loadFlashAccounts(request = LoadFlashAccounts.Request(usersToUpdate))
        val reloadedFlashUsers = loadFlashAccountsResult.data?.users ?: return Result(error = loadFlashAccountsResult.error)

        //Update current user profile
        val updateResult = updateProfileWithFlashUsers(UpdateProfileWithFlashUsers.Request(currentProfile, reloadedFlashUsers))
        /**
         * The !! throws if the update result has no data, so a failed update surfaces as an
         * exception rather than an error result.
         */
        val updatedProfile = updateResult.data!!.profile

        //Save updated user profile
        storeUserProfile(StoreUserProfile.Request(updatedProfile))

        /**
         * The response holds only the reloaded users, not the whole updated profile.
         */
        return Result(Response(reloadedFlashUsers))
    }
}
