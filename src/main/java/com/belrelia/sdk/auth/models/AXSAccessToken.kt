package com.belrelia.sdk.auth.models

import java.io.Serializable

/**
 * AXS Access Token
 */
data class AXSAccessToken @JvmOverloads constructor(
    val accessToken: String,
    val refreshToken: String,
    val updatedAt: Long = 0L
) : Serializable
