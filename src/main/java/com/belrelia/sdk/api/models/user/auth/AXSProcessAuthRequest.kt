/*
 * Exposes the auth API's AXSProcessAuthRequest under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias AXSProcessAuthRequest = com.belrelia.sdk.auth.api.auth.AXSProcessAuthRequest
