/*
 * Finds one linked flash user on the current profile by member id, reading the profile
 * synchronously and passing its error through unchanged.
 */
package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

class GetFlashUserByMemberId(
	private val getCurrentUserProfile: GetCurrentUserProfile,
) : SyncUseCase<GetFlashUserByMemberId.Request, GetFlashUserByMemberId.Response>() {
	override fun execute(request: Request): Result<Response> {
		val profileResult = getCurrentUserProfile(GetCurrentUserProfile.Request())

		val flashUser = profileResult.data
			?.profile
			?.linkedFlashUsers
			?.firstOrNull { it.memberId == request.memberId }

		// A missing profile or no matching member gives null data, and the profile error is
		// returned even when a user is found.
		return Result(flashUser?.let { Response(it) }, profileResult.error)
	}

	data class Request(val memberId: Long)

	data class Response(val user: AXSFlashUser)
}
