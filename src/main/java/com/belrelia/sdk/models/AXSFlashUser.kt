/*
 * Holds one user's ids, token, email, name and region as an immutable value that Java
 * serialization can write, since it implements Serializable.
 */
package com.belrelia.sdk.models

import java.io.Serializable

data class AXSFlashUser(
    val memberId: Long,
    val mobileId: Long,
    val region: AXSRegionData,
    val token: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val regionId: String
) : Serializable
