/*
 * Derives a Long list item id from the event id's hash code.
 */
package com.belrelia.android.ui.content.home

object HomeFragmentEventIdKey : (HomeViewModel.HomeEventWrapper) -> Long { override fun invoke(wrapper: HomeViewModel.HomeEventWrapper) = wrapper.event.id.hashCode().toLong() }
