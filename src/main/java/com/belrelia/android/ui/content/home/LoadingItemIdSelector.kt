/*
 * Uses an item's adapter position as its Long id, so each position gets its own id.
 */
package com.belrelia.android.ui.content.home

object LoadingItemIdSelector : Function1<Int, Long> {

  override fun invoke(position: Int): Long = position.toLong()
}
