package com.belrelia.sdk.auth.legacy.integration

import android.app.Activity
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.getAuth
import com.belrelia.sdk.auth.legacy.getAuthLegacy
import com.belrelia.sdk.auth.managers.WebLoginManager
import com.belrelia.sdk.ui.base.integration.AXSNonParameterizedIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen

/**
 * An abstract base [Activity] component for implementing the Auth UI for the legacy login system.
 *
 * This is an **optional** and convenient way of using/integrating the Auth UI.
 *
 * **Important core concepts:**
 *  - Each instance of [AXSAuthBaseActivity] has an "entry screen" and a "target screen":
 *    - The [startScreen] is the activity's very first screen.
 *    - The target is the flow's destination, which defines the [graph].
 *
 * @see startScreen
 * @see graph
 */
abstract class AXSAuthBaseActivity : AXSNonParameterizedIntegrationActivity() {

    // The manager is bound in the SDK's Koin (the auth plugin), not in the host's that inject() reads.
    private val webLoginManager: WebLoginManager by lazy { AXSSdk.getKoin().get() }

    /**
     * The destination graph is chosen on every access, so it follows the web-login setting at that
     * moment.
     */
    override val graph: AxsNavigationGraph
        get() = ifWebLogin(
            webLogin = { AXSSdk.getAuth().target },
            legacyLogin = { AXSSdk.getAuthLegacy().target },
        )

    /**
     * Web login always starts at the shared login screen; the subclass entry screen is used only
     * for legacy login.
     */
    override val startScreen: AxsNavigationScreen
        get() = ifWebLogin(
            webLogin = { AXSSdk.getAuth().ui.login },
            legacyLogin = { legacyEntry },
        )

    protected abstract val legacyEntry: AxsNavigationScreen

    /**
     * The result is set before the base finish so the caller receives RESULT_OK only when a
     * session exists; otherwise the default result stands.
     */
    override fun finish() {
        if (AXSSdk.getAuth().isAuthorized()) {
            // Report the successful authorization.
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    /**
     * Only the chosen lambda is invoked, so the unused login system is never queried.
     */
    private fun <T> ifWebLogin(
        webLogin: () -> T,
        legacyLogin: () -> T,
    ): T = if (webLoginManager.isWebLoginEnabled()) webLogin() else legacyLogin()
}
