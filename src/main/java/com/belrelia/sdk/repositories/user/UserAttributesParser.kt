package com.belrelia.sdk.repositories.user

import com.belrelia.sdk.api.models.user.UserAttribute
import com.belrelia.sdk.api.models.user.auth.AXSFlashUserInfo
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile

/**
 * Reads the additional attributes of a user's preferences: the linked Flash Seats accounts, the
 * accepted COVID notices and the temporary account flag; and picks the Flash account to use.
 */
interface UserAttributesParser {

    data class Result(
        val flashUsers: List<AXSFlashUserInfo>,
        val covidAgreements: List<AXSUserProfile.CovidNoticeAcceptedInfo>,
        val isAXBUser: Boolean
    )

    fun parse(attributes: List<UserAttribute>): Result

    fun selectSuitableFlashUser(
        users: List<AXSFlashUser>,
        targetEmail: String,
        targetRegion: AXSRegionData
    ): AXSFlashUser?
}
