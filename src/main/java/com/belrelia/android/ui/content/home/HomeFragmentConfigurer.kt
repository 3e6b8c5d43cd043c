/*
 * Fills a fragment config with the home screen's layout, title and menu resources, and shows the
 * bottom bar.
 */
package com.belrelia.android.ui.content.home

import com.belrelia.android.R
import com.belrelia.sdk.ui.base.template.BaseFragment.FragmentConfig

object HomeFragmentConfigurer : Function1<FragmentConfig, Unit> {
  /**
   * Changes the passed config in place and returns nothing.
   */
  override fun invoke(config: FragmentConfig) {
    config.layout = R.layout.fragment_home
    config.title = R.string.home_title
    config.menu = R.menu.menu_home
    config.botBarVisible = true
  }
}
