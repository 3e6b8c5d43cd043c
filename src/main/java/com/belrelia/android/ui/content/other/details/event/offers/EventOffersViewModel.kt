/*
 * Holds the offer list that the fragment shows and turns an offer's link into a purchase link. The
 * purchase link has a cid query parameter built from the device's default country.
 */
package com.belrelia.android.ui.content.other.details.event.offers

import com.belrelia.sdk.core.event.models.offers.TicketOffer
import com.belrelia.sdk.ui.base.template.BaseViewModel
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Locale

class EventOffersViewModel (
        val offers: List<TicketOffer>
) : BaseViewModel() {

    companion object {
        /**
         Buy link CID field and value params
         */
        const val CID_FIELD = "cid"
        /**
         * With a default locale whose country is US, the value becomes axsapp_android_us.
         */
        const val CID_VALUE_FORMAT = "axsapp_android_%1\$s"
    }

    fun getPurchaseLink(offer: TicketOffer): String {
        // Create CID field
        val localeStr = Locale.getDefault().country.lowercase()
        val cidValue = String.format(CID_VALUE_FORMAT, localeStr)

        // Update offer link
        val httpLink = offer.link.toHttpUrlOrNull() // OkHttp 4's form of HttpUrl.parse
        // addQueryParameter appends rather than replaces, so a link that already has a cid
        // parameter ends up with two.
        val newHttpLink = httpLink?.newBuilder()?.addQueryParameter(CID_FIELD, cidValue)?.build()

        // When the link does not parse as an http or https URL, the original link is returned
        // unchanged, without the parameter.
        return newHttpLink?.toString() ?: offer.link
    }
}
