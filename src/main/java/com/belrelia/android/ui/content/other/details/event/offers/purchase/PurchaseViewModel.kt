/*
 * Holds the offer page URL that PurchaseFragment loads into its WebView.
 */
package com.belrelia.android.ui.content.other.details.event.offers.purchase

import com.belrelia.sdk.ui.base.template.BaseViewModel

class PurchaseViewModel(val offerUrl: String) : BaseViewModel()
