/*
 * Shows an offer's purchase page in an embedded WebView, loading the URL from PurchaseViewModel
 * once the view is created. The init block sets the layout, a close home icon and a hidden bottom
 * bar before any lifecycle callback runs.
 */
package com.belrelia.android.ui.content.other.details.event.offers.purchase

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentPurchaseBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.sdk.ui.base.utils.getViewModel

class PurchaseFragment : AppBaseFragment<FragmentPurchaseBinding>() {

    //region INIT
    private val model by lazy { getViewModel(PurchaseViewModel::class) }

    init {
        configureFragment {
            layout = R.layout.fragment_purchase
            homeIcon = R.drawable.axs_ic_toolbar_close
            botBarVisible = false
        }
    }
    //endregion

    //region LIFECYCLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a layout without this WebView fail at once with an exception.
        view.findViewById<WebView>(R.id.offerPurchaseWebView)!!
            .apply {
                // A plain client keeps followed links loading inside this WebView.
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                webChromeClient = WebChromeClient()
                loadUrl(model.offerUrl)
            }
    }
    //endregion
}
