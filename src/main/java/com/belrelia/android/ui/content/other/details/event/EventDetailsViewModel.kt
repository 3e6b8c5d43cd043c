/*
 * Holds the state for an event details screen. reload fetches the event by id, pre-caches its
 * image and stores a venue link, and the loaded event later feeds prepareOffers. prepareOffers
 * merges the caller's offers with offers built from the event's promotions, decides whether sales
 * are allowed and selects the first offer whose sale window is open. Offer links built through
 * OfferData.create get a country-specific campaign query parameter.
 */
package com.belrelia.android.ui.content.other.details.event

import com.belrelia.android.services.images.ImageLoadingService
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class EventDetailsViewModel(
    private val eventId: String,

    private val getEventById: GetEventById,
    private val imageLoadingService: ImageLoadingService,
    private val getCurrentRegion: GetCurrentRegion,
) : BaseViewModel() {
    data class OfferData(
        val title: String,
        val description: String?,
        val presaleTime: AXSTime,
        val presaleUrl: String?,
        val onsaleTime: AXSTime,
        val onsaleUrl: String?
    ) {
        enum class State {
            NotAvailable,
            Presale,
            Onsale
        }

        /**
         * Onsale is checked first, so an offer with both windows open reports Onsale. A window
         * counts only with a non-blank URL and a non-null date, e.g. an open presale with a blank
         * onsale URL gives Presale.
         */
        val state: State
            get() = when {
                !onsaleUrl.isNullOrBlank() && onsaleTime.date != null && AXSTime.now >= onsaleTime -> State.Onsale
                !presaleUrl.isNullOrBlank() && presaleTime.date != null && AXSTime.now >= presaleTime -> State.Presale
                else -> State.NotAvailable
            }

        companion object {
            // Adds the country-specific campaign id; unparsable URLs are returned unchanged
            private fun getOfferLink(rawUrl: String): String {
                // With a default country of "DE" this gives the cid value "axsapp_android_de".
                val country = Locale.getDefault().country.lowercase(Locale.ROOT)
                val cid = CID_VALUE_FORMAT.format(country)
                return rawUrl.toHttpUrlOrNull()?.newBuilder()?.addQueryParameter(CID_FIELD, cid)?.build()?.toString() ?: rawUrl
            }

            fun create(
                title: String,
                description: String?,
                presaleTime: AXSTime,
                presaleUrl: String?,
                onsaleTime: AXSTime,
                onsaleUrl: String?
            ): OfferData {
                return OfferData(
                    title = title,
                    description = description,
                    presaleTime = presaleTime,
                    presaleUrl = presaleUrl?.let { getOfferLink(it) },
                    onsaleTime = onsaleTime,
                    onsaleUrl = onsaleUrl?.let { getOfferLink(it) }
                )
            }
        }
    }

    companion object {
        const val CID_VALUE_FORMAT = "axsapp_android_%1\$s"
        const val CID_FIELD = "cid"

        private val SALES_DENIED_STATUSES: List<AXSEventTicketingStatus?> = listOf(
            AXSEventTicketingStatus.Cancelled,
            AXSEventTicketingStatus.Postponed
        )
    }

    val eventData = LoadableLiveData<AXSTicketingEvent?>(null)
    val offers = AppLiveData(emptyList<OfferData>())
    val salesAllowed = AppLiveData(false)

    val selectedOffer = AppLiveData<OfferData?>(null)

    var safetyUrl: String? = null
        private set

    var vaccinationConsentAgreed = false
        private set

    init {
        reload()
    }

    fun agreeWithVaccinationConsent() {
        vaccinationConsentAgreed = true
    }

    val selectedOfferUrl: String?
        get() = selectedOffer.value?.let {
            when (it.state) {
                OfferData.State.Presale -> it.presaleUrl
                OfferData.State.Onsale -> it.onsaleUrl
                OfferData.State.NotAvailable -> null
            }
        }

    /**
     * Promotions only have an onsale window, and the null presale URL means they can never be in
     * Presale.
     */
    private fun toOffer(promotion: AXSTicketingEvent.PromotionInfo): OfferData =
        OfferData.create(
            title = promotion.name,
            description = promotion.description,
            presaleTime = AXSTime(),
            presaleUrl = null,
            onsaleTime = promotion.startDateTime,
            onsaleUrl = promotion.url
        )

    fun prepareOffers(implicitOffers: List<OfferData>) {
        // Offers are built only once: after a non-empty list is stored, later calls keep it and
        // the current selection. An empty result lets a later call try again.
        if (offers.value.isNotEmpty())
            return

        // Caller-supplied offers come before promotions, so the first-available selection prefers
        // them; before the event loads, only they are used.
        val allOffers = implicitOffers + (eventData.data?.promotions?.map(::toOffer) ?: emptyList())
        // A missing event, missing ticketing data or null status is not in the denied list, so
        // sales count as allowed.
        val saleAllowedEventState = eventData.data?.ticketing?.eventStatus !in SALES_DENIED_STATUSES

        salesAllowed.value = allOffers.isNotEmpty() && saleAllowedEventState
        offers.value = allOffers

        selectFirstAvailableOffer()
    }

    fun reload() {
        // The block's result becomes the loaded data, which is null when the response has no
        // event.
        eventData.load(scope) {
            val response = getEventById(
                GetEventById.Request(eventId)
            )

            val event = response.data?.event

            event?.imageUrl?.let {
                imageLoadingService.preCacheImage(it)
            }

            // Falls back to the general venue URL when there is no safety URL.
            safetyUrl = event?.venue?.venueSafetyUrl ?: event?.venue?.venueUrl

            event
        }
    }

    fun selectFirstAvailableOffer() {
        // Passes null when no offer is currently available, which clears the selection.
        selectOffer(offers.value.firstOrNull { it.state != OfferData.State.NotAvailable })
    }

    fun selectOffer(offer: OfferData?) {
        selectedOffer.postValue(offer)
    }

    fun shouldShowVenuePolicy(): Boolean {
        // The !! throws if the region request returns no data.
        val region = getCurrentRegion(GetCurrentRegion.Request()).data!!.region
        return region == AXSRegionData.JP
    }
}
