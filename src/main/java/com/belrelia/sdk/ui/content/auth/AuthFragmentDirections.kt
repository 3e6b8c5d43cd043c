/*
 * Lists the navigation actions available from the auth entry screen as NavDirections factories.
 * The first seven delegate to AxsAuthDirections. The last two are local actions with no arguments,
 * which AuthFragment uses to reach the sign-in and sign-up screens.
 */
package com.belrelia.sdk.ui.content.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.ui.AxsAuthDirections
import com.belrelia.sdk.ui.R

/**
 * The constructor is private, so only the companion's factory functions are used.
 */
class AuthFragmentDirections private constructor() {
    companion object {
        fun actionAuthToGdpr(): NavDirections = AxsAuthDirections.Companion.actionAuthToGdpr()

        /**
         * phoneNumber defaults to null and is passed through unchanged.
         */
        fun actionAuthToOtp(phoneNumber: AXSAccountPhoneNumber? = null): NavDirections = AxsAuthDirections.Companion.actionAuthToOtp(phoneNumber)

        fun actionAuthToVerifyAccount(): NavDirections = AxsAuthDirections.Companion.actionAuthToVerifyAccount()

        fun actionAuthToUnverifiedAccount(): NavDirections = AxsAuthDirections.Companion.actionAuthToUnverifiedAccount()

        fun actionAuthToPartnerSignIn(): NavDirections = AxsAuthDirections.Companion.actionAuthToPartnerSignIn()

        fun actionAuthToPlusIdDetails(): NavDirections = AxsAuthDirections.Companion.actionAuthToPlusIdDetails()

        fun actionAuthToNewPassword(): NavDirections = AxsAuthDirections.Companion.actionAuthToNewPassword()

        /**
         * ActionOnlyNavDirections carries just the action id and an empty argument set.
         */
        fun actionAxsAuthToSignIn(): NavDirections = ActionOnlyNavDirections(R.id.action_axs_auth_to_sign_in)

        fun actionAxsAuthToSignUp(): NavDirections = ActionOnlyNavDirections(R.id.action_axs_auth_to_sign_up)
    }
}
