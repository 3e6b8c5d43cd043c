/*
 * Exposes the auth API's AXSMigrationStatus under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias AXSMigrationStatus = com.belrelia.sdk.auth.api.auth.AXSMigrationStatus
