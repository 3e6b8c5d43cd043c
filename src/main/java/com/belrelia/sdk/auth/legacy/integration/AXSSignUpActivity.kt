package com.belrelia.sdk.auth.legacy.integration

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.legacy.getAuthLegacy
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen

/**
 * An [android.app.Activity] for **displaying** the sign-up UI for the legacy login system.
 *
 * @see AXSAuthBaseActivity
 */
class AXSSignUpActivity : AXSAuthBaseActivity() {

    /**
     * Read once when the activity is constructed, and used only when web login is disabled.
     */
    override val legacyEntry: AxsNavigationScreen =
        AXSSdk.getAuthLegacy().navigation.signUpEntry
}
