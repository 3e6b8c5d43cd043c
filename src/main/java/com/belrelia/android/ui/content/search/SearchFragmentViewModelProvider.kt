/*
 * Supplies the SearchViewModel through Koin, resolving it against the owner's ViewModelStore so
 * the instance is kept in that store rather than rebuilt on each call.
 */
package com.belrelia.android.ui.content.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchFragmentViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder
) : Function0<SearchViewModel> {
    /**
     * Lookup uses no key, empty creation extras and the root scope of the global Koin context, so
     * that context must already be started before invoke runs.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchViewModel = 
        // Koin 4 form of Koin 3's owner.getViewModel(qualifier, class, parameters).
        resolveViewModel(SearchViewModel::class, owner.viewModelStore, null, CreationExtras.Empty, qualifier, GlobalContext.get().scopeRegistry.rootScope, parameters)
}
