/*
 * Maps integer migration codes to enum constants and marks which sign-in outcomes count as
 * success.
 */
package com.belrelia.sdk.core.api.user.auth

internal enum class AXSMigrationStatus(private val code: Int) {
    LOGIN_ERROR(0),
    AXS_ACCOUNT_NOT_FOUND(1),
    FS_ACCOUNT_NOT_LINKED(2),
    FS_ACCOUNT_NOT_FOUND(3),
    MULTIPLE_FS_ACCOUNTS(4),
    FS_ACCOUNT_LINKED(5),
    FS_ACCOUNT_LOGIN_NOT_ALLOWED(6),
    AXS_ACCOUNT_NOT_LINKED(7),
    FLASH_LOGIN_FAILED(8);

    companion object {
        /**
         * Lookup is keyed by code, so fromInt returns null for any unlisted code, such as 9.
         */
        private val map = AXSMigrationStatus.values().associateBy(AXSMigrationStatus::code)
        /**
         * Only codes 4, 5 and 8 count as success, and every not-found, not-linked or error case
         * fails.
         */
        private val successStatuses = listOf(MULTIPLE_FS_ACCOUNTS, FS_ACCOUNT_LINKED, FLASH_LOGIN_FAILED)

        fun fromInt(type: Int) = map[type]
    }

    fun isSuccessful(): Boolean = successStatuses.contains(this)
}
