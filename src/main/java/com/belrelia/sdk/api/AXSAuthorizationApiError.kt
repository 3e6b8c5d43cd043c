/*
 * Gives the token models' authorization error a name in this package.
 */
package com.belrelia.sdk.api

typealias AXSAuthorizationApiError = com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
