/*
 * Keys each AXSSearchCategory by its enum ordinal, so reordering the constants changes the keys.
 */
package com.belrelia.android.ui.content.search

import com.belrelia.sdk.models.AXSSearchCategory

@Suppress("NOTHING_TO_INLINE")
internal inline val searchResultCategoryOrdinal: (category: AXSSearchCategory) -> Long
	get() = { category -> category.ordinal.toLong() }
