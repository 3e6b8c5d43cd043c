/*
 * Derives a Long key from the hash code of the wrapped event's id.
 */
package com.belrelia.android.ui.content.home

object HomeEventIdHash : Function1<HomeViewModel.HomeEventWrapper, Long> {

  /**
   * Equal ids give equal keys, but distinct ids can collide.
   */
  override fun invoke(wrapper: HomeViewModel.HomeEventWrapper): Long =
      wrapper.event.id.hashCode().toLong()
}
