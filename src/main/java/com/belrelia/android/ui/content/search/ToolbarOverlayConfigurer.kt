/*
 * When applied to a fragment config, stores the given view as its toolbar overlay.
 */
package com.belrelia.android.ui.content.search

import android.view.View
import com.belrelia.sdk.ui.base.template.BaseFragment

class ToolbarOverlayConfigurer(
        private val overlay: View
) : Function1<BaseFragment.FragmentConfig, Unit>
{
    override fun invoke(config: BaseFragment.FragmentConfig)
    {
        config.toolbarOverlay = overlay
    }
}
