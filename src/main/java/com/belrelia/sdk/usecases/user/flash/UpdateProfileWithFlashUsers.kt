/*
 * Merges a batch of flash users into a profile's linked flash users and picks the profile's single
 * linked flash user again for the current region. The region is looked up first, then the merged
 * list and the email and region go to the attributes parser. The result is a profile built with
 * copy, returned as successful data.
 */
package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserAttributesParser
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.locales.GetCurrentRegion

class UpdateProfileWithFlashUsers(
    private val getCurrentRegion: GetCurrentRegion,
    private val attributesParser: UserAttributesParser
) : AsyncUseCase<UpdateProfileWithFlashUsers.Request, UpdateProfileWithFlashUsers.Response>() {

    data class Request(
        val profile: AXSUserProfile,
        val flashUsers: List<AXSFlashUser>
    )

    data class Response(
        val profile: AXSUserProfile
    )

    override suspend fun execute(request: Request): Result<Response> {
        /**
         * The data is cast straight to GetCurrentRegion.Response, so a null or different data
         * value throws here instead of becoming an error Result.
         */
        val region = (getCurrentRegion(GetCurrentRegion.Request()).data as GetCurrentRegion.Response).region

        with(request) {
            // Users match on both memberId and regionId. Every flashUsers entry matches itself, so
            // all of them are appended, even ones not linked before. For example, linked
            // (m1,r1),(m2,r1) with flashUsers (m1,r1),(m3,r2) gives (m2,r1),(m1,r1),(m3,r2).
            val usersToUpdateFilter: (AXSFlashUser) -> Boolean = { user ->
                flashUsers.any { it.memberId == user.memberId && it.regionId == user.regionId }
            }
            // Linked users that have a matching entry in flashUsers are replaced by that entry
            val list = profile.linkedFlashUsers.filterNot(usersToUpdateFilter) + flashUsers.filter(usersToUpdateFilter)
            // linkedFlashUser is chosen from the merged list, not the old one.
            val newProfile = profile.copy(
                linkedFlashUsers = list,
                linkedFlashUser = attributesParser.selectSuitableFlashUser(list, profile.email, region),
            )
            return Result(data = Response(newProfile))
        }
    }
}
