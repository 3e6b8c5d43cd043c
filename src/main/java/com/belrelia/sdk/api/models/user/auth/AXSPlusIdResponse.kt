/*
 * Exposes the auth API's AXSPlusIdResponse under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias AXSPlusIdResponse = com.belrelia.sdk.auth.api.auth.AXSPlusIdResponse
