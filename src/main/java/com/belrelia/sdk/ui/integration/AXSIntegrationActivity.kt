/*
 * Concrete integration activity that supplies the layout, binding and NavController, so subclasses
 * only pass a graph id. The layout must contain the toolbar ids and the nav host id used here.
 */
package com.belrelia.sdk.ui.integration

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.NavigationRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.databinding.AxsIntegrationActivityBinding

open class AXSIntegrationActivity(@NavigationRes navGraphId: Int) :
        AXSBaseIntegrationActivity<AxsIntegrationActivityBinding>(navGraphId = navGraphId) {

    /**
     * These getters read contentBinding on each access, so they only work once the base onCreate
     * has bound it.
     */
    override val toolbar: Toolbar
        get() = contentBinding.axsIntegrationToolbar
    override val toolbarGroup: FrameLayout
        get() = contentBinding.axsIntegrationToolbarGroup
    override val toolbarOverlay: FrameLayout
        get() = contentBinding.axsIntegrationToolbarOverlay

    override fun getContentViewRes(): Int = R.layout.axs_integration_activity
    override fun bind(view: View): AxsIntegrationActivityBinding =
            AxsIntegrationActivityBinding.bind(view)

    /**
     * Finds the controller of the nav host view with axsIntegrationNavFragment, which must be in
     * axs_integration_activity.
     */
    override fun findNavController(): NavController = this.findNavController(
            R.id.axsIntegrationNavFragment
    )

}
