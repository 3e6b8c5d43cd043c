/*
 * Holds the navigation directions for the sign-in screen. The sign-up and forgot-password actions
 * are local action ids wrapped in ActionOnlyNavDirections. Every other action hands off to the
 * matching shared action in AxsAuthDirections, so sign-in reuses the same routes as the wider auth
 * graph.
 */
package com.belrelia.sdk.ui.content.auth.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.ui.AxsAuthDirections
import com.belrelia.sdk.ui.R

/**
 * The private constructor blocks instances, so callers use the companion functions.
 */
class SignInFragmentDirections private constructor() {
  companion object {
    fun actionAxsSignInToSignUp(): NavDirections =
      ActionOnlyNavDirections(R.id.action_axs_sign_in_to_sign_up)

    fun actionAxsSignInToForgotPassword(): NavDirections =
      ActionOnlyNavDirections(R.id.action_axs_sign_in_to_forgot_password)

    fun actionAuthToVerifyAccount(): NavDirections = AxsAuthDirections.actionAuthToVerifyAccount()

    fun actionAuthToPartnerSignIn(): NavDirections = AxsAuthDirections.actionAuthToPartnerSignIn()

    fun actionAuthToNewPassword(): NavDirections = AxsAuthDirections.actionAuthToNewPassword()

    fun actionAuthToPlusIdDetails(): NavDirections = AxsAuthDirections.actionAuthToPlusIdDetails()

    fun actionAuthToGdpr(): NavDirections = AxsAuthDirections.actionAuthToGdpr()

    fun actionAuthToUnverifiedAccount(): NavDirections =
      AxsAuthDirections.actionAuthToUnverifiedAccount()

    /**
     * The phone number defaults to null, so callers without a number can omit it; it is passed on
     * unchanged.
     */
    fun actionAuthToOtp(phoneNumber: AXSAccountPhoneNumber? = null): NavDirections =
      AxsAuthDirections.actionAuthToOtp(phoneNumber)
  }
}
