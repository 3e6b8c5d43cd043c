/*
 * Exposes the auth API's AXSFlashUserProfileInfo under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias AXSFlashUserProfileInfo = com.belrelia.sdk.auth.api.auth.AXSFlashUserProfileInfo
