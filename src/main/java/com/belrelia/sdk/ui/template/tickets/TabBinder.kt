/*
 * Binds a tab indicator view: shows either the selected or the unselected title, puts the tab name
 * in both, and marks the view activated when selected.
 */
package com.belrelia.sdk.ui.template.tickets

import android.view.View
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.databinding.AxsTabIndicatorBinding

private object TabBinder : (View, String, Boolean) -> Unit {

    override fun invoke(contentView: View, tabName: String, selected: Boolean) = with(contentView) {
        val binding = AxsTabIndicatorBinding.bind(this)
        binding.axsTabIndicatorTitleSelected.makeVisibleOrInvisible(selected)
        binding.axsTabIndicatorTitle.makeVisibleOrInvisible(!selected)
        // Both titles get the text, so switching visibility needs no text update.
        binding.axsTabIndicatorTitleSelected.text = tabName
        binding.axsTabIndicatorTitle.text = tabName
        isActivated = selected
    }

}
