/*
 * A click listener that runs the supplied help callback on every click and ignores the clicked
 * view.
 */
package com.belrelia.sdk.ui.template

import android.view.View

class AXSFlashUserInfoBrandingModeClickListener(private val onHelpClick: () -> Unit) :
    View.OnClickListener {
    override fun onClick(view: View) {
        onHelpClick.invoke()
    }
}
