/*
 * One attribute record with optional email and region, plus a derived identity Key.
 */
package com.belrelia.sdk.auth.api.auth

data class UserAttribute(
    val key: String,
    val value: String,
    val email: String?,
    val region: String?,
    val category: Int,
) {
    /**
     * Built anew on each read; key becomes memberId, while value and category are left out.
     */
    val id: Key
        get() = Key(key, email, region)
    data class Key(
        val memberId: String,
        val email: String?,
        val region: String?
    )
}
