/*
 * Sets the passed fragment config's layout to the search screen layout, changing that config in
 * place.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.R
import com.belrelia.sdk.ui.base.template.BaseFragment

object SearchFragmentLayout : Function1<BaseFragment.FragmentConfig, Unit> {
    override fun invoke(config: BaseFragment.FragmentConfig) {
        config.layout = R.layout.fragment_search
    }
}
