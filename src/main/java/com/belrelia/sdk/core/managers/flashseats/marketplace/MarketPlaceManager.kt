/*
 * Runs the marketplace side of the SDK as one shared instance that hands results back through
 * listener callbacks. The selling calls (seller fees, creating and retracting listings) first
 * check that the user is authorized. They then find the matching order in the user's cached order
 * history before calling the user's ticket API. Browsing and buying calls go through
 * MarketplaceApi asynchronously. Most of them count a response as a success only when it
 * succeeded, its errorCode is 0 and it has no error messages; otherwise they pass on the body, or
 * a prepared 400 error when the body is missing. Offers live in CacheManager, which
 * getOfferListings fills and offers, getOffers and getOffer read.
 */
package com.belrelia.sdk.core.managers.flashseats.marketplace

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.R
import com.belrelia.sdk.core.Settings
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.events.flashseats.OnBuyOfferListener
import com.belrelia.sdk.core.events.flashseats.OnBuyerFeesReceivedListener
import com.belrelia.sdk.core.events.flashseats.OnConfirmListingListener
import com.belrelia.sdk.core.events.flashseats.OnEventMapURLReceivedListener
import com.belrelia.sdk.core.events.flashseats.OnListingRetractListener
import com.belrelia.sdk.core.events.flashseats.OnQuantityOfferListingsListener
import com.belrelia.sdk.core.events.flashseats.OnRetrieveOfferListingsListener
import com.belrelia.sdk.core.events.flashseats.OnSiteSkinsFetchedListener
import com.belrelia.sdk.core.events.flashseats.OnTicketSellerFeesListener
import com.belrelia.sdk.core.events.flashseats.OnTicketsForListingListener
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.managers.ResourceManager
import com.belrelia.sdk.core.managers.flashseats.CacheManager
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.models.flashseats.BaseResonseModel
import com.belrelia.sdk.core.models.flashseats.BuyerFeeResponse
import com.belrelia.sdk.core.models.flashseats.CountriesResponse
import com.belrelia.sdk.core.models.flashseats.Country
import com.belrelia.sdk.core.models.flashseats.Event
import com.belrelia.sdk.core.models.flashseats.EventConfigs
import com.belrelia.sdk.core.models.flashseats.Offer
import com.belrelia.sdk.core.models.flashseats.OfferListings
import com.belrelia.sdk.core.models.flashseats.SellerFeesResponse
import com.belrelia.sdk.core.models.flashseats.SiteSkinsResponse
import com.belrelia.sdk.core.models.flashseats.State
import com.belrelia.sdk.core.models.flashseats.StatesResponse
import com.belrelia.sdk.core.models.flashseats.TicketListing
import com.belrelia.sdk.core.networking.AXSCallback

import java.util.Locale

/**
 * Besides the cached offers, it keeps country and state lists, which change only through
 * fetchCountries and fetchStates.
 */
class MarketPlaceManager {
    private val api: MarketplaceApi
    /**
     * Starts as an empty list, and only fetchCountries replaces it, when the server returns a
     * non-empty list, so readers may see the empty list until that call completes.
     */
    var countries: List<Country> = ArrayList()
        private set
    var states: List<State> = ArrayList()
        private set

    /**
     * Read from CacheManager on every access, so it shows whatever the last saveOfferData stored.
     */
    val offers: List<Offer?>
        get() = CacheManager.getInstance().offers

    /**
     * Picks the first cached order holding any of the given ids and pairs it with only that
     * order's tickets whose id is in the list. For example, ids [A, B] with A in order 1 and B in
     * order 2 give order 1 and [A]. Both parts are null when nothing matches.
     */
    private fun getOrderByTicketsId(ticketIds: List<String>): Pair<AXSOrder?, List<AXSTicket>?> {
        val orderHistory = AXSSDK.getUser().tickets.cachedOrderHistory

        // When the cached history data is null, the safe calls yield null, and the ids count as
        // not found.
        val order =
            (orderHistory.data as AXSOrderHistory?)
                ?.getOrders()
                ?.firstOrNull { it.tickets.any { ticket -> ticketIds.contains(ticket.id) } }

        return order to order?.tickets?.filter { ticketIds.contains(it.id) }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private constructor() {
        api = MarketplaceApi()
    }

    /**
     * Only the ticket ids, price per ticket and region go to the fee request; the result reaches
     * the listener through SellerFeeCallback.
     */
    fun getSellerFee(
        ticketIds: List<String>,
        memberId: Long,
        mobileId: Long,
        pricePerTicket: Float,
        regionId: String,
        listener: OnTicketSellerFeesListener
    ) {
        // Built before the checks so both early exits report the same 400 object with the generic
        // message.
        val error =
            SellerFeesResponse().also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }

        if (!AXSSDK.getUser().isAuthorized) {
            listener.onTicketSellerFeesDetailsFailed(error)
            return
        }

        // find the original order tickets ids from cache
        val orderList = getOrderByTicketsId(ticketIds)

        // At least one id must belong to a cached order, or the call fails without any network
        // request.
        if (orderList.first == null) {
            listener.onTicketSellerFeesDetailsFailed(error)
            return
        }

        // The full ticketIds list is sent, not the filtered tickets returned by
        // getOrderByTicketsId.
        val networkCall = AXSSDK.getUser().tickets
            .getSellerFees(pricePerTicket, ticketIds, regionId)

        networkCall.executeAsync(SellerFeeCallback(listener))
    }

