/*
 * Copies the activated flag onto the view and ignores the position argument.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.view.View

object ActivatedStateListener : (View, Int, Boolean) -> Unit {
    override fun invoke(v: View, position: Int, activated: Boolean) {
        v.isActivated = activated
    }
}
