/*
 * Wraps the tickets activity as an activity-result contract. The Boolean input goes into the
 * launch intent, and the result reports whether the user signed out.
 */
package com.belrelia.sdk.tickets.integration.tickets

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

public class AXSYourTickets : ActivityResultContract<Boolean, Boolean>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        return AXSYourTicketsActivity.getIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A missing intent or a missing extra yields false; resultCode is not consulted.
        return intent?.getBooleanExtra(AXSYourTicketsActivity.RES_SIGNED_OUT, false) == true
    }
}
