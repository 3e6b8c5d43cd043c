/*
 * Gives fragments an injected analytics manager and reports a screen view each time the fragment
 * resumes, once a subclass has registered a page-name lambda.
 */
package com.belrelia.android.ui.content

import androidx.viewbinding.ViewBinding
import com.belrelia.android.data.managers.AnalyticsManager
import com.belrelia.sdk.ui.base.template.BaseFragment
import org.koin.android.ext.android.inject

abstract class AppBaseFragment<Binding: ViewBinding>: BaseFragment<Binding>() {
    val analytics: AnalyticsManager by inject()

    /**
     * Stays null until setAnalyticsScreenName runs, and while it is null onResume tracks nothing.
     */
    private var analyticsPageName: (AnalyticsManager.Companion.() -> String)? = null

    override fun onResume() {
        super.onResume()

        analyticsPageName?.let {
            analytics.trackScreen(keyProvider = it)
        }
    }

    fun setAnalyticsScreenName(name: AnalyticsManager.Companion.() -> String) {
        analyticsPageName = name
    }
}
