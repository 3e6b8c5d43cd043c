/*
 * Builds loading-placeholder view holders for featured items, as a function object bound to one
 * HomeFragment.
 */
package com.belrelia.android.ui.content.home

import android.view.ViewGroup

class FeaturedItemLoadingViewHolderFactory(
    private val fragment: HomeFragment,
) : Function1<ViewGroup, HomeFragment.FeaturedItemLoadingViewHolder> {

  /**
   * The inner-class call ties each new holder to this fragment instance.
   */
  override fun invoke(parent: ViewGroup): HomeFragment.FeaturedItemLoadingViewHolder =
      fragment.FeaturedItemLoadingViewHolder(parent)
}
