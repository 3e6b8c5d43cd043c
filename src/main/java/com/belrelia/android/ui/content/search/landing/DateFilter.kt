package com.belrelia.android.ui.content.search.landing

import com.belrelia.sdk.shared.models.AXSTime

/**
 * The dates a discovery search is narrowed to: either bound may be open (null), as the search's
 * dateStart and dateEnd are.
 */
data class DateFilter(
    val start: AXSTime? = null,
    val end: AXSTime? = null,
)
