/*
 * Hosts the tickets screens by passing the axs_your_tickets navigation resource to its base
 * activity, and reloads order history each time it is created. It then watches the shared tickets
 * view model for sign-out. On sign-out it records an OK result carrying the caller's override
 * flag, and opens the account activity unless the caller chose to override that step.
 */
package com.belrelia.sdk.ui.content.tickets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.account.integration.AXSMyAccountActivity
import com.belrelia.sdk.ui.integration.AXSIntegrationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AXSYourTicketsActivity :
    AXSIntegrationActivity(R.navigation.axs_your_tickets) {
    companion object {
        const val RES_SIGNED_OUT = "com.belrelia.sdk.tickets.signed_out"

        /**
         * When set, the AXS account page is not opened after the user signs out.
         * The `RES_SIGNED_OUT` result is set on sign-out either way and carries this flag's value.
         */
        private const val ARG_OVERRIDE_SIGNOUT_NAVIGATION =
            "com.belrelia.sdk.tickets.override_signout_navigation"

        /**
         * The flag defaults to false, so callers that omit it get the account activity opened
         * after sign-out.
         */
        fun getIntent(context: Context, overrideSignoutNavigation: Boolean = false): Intent =
            Intent(context, AXSYourTicketsActivity::class.java)
                .putExtra(ARG_OVERRIDE_SIGNOUT_NAVIGATION, overrideSignoutNavigation)
    }

    private val model: AppViewModel by viewModel()

    private val sharedModel: TicketsSharedViewModel by viewModel()

    private var overrideSignOutNavigation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as false, which matches the getIntent default.
        overrideSignOutNavigation =
            intent.getBooleanExtra(
                ARG_OVERRIDE_SIGNOUT_NAVIGATION,
                false,
            )

        // Nothing checks savedInstanceState, so this also runs when the activity is recreated.
        model.reloadOrderHistory(true)

        // The observer is tied to this activity's lifecycle, and a false value does nothing.
        sharedModel.signedOut.observe(this) { signedOut ->
            if (signedOut) {
                val intent = Intent()
                intent.putExtra(RES_SIGNED_OUT, overrideSignOutNavigation)
                // The result is only set here, so the caller sees it just when sign-out happened.
                setResult(Activity.RESULT_OK, intent)

                if (!overrideSignOutNavigation) {
                    startActivity(Intent(this, AXSMyAccountActivity::class.java))
                }
            }
        }
    }
}
