/*
 * Gives the auth API's RequestOtpResponse an internal name here.
 */
package com.belrelia.sdk.api.models.user.auth

internal typealias AXSRequestOtpResponse = com.belrelia.sdk.auth.api.auth.RequestOtpResponse
