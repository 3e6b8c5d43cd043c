/*
 * Returns the fixed analytics event name for an entered search term, whatever companion is passed.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.android.data.managers.AnalyticsManager

object SearchTermEnteredEventName : Function1<AnalyticsManager.Companion, String>
{
    override fun invoke(companion: AnalyticsManager.Companion): String
    {
        return "search_term_entered"
    }
}
