/*
 * Exposes the auth API's AXSRequestOtpError under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias AXSRequestOtpError = com.belrelia.sdk.auth.api.auth.AXSRequestOtpError
