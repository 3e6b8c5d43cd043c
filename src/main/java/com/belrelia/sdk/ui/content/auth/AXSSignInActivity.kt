/*
 * Starts the shared auth navigation graph in sign-in mode. When the activity finishes, it reports
 * RESULT_OK only if the user is authorized at that moment; otherwise the result is left unchanged.
 */
package com.belrelia.sdk.ui.content.auth

import android.os.Bundle

import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.integration.AXSIntegrationActivity
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized

import org.koin.android.ext.android.inject

class AXSSignInActivity : AXSIntegrationActivity(R.navigation.axs_auth) {

    private val isUserAuthorized: IsUserAuthorized by inject()
    override fun getNavArgs(): Bundle =
        AuthFragmentArgs(mode = AuthMode.SignIn).toBundle()

    override fun finish() {
        // The check runs at finish time, so the caller sees success only if the user is now
        // authorized, whatever ended the flow.
        if (isUserAuthorized(IsUserAuthorized.Request()).data!!.isAuthorized) {
            setResult(RESULT_OK)
        }

        super.finish()
    }
}