    /**
     * Lists the tickets for sale against the cached order that holds them. The outcome reaches
     * listingListener through OfferListingCallback.
     */
    fun createOfferListing(
        ticketIds: List<String>,
        memberId: Long,
        mobileId: Long,
        listing: TicketListing,
        regionId: String,
        listingListener: OnConfirmListingListener
    ) {
        // The same prepared 400 error serves both the unauthorized case and the no-order case.
        val error = OfferListings()
            .also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }

        if (!AXSSDK.getUser().isAuthorized) {
            listingListener.onConfirmListingFailed(error)
            return
        }

        // find the original order tickets ids from cache
        val orderList =
            getOrderByTicketsId(ticketIds)
        // Only the order is used here; the filtered ticket list in the pair's second part is
        // ignored.
        val order = orderList.first

        if (order == null) {
            listingListener.onConfirmListingFailed(error)
            return
        }

        // The listing's split and expiration strings are turned into AXSOfferListing format values
        // by their parse functions before the request is built.
        AXSSDK.getUser().tickets
            .listTicketsForSale(
                listing.pricePerTicket,
                order,
                ticketIds,
                AXSOfferListing.SplitFormat.parse(listing.splitFormat),
                AXSOfferListing.ExpirationFormat.parse(listing.expirationFormat),
                listing.sellerNotes
            )
            .executeAsync(OfferListingCallback(listingListener))
    }

    /**
     * Target type for Gson when it reads an error body; only a message field is mapped.
     */
    private inner class ResponseError {
        internal var message: String? = null
    }

    /**
     * Returns the parsed message field, which is null when the JSON has no message. Any exception
     * during parsing returns the generic message instead. For example, a body of {"message":"x"}
     * gives "x".
     */
    private fun getErrorMessage(rawErrorData: String): String? {
        return try {
            ResourceManager.getInstance().gsonInstance.fromJson(
                rawErrorData,
                ResponseError::class.java
            ).message
        } catch (ignore: Exception) {
            Settings.getInstance().context.resources.getString(R.string.axs_generic_message)
        }
    }

    /**
     * Finds the listing by id among the cached orders' tickets, then asks the ticket API to
     * retract it along with its order.
     */
    fun retractOfferListing(
        listingId: String,
        memberId: Long,
        mobileId: Long,
        regionId: String,
        listener: OnListingRetractListener
    ) {
        val error = OfferListings()
            .also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }

        if (!AXSSDK.getUser().isAuthorized) {
            listener.onListingRetractFailed(error)
            return
        }

        // get order by listing id
        var targetOfferListing: AXSOfferListing? = null
        // Filled only inside the lookup below.
        var targetOrder: AXSOrder? = null

        // Uses the cached history only, so a listing missing from the cache can't be retracted
        // here.
        val orderHistory =
            AXSSDK.getUser().tickets.cachedOrderHistory.data as AXSOrderHistory?

        orderHistory
            ?.getOrders()
            ?.firstOrNull { order -> order.tickets.any { it.listing?.id == listingId } }?.let { order ->
                order.tickets
                    .mapNotNull { it.listing }
                    .firstOrNull { offerListing -> offerListing.id == listingId }
                    ?.let { offerListing ->
                        targetOfferListing = offerListing
                        // Both targets are set in the same block, so they are either both found or
                        // both still null.
                        targetOrder = order
                    }
            }

        // Falls back to the prepared 400 error when the listing id appears in no cached order.
        if (targetOrder != null && targetOfferListing != null) {
            AXSSDK.getUser().tickets.retractListing(
                targetOfferListing,
                targetOrder
            ).executeAsync(object : AXSCallback<Unit, AXSAuthorizationApiError> {
                override fun onSuccess(t: Unit, code: Int) {
                    // Reports the listing found in the cache, since the success result carries no
                    // data.
                    listener.onListingRetractSuccess(targetOfferListing)
                }

                override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                    // Wraps the HTTP code and the API error's message, which may be null, into a
                    // new OfferListings error.
                    OfferListings().also { error ->
                        error.errorCode = code
                        error.errorMessages = arrayOf(t?.message)
                    }.let(listener::onListingRetractFailed)
                }
            })
        } else {
            listener.onListingRetractFailed(error)
        }
    }

    /**
     * On success the fetched offers are saved to CacheManager, and the listener then receives the
     * cached list on the main thread.
     */
    fun getOfferListings(listener: OnRetrieveOfferListingsListener) {
        val error = EventConfigs()
            .also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }

        api.getListings()
            .executeAsync(object : NetworkCall.NetworkCallback<EventConfigs?> {
                override fun onReceived(response: NetworkResponse<EventConfigs?>) {
                    // The && chain reads response.data only after isSuccessful is true.
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        // Saving runs on a new thread so the cache write stays off the callback
                        // thread. The listener is posted to the main looper only after saveOffers
                        // returns, so it reads the just-saved list.
                        object : Thread() {
                            override fun run() {
                                saveOffers(response.data!!.getOffers())
                                val mainThread = Handler(Looper.getMainLooper())
                                mainThread.post(object : Runnable {
                                    override fun run() {
                                        // Hands over the cached list cast from List<Offer?> to
                                        // List<Offer>?; Kotlin does not check the element
                                        // nullability of this cast at runtime.
                                        listener.onRetrieveOfferListingSuccess(
                                            offers as List<Offer>?
                                        )
                                    }
                                })
                            }
                        }.start()
                    } else {
                        // The failure path passes the response body, or the prepared error object
                        // when the response has no body.
                        listener.onRetrieveOfferListingFailed(response.data ?: error)
                    }
                }
            })
    }

    private fun saveOffers(offers: List<Offer>) {
        CacheManager.getInstance().saveOfferData(offers)
    }

    /**
     * A null or empty search returns the whole cached list. Otherwise it keeps offers whose event
     * name or venue name contains the search text, ignoring case by the default locale. For
     * example, "arena" matches a venue named "Blue Arena".
     */
    fun getOffers(searchString: String?): List<Offer?>? {
        val queriedOffers: MutableList<Offer?> = ArrayList()
        val offers = offers
        if (searchString != null && !searchString.isEmpty()) {
            if (offers != null) {
                for (i in offers.indices) {
                    val next = offers[i]
                    // Offers without an event are never matched by a search.
                    if (next!!.getEvent() != null) {
                        val event: Event? = next.getEvent()
                        val name: String? = event!!.getName()
                        val venueName: String? = next.getEvent()!!.getVenueName()
                        if ((name != null && name.lowercase(Locale.getDefault())
                                .contains(searchString.lowercase(Locale.getDefault())) ||
                                    (venueName != null && venueName.lowercase(Locale.getDefault())
                                        .contains(searchString.lowercase(Locale.getDefault()))))
                        ) {
                            queriedOffers.add(next)
                        }
                    }
                }
            }
            // With a search string, the result is a new list, which is empty when nothing matches
            // or the cache is null.
            return queriedOffers
        } else {
            return offers
        }
    }

    /**
     * Looks only in the cache, so it finds only offers stored by an earlier getOfferListings.
     */
    fun getOffer(offerId: String): Offer? {
        return CacheManager.getInstance().getOffer(offerId)
    }

    /**
     * gets offer listings using event id
     */
    fun getOfferListingsForEvent(
        eventId: String,
        listener: OnQuantityOfferListingsListener
    ) {
        val error = OfferListings()
            .also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }
        // On success the listener receives the response's full offerListings list.
        api.getOfferListingsForEvent(eventId)
            .executeAsync(object : NetworkCall.NetworkCallback<OfferListings?> {
                override fun onReceived(response: NetworkResponse<OfferListings?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        listener.onQuantityOfferListingSuccess(response.data!!.offerListings)
                    } else { // a failure from AXS
                        listener.onQuantityOfferListingFailed(response.data ?: error)
                    }
                }
            })
    }

    fun getEventSeatMapsUrlByEventId(
        eventId: String,
        listener: OnEventMapURLReceivedListener
    ) {
        // Only isSuccessful is checked here, so the URL given to the listener may be null.
        api.getEventSeatMapsUrlByEventId(eventId)
            .executeAsync(object : NetworkCall.NetworkCallback<String?> {
                override fun onReceived(response: NetworkResponse<String?>) {
                    if (response.isSuccessful) {
                        listener.onEventMapURLReceived(response.data)
                    } else {
                        // The failure callback carries no error details.
                        listener.onEventMapURLReceivedFailure()
                    }
                }
            })
    }

    /**
     * Fetches the listing's tickets and passes on only the first entry of offerListings.
     */
    fun getTicketsForOfferListing(
        listingId: String,
        listener: OnTicketsForListingListener
    ) {
        val error = OfferListings()
            .also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }
        api.getTicketsForOfferListing(listingId)
            .executeAsync(object : NetworkCall.NetworkCallback<OfferListings?> {
                override fun onReceived(response: NetworkResponse<OfferListings?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        // An empty offerListings list gives the listener null rather than a
                        // failure.
                        listener.onTicketsForListingReceived(if (!response.data!!.offerListings
                                .isEmpty()
                        ) response.data!!.offerListings[0]
                        else null)
                    } else {
                        listener.onTicketsForListingFailure(response.data ?: error)
                    }
                }
            })
    }

    fun getBuyerFeeForListing(
        listingId: String,
        quantity: Int,
        listener: OnBuyerFeesReceivedListener
    ) {
        // Returned to the failure callback only when the response has no body.
        val error = BuyerFeeResponse()
            .also {
                it.errorCode = 400
                it.errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
            }
        // The fee depends on both the listing and the quantity asked for.
        api.getBuyerFeeForListing(listingId, quantity)
            .executeAsync(object : NetworkCall.NetworkCallback<BuyerFeeResponse?> {
                override fun onReceived(response: NetworkResponse<BuyerFeeResponse?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        listener.onBuyerFeesReceivedSuccess(response.data!!)
                    } else {
                        listener.onBuyerFeesReceivedFailed(response.data ?: error)
                    }
                }
            })
    }

    /**
     * Reports nothing to callers; results show up later through the countries property.
     */
    fun fetchCountries() {
        api.getCountries()
            .executeAsync(object : NetworkCall.NetworkCallback<CountriesResponse?> {
                override fun onReceived(response: NetworkResponse<CountriesResponse?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        // An empty list from the server keeps the earlier countries value.
                        if (response.data!!.countries.isNotEmpty()) {
                            countries = response.data!!.countries
                        }
                    } else {
                        // On failure only a log entry is written, and callers get no callback.
                        // When response.error is not set, the body's errorCode is logged instead.
                        Log.e(TAG, response.error?.message ?: "errorCode ${response.data?.errorCode}")
                    }
                }
            })
    }

    /**
     * Works like fetchCountries but for states, also without a callback.
     */
    fun fetchStates() {
        api.getStates()
            .executeAsync(object : NetworkCall.NetworkCallback<StatesResponse?> {
                override fun onReceived(response: NetworkResponse<StatesResponse?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        // An empty list keeps the earlier states value.
                        if (!response.data!!.states.isEmpty()) {
                            states = response.data!!.states
                        }
                    } else {
                        Log.e(TAG, response.error?.message ?: "errorCode ${response.data?.errorCode}")
                    }
                }
            })
    }

    /**
     * The listener gets the response body on both paths; no prepared error object is built for
     * this call.
     */
    fun buyOfferListing(
        listingId: String,
        quantity: Long,
        settlementMethodId: Long,
        listener: OnBuyOfferListener
    ) {
        api.buyOfferListing(listingId, quantity, settlementMethodId)
            .executeAsync(object : NetworkCall.NetworkCallback<BaseResonseModel?> {
                override fun onReceived(response: NetworkResponse<BaseResonseModel?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        listener.onBuyOfferSuccess(response.data!!)
                    } else {
                        listener.onBuyOfferFailed(response.data!!)
                    }
                }
            })
    }

    /**
     * Loads site skins through api.getLocations.
     */
    fun fetchSiteSkinList(listener: OnSiteSkinsFetchedListener) {
        api.getLocations()
            .executeAsync(object : NetworkCall.NetworkCallback<SiteSkinsResponse?> {
                override fun onReceived(response: NetworkResponse<SiteSkinsResponse?>) {
                    if (response.isSuccessful &&
                        response.data!!.errorCode == 0 &&
                        response.data!!.errorMessages.isEmpty()
                    ) {
                        listener.onSiteSkinsSuccess(response.data!!.siteSkins)
                    } else {
                        // Unlike the other calls, the failure path passes response.error rather
                        // than the response body.
                        listener.onError(response.error)
                    }
                }
            })
    }

    companion object {
        /**
         * Created on the first getInstance call and reused after that.
         */
        private var instance: MarketPlaceManager? = null
        private const val TAG = "MarketPlaceManager"

        @JvmStatic
        fun getInstance(): MarketPlaceManager {
            if (instance == null) {
                instance = MarketPlaceManager()
            }
            return instance!!
        }
    }
}
