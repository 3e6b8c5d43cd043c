package com.belrelia.sdk.models

import java.io.Serializable

/**Recipients are equal when their emails match; without an email, identity is used. */
data class AXSTransferRecipient(
    val transferActionId: String? = null,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val message: String? = null
) : Serializable {
    /**
     * Matching emails make two recipients equal; a null email or a non-recipient falls back to
     * identity.
     */
    override fun equals(other: Any?): Boolean = (other as? AXSTransferRecipient)
        ?.let { email?.equals(it.email) }
        ?: super.equals(other)

    /**
     * Recipients with a null email all share the same hash code.
     */
    override fun hashCode(): Int {
        return email.hashCode()
    }
}
