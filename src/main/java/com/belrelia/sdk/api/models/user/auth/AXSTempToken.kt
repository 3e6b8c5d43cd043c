/*
 * Gives the auth API's AXSTempToken an internal name here.
 */
package com.belrelia.sdk.api.models.user.auth

internal typealias AXSTempToken = com.belrelia.sdk.auth.api.auth.AXSTempToken
