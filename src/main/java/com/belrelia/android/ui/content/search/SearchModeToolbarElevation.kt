/*
 * Sets the toolbar elevation in a fragment config from the search mode: no elevation in Result
 * mode and the default elevation in every other mode.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.R
import com.belrelia.sdk.ui.base.template.BaseFragment

class SearchModeToolbarElevation(
        private val mode: SearchViewModel.Mode
) : Function1<BaseFragment.FragmentConfig, Unit>
{
    override fun invoke(config: BaseFragment.FragmentConfig)
    {
        config.toolbarElevation =
                if (mode == SearchViewModel.Mode.Result) R.dimen.axsToolbarElevationNone
                else R.dimen.axsToolbarElevationDefault
    }
}
