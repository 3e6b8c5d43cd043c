/*
 * Ignores the analytics companion it receives and always returns the fixed pull_down_refresh tag.
 */
package com.belrelia.android.ui.content.home

import com.belrelia.android.data.managers.AnalyticsManager

object HomeFragmentPullDownRefreshTag : (AnalyticsManager.Companion) -> String { override fun invoke(companion: AnalyticsManager.Companion) = "pull_down_refresh" }
