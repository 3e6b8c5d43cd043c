/*
 * Uses the adapter position itself as the item id, widened to Long.
 */
package com.belrelia.android.ui.content.home

object HomeFragmentLoadingItemId : (Int) -> Long { override fun invoke(position: Int) = position.toLong() }
