/*
 * Exposes the auth API's AXSAccountValidationResponse under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias AXSAccountValidationResponse = com.belrelia.sdk.auth.api.auth.AXSAccountValidationResponse
