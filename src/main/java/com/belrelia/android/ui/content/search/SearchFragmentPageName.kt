/*
 * Returns a fixed analytics page name for the search screen and ignores the companion argument.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.data.managers.AnalyticsManager

object SearchFragmentPageName : Function1<AnalyticsManager.Companion, String> {
    override fun invoke(companion: AnalyticsManager.Companion) = "begin search page"
}
