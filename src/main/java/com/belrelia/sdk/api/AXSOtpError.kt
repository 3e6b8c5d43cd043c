/*
 * Gives the token models' AXSOtpError a name in this package.
 */
package com.belrelia.sdk.api

typealias AXSOtpError = com.belrelia.sdk.api.models.token.AXSOtpError
