/*
 * Reloads events through the observer's fragment model whenever the bound view is clicked.
 */
package com.belrelia.android.ui.content.home

import android.view.View

class HomeFragmentReloadClickListener(private val observer: HomeFragmentStateObserver) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        observer.fragment.model.reloadEvents()
    }
}
