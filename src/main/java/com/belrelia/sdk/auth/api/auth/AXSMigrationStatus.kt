/*
 * Pairs each migration outcome with a distinct integer code and offers a lookup from code back to
 * constant.
 */
package com.belrelia.sdk.auth.api.auth

enum class AXSMigrationStatus(private val code: Int) {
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
        private val map: Map<Int, AXSMigrationStatus> = values().associateBy { it.code }

        /**
         * Any code outside 0 through 8 yields null.
         */
        fun fromInt(type: Int): AXSMigrationStatus? = map[type]
    }
}
