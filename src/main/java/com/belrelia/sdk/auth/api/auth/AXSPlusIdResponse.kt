package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails

/**
 * Answer of the Plus ID check and fill calls: a complete account has a user id and OAuth tokens,
 * otherwise the known details and the prefectures to choose from (comma separated).
 */
data class AXSPlusIdResponse(
    val userId: String?,
    val oauth: Oauth?,
    val userInfo: AXSPlusIdUserDetails?,
    val prefectures: String
)
