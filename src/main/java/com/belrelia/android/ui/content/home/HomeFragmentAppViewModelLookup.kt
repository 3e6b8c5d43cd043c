/*
 * Supplier that fetches, through Koin, the AppViewModel shared with the fragment's host activity,
 * passing an optional qualifier and parameters.
 */
package com.belrelia.android.ui.content.home

import androidx.fragment.app.Fragment
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentAppViewModelLookup(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AppViewModel> {
    /**
     * Call only while the fragment is attached, because the lookup needs the host activity as the
     * owner.
     */
    override fun invoke(): AppViewModel =
        fragment.getSharedViewModel<AppViewModel>(qualifier, parameters)
}
