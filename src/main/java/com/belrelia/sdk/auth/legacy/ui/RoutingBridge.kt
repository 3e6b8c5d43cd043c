/*
 * Declares the callbacks that report sign-in success or cancellation, auth requirements, back
 * navigation and loading progress; only the two sign-in callbacks suspend.
 */
package com.belrelia.sdk.auth.legacy.ui

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.state.AXSLoginType

interface RoutingBridge {
    suspend fun onSignInPerformed(user: AXSUserProfile, loginType: AXSLoginType)
    suspend fun onSignInCancelled()
    fun handleRequirement(requirement: AXSAuthRequirement)
    fun goBack()
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onLoadingFailed(e: Throwable)
}
