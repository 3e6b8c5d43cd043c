/*
 * Lets this package use the auth module's access token type by this name.
 */
package com.belrelia.sdk.models

typealias AXSAccessToken = com.belrelia.sdk.auth.models.AXSAccessToken
