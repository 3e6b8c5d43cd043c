/*
 * Supplier that gets, through Koin, the HomeViewModel scoped to the given store owner, passing an
 * optional qualifier and parameters.
 */
package com.belrelia.android.ui.content.home

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentHomeViewModelLookup(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<HomeViewModel> {
    /**
     * Repeated calls for the same owner share one instance while its store lives.
     */
    override fun invoke(): HomeViewModel =
        owner.getViewModel<HomeViewModel>(qualifier = qualifier, parameters = parameters)
}
