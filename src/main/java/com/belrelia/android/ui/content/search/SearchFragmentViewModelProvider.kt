package com.belrelia.android.ui.content.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchFragmentViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder
) : Function0<SearchViewModel> {
    /**
     * Stored in the owner's ViewModelStore, so repeated calls return the same instance for that
     * owner until the store is cleared.
     */
    override fun invoke(): SearchViewModel = owner.getViewModel(qualifier, SearchViewModel::class, parameters)
}
