/*
 * Returns the fixed analytics screen name for the home page and ignores the companion argument.
 */
package com.belrelia.android.ui.content.home

import com.belrelia.android.data.managers.AnalyticsManager

object HomeScreenName : Function1<AnalyticsManager.Companion, String> {
  override fun invoke(companion: AnalyticsManager.Companion): String = "home page"
}
