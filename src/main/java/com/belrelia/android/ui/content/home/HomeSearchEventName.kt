/*
 * Returns the fixed analytics event name for a home search press; the companion argument is
 * unused.
 */
package com.belrelia.android.ui.content.home

import com.belrelia.android.data.managers.AnalyticsManager

object HomeSearchEventName : Function1<AnalyticsManager.Companion, String> {

  override fun invoke(companion: AnalyticsManager.Companion): String = "home_search_pressed"
}
