/*
 * Function object that builds a featured-item view holder for a parent view group, as an inner
 * holder of the bound HomeFragment.
 */
package com.belrelia.android.ui.content.home

import android.view.ViewGroup

class HeaderFeaturedItemViewHolderFactory(
    private val fragment: HomeFragment,
) : Function1<ViewGroup, HomeFragment.FeaturedItemViewHolder> {

  override fun invoke(parent: ViewGroup): HomeFragment.FeaturedItemViewHolder =
      fragment.FeaturedItemViewHolder(parent)
}
