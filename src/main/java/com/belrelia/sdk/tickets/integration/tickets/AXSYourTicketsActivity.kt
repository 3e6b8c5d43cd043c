/*
 * Hosts the tickets navigation graph in an SDK integration activity and builds its launch intent
 * with a sign-out navigation flag. AXSYourTickets reads back the companion's result key.
 */
package com.belrelia.sdk.tickets.integration.tickets

import android.content.Context
import android.content.Intent
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.ui.base.integration.AXSSdkIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.android.ext.android.inject

public class AXSYourTicketsActivity : AXSSdkIntegrationActivity() {

    private var overrideSignOutNavigation: Boolean = false

    /**
     * Resolved lazily through Koin on first access.
     */
    private val authStateManager: AuthStateManager by inject()

    /**
     * Read again from the SDK's tickets target on every access.
     */
    override val graph: AxsNavigationGraph
        get() = AXSSdk.tickets.target

    public companion object {
        private const val ARG_OVERRIDE_SIGNOUT_NAVIGATION = "com.belrelia.sdk.tickets.override_signout_navigation"

        public const val RES_SIGNED_OUT: String = "com.belrelia.sdk.tickets.signed_out"

        /**
         * Without an explicit flag the extra is stored as false.
         */
        public fun getIntent(context: Context, overrideSignoutNavigation: Boolean = false): Intent {
            val intent = Intent(context, AXSYourTicketsActivity::class.java)
            intent.putExtra(ARG_OVERRIDE_SIGNOUT_NAVIGATION, overrideSignoutNavigation)
            return intent
        }
    }
}
