package com.belrelia.sdk.core.managers.flashseats

import android.content.ContentValues
import android.database.SQLException
import android.util.Log
import com.belrelia.sdk.core.Settings
import com.belrelia.sdk.core.database.FlashSeatsEventDB
import com.belrelia.sdk.core.database.FlashSeatsListingDB
import com.belrelia.sdk.core.database.FlashSeatsOfferDB
import com.belrelia.sdk.core.database.FlashSeatsOrderDB
import com.belrelia.sdk.core.database.FlashSeatsTicketDB
import com.belrelia.sdk.core.database.provider.AXSContentProvider
import com.belrelia.sdk.core.enums.flashseats.FSTicketState
import com.belrelia.sdk.core.managers.ResourceManager
import com.belrelia.sdk.core.managers.flashseats.user.UserManager
import com.belrelia.sdk.core.models.flashseats.Event
import com.belrelia.sdk.core.models.flashseats.Offer
import com.belrelia.sdk.core.models.flashseats.Order
import com.belrelia.sdk.core.models.flashseats.Ticket
import com.belrelia.sdk.core.models.flashseats.TicketListing
import com.belrelia.sdk.core.utils.ArrayUtils
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * CacheManager is a class that is in charge of retrieving & querying the local database.
 */
@Deprecated("Should not be used directly")
class CacheManager private constructor() {

    /**
     * Get an Array of orders (if local data exists)
     *
     * Remarks: when no user is logged in, orders are not filtered by member
     * @return An Array of Order
     */
    val orders: ArrayList<Order>
        get() = getOrders(null)

    /**
     * Get an Array of offers (if local data exists)
     *
     * @return An Array of Offer
     */
    val offers: ArrayList<Offer>
        get() = getOffers(null)

    /**
     * Get the locally stored [Order] by its order id
     *
     * @param orderId The id of the order requested
     * @return The [Order] if found, otherwise, returns null
     */
    @JvmOverloads
    fun getOrder(orderId: String, memberId: Long = 0): Order? {
        var order: Order? = null
        val selection = String.format("%s = ?", "order_id")
        val orders = getOrders(selection, memberId, orderId)
        // Only the first match is returned; an empty result gives null.
        if (orders.size > 0) {
            order = orders[0]
        }

        return order
    }

    /**
     * Get an Array of orders (if local data exists) based on member id
     *
     * @param memberId The memberID of a user
     * @return An Array of Order
     */
    fun getOrders(memberId: Long): ArrayList<Order> {
        return getOrders(null, memberId)
    }

    /**
     * Get an Array of orders based on some query/where string
     *
     * @param selection The query/where clause for the sql query (e.g. type = ?)
     * @return An Array of orders
     */
    fun getOrders(selection: String?): ArrayList<Order> {
        // With no logged-in user the member id falls back to 0, which getOrders treats as "do not
        // filter by member".
        val memberId = if (UserManager.getInstance().user != null)
            // Throws if the logged-in user has a null memberId.
            UserManager.getInstance().user!!.memberId!!
        else
            0L

        return getOrders(selection, memberId)
    }

    /**
     * Get an Array of orders based on some query/where string
     *
     * @param selection The query/where clause for the sql query (e.g. type = ?)
     * @param args The parameters for the sql query (e.g. Sales)
     * @return An Array of orders
     * */
    @JvmOverloads
    fun getOrders(
        selection: String?,
        memberId: Long,
        vararg args: String
    ): ArrayList<Order> {
        var selection = selection
        // A non-zero memberId ANDs a member_id filter onto any caller selection; 0 means no member
        // filter, so every stored order is returned. The id is inlined into the SQL text rather
        // than passed as an argument, so positional "?" args still line up with the caller's
        // selection.
        if (memberId != 0L) {
            // Restrict to the given member's orders
            selection = (if (selection != null) "$selection AND " else "") + String.format(
                " %s = '%s'",
                "member_id", memberId
            )
        }

        val orders = ArrayList<Order>()

        val cursor = Settings.getInstance()
            .context.contentResolver.query(
                AXSContentProvider.FLASHSEATS_ORDER_URI,
                FlashSeatsOrderDB.PROJECTION_ALL,
                selection,
                args,
                null
            )
        while (cursor != null && cursor.moveToNext()) {
            val o = Order(cursor)
            // ticket_ids is stored as a JSON array of strings in the order row; tickets are
            // resolved from the ticket table rather than stored inline, so a ticket missing there
            // is silently absent from the order.
            val ticketIds = ResourceManager.getInstance().gsonInstance
                .fromJson<List<String>>(
                    cursor.getString(cursor.getColumnIndex("ticket_ids")),
                    object : TypeToken<List<String>>() {
                    }.type
                )
            o.tickets = getTickets(ticketIds)
            // The order's event id from the current row
            val events = getEvents(object : ArrayList<String>() {
                init {
                    add(cursor.getString(cursor.getColumnIndex("event_id")))
                }
            })
            if (events.size > 0) {
                o.event = events[0]
            }
            orders.add(o)
        }

        cursor?.close()

        return orders
    }

    /**
     * Saves orders' data to the local database
     *
     * @param orders An Array of [Order] to be saved locally
     */
    fun saveOrderData(orders: List<Order>) {
        // Child tickets and the event are written before the order rows themselves, one bulk
        // insert per order for each, while order rows are batched into a single insert at the end.
        val contentValues = ArrayList<ContentValues>()

        for (order in orders) {
            contentValues.add(order.toContentValues())

            // Save ticket data
            saveTicketData(order.tickets)

            // Save event data
            saveEventData(object : ArrayList<Event>() {
                init {
                    add(order.event)
                }
            })
        }

        // bulkInsert is skipped for an empty list; a SQLException is logged and swallowed, so
        // callers never learn a save failed. The logged value is the row count the provider
        // reports.
        if (contentValues.size > 0) {
            try {
                Log.i(
                    TAG, Settings.getInstance()
                        .context.contentResolver.bulkInsert(
                            AXSContentProvider.FLASHSEATS_ORDER_URI,
                            contentValues.toTypedArray()
                        ).toString()
                )
            } catch (sqle: SQLException) {
                Log.e(TAG, sqle.message)
            }

        }
    }

    /**
     * Returns an Array of events based on event Ids
     *
     * @param eventIds the event id to search for (e.g. 47943)
     * @return An Array of Events
     */
    fun getEvents(eventIds: List<String>): ArrayList<Event> {
        var eventIds = eventIds
        val tempEventsIds = ArrayList<String>()

        for (id in eventIds) {
            tempEventsIds.add(id)
        }

        eventIds = tempEventsIds

        // The ids go through ArrayUtils with the trailing flag set, producing an IN list such as
        // event_id in ('1','2') when that flag quotes each value. The copy above only turns the
        // list into an ArrayList before conversion.
        val selection = String.format(
            "%s in (%s)",
            "event_id",
            ArrayUtils.ArrayToDelimitedString(eventIds.toTypedArray(), ",", true)
        )
        return getEvents(selection!!)
    }

    /**
     * Returns an Array of events based on some sql query
     *
     * @param selection The query/where clause for the sql query (e.g. type = ?)
     * @return An Array of Events
     */
    fun getEvents(selection: String): ArrayList<Event> {
        val events = ArrayList<Event>()

        val cursor = Settings.getInstance()
            .context.contentResolver.query(
                AXSContentProvider.FLASHSEATS_EVENTS_URI,
                FlashSeatsEventDB.PROJECTION_ALL,
                selection,
                null,
                null
            )
        while (cursor != null && cursor.moveToNext()) {
            events.add(
                Event(
                    cursor
                )
            )
        }

        cursor?.close()

        return events
    }

    /**
     * Saves events' data to the local database
     *
     * @param events An Array of [Event] to be saved locally
     */
    fun saveEventData(events: List<Event>) {
        val contentValues = ArrayList<ContentValues>()

        for (event in events) {
            contentValues.add(event.toContentValues())
        }

        if (contentValues.size > 0) {
            try {
                Log.i(
                    TAG, Settings.getInstance()
                        .context.contentResolver.bulkInsert(
                            AXSContentProvider.FLASHSEATS_EVENTS_URI,
                            contentValues.toTypedArray()
                        ).toString()
                )
            } catch (sqle: SQLException) {
                Log.e(TAG, sqle.message)
            }

        }
    }

    /**
     * Returns a List of tickets based on some query/where string
     *
     * @param ticketIds The id of the ticket to search for (e.g. [123, 456])
     * @return An Array of tickets
     */
    fun getTickets(ticketIds: List<String>): ArrayList<Ticket> {
        val selection = String.format(
            "%s in (%s)",
            "ticket_id",
            ArrayUtils.ArrayToDelimitedString(ticketIds.toTypedArray(), ",", true)
        )

        return getTickets(selection)
    }

    /**
     * Returns a List of tickets based on some query/where string
     *
     * @param ticketIds The id of the ticket to search for (e.g. [123, 456])
     * @param state The state of the tickets to search for (e.g. ACTIVE)
     * @return An Array of tickets
     */

    fun getTickets(ticketIds: ArrayList<Long>, state: FSTicketState): ArrayList<Ticket> {
        val ids = ArrayList<String>()
        for (id in ticketIds) {
            ids.add(id.toString())
        }

        // The state value is written into the SQL text next to the id list, so this selection
        // takes no arguments.
        val selection = String.format(
            "%s in (%s) AND %s == (%s)",
            "ticket_id",
            ArrayUtils.ArrayToDelimitedString(ids.toTypedArray(), ",", true),
            "state",
            state.`val`
        )

        return getTickets(selection!!)
    }

    /**
     * Returns a List of tickets based on some query/where string
     *
     * @param selection The query/where clause for the sql query (e.g. type = ?)
     * @return An Array of [Ticket]
     */
    fun getTickets(selection: String): ArrayList<Ticket> {
        val tickets = ArrayList<Ticket>()

        val cursor = Settings.getInstance().context.contentResolver
            .query(
                AXSContentProvider.FLASHSEATS_TICKET_URI,
                FlashSeatsTicketDB.PROJECTION_ALL,
                selection,
                null,
                null
            )
        // The count check only avoids iterating an empty cursor; the result is the same empty list
        // either way.
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                tickets.add(
                    Ticket(
                        cursor
                    )
                )
            }
        }

        cursor?.close()

        return tickets
    }

    /**
     * Saves Ticket's data to the local database
     *
     * @param tickets An Array of [Ticket] to be saved locally
     */
    fun saveTicketData(tickets: List<Ticket>) {
        val contentValues = ArrayList<ContentValues>()
        val listings = ArrayList<TicketListing>()
        // Listings are collected only for tickets that carry an offerListing, and are saved before
        // the ticket rows.
        for (t in tickets) {
            contentValues.add(t.toContentValues())

            // Save listing data
            if (t.offerListing != null) {
                listings.add(mapToTicketListing(t))
            }
        }

        saveListingData(listings)

        if (contentValues.size > 0) {
            try {
                Log.i(
                    TAG, Settings.getInstance()
                        .context.contentResolver.bulkInsert(
                            AXSContentProvider.FLASHSEATS_TICKET_URI,
                            contentValues.toTypedArray()
                        ).toString()
                )
            } catch (sqle: SQLException) {
                Log.e(TAG, sqle.message)
            }

        }
    }

    /**
     * Update ticket state locally to database
     *
     * @param ticket
     * @param state
     */
    fun setTicketState(ticket: Ticket, state: FSTicketState) {
        // The state is changed on the passed object first, then the whole ticket is re-saved; this
        // relies on bulkInsert in the provider replacing the existing row for the same ticket.
        ticket.setState(state)
        saveTicketData(ArrayList(listOf(ticket)))
    }

    /**
     * Retrieves a list of listings using the Listing Id
     *
     * @param listingIds The list of Id's to search for
     * @return List of Listings
     */
    fun getListings(listingIds: List<Long>): ArrayList<TicketListing> {
        val ids = ArrayList<String>()
        for (id in listingIds) {
            ids.add(id.toString())
        }

        val selection = String.format(
            "%s in (%s)",
            "listing_id",
            ArrayUtils.ArrayToDelimitedString(ids.toTypedArray(), ",", true)
        )

        return getListings(selection!!)

    }

    /**
     * Returns an array of listings based on some query/where string
     *
     * @param selection The query/where clause for the sql query (e.g. type = ?)
     * @return An Array of [TicketListing]
     */
    private fun getListings(selection: String): ArrayList<TicketListing> {
        val listings = ArrayList<TicketListing>()
        val cursor = Settings.getInstance()
            .context.contentResolver.query(
                AXSContentProvider.FLASHSEATS_LISTING_URI,
                FlashSeatsListingDB.PROJECTION_ALL,
                selection,
                null,
                null
            )

        while (cursor != null && cursor.moveToNext()) {
            listings.add(TicketListing(cursor))
        }

        cursor?.close()

        return listings

    }

    /**
     * Saves Listing data (if available) to the local database
     *
     * @param listings An array of [TicketListing] to be saved locally
     */
    fun saveListingData(listings: List<TicketListing>) {
        val cvs = ArrayList<ContentValues>()
        for (l in listings) {
            cvs.add(l.toContentValues())
        }

        if (cvs.size > 0) {
            try {
                Log.i(
                    TAG, Settings.getInstance()
                        .context.contentResolver.bulkInsert(
                            AXSContentProvider.FLASHSEATS_LISTING_URI,
                            cvs.toTypedArray()
                        ).toString()
                )
            } catch (sqle: SQLException) {
                Log.e(TAG, sqle.message)
            }

        }

    }

    /**
     * Saves offer data to local database
     *
     * @param offers An array of offers to be saved locally
     */
    fun saveOfferData(offers: List<Offer>) {
        val cvs = ArrayList<ContentValues>()

        for (offer in offers) {
            cvs.add(offer.toContentValues())

            // Save event data
            saveEventData(object : ArrayList<Event>() {
                init {
                    add(offer.event)
                }
            })
        }

        if (cvs.size > 0) {
            try {
                Log.i(
                    TAG, Settings.getInstance()
                        .context.contentResolver.bulkInsert(
                            AXSContentProvider.FLASHSEATS_OFFER_URI,
                            cvs.toTypedArray()
                        ).toString()
                )
            } catch (sqle: SQLException) {
                Log.e(TAG, sqle.message)
            }

        }
    }

    /**
     * Returns a List of offers based on some query/where string
     *
     * @param selection The query/where clause for the sql query (e.g. offer_id = ?)
     * @param args The parameters for the sql query (e.g. 573496)
     * @return An Array of [Offer]
     */
    fun getOffers(selection: String?, vararg args: String): ArrayList<Offer> {
        val offers = ArrayList<Offer>()

        val cursor = Settings.getInstance().context.contentResolver
            .query(
                AXSContentProvider.FLASHSEATS_OFFER_URI,
                FlashSeatsOfferDB.PROJECTION_ALL,
                selection,
                args,
                null
            )
        while (cursor != null && cursor.moveToNext()) {
            val o = Offer(cursor)
            // The offer's event id from the current row
            val events = getEvents(object : ArrayList<String>() {
                init {
                    add(cursor.getString(cursor.getColumnIndex("event_id")))
                }
            })
            if (events.size > 0) {
                o.event = events[0]

            }
            offers.add(o)

        }

        cursor?.close()

        return offers
    }

    /**
     * Get an offer by its offer id
     *
     * @param offerId The id of the offer
     * @return An offer object
     */
    fun getOffer(offerId: String): Offer? {
        var offer: Offer? = null

        // The offer id is bound through "?" args rather than inlined.
        val selection = String.format("%s = ?", "offer_id")
        val offers = getOffers(selection, offerId)

        // Only the first match is returned when several rows share the id; none gives null.
        if (offers.size > 0) {
            offer = offers[0]
        }

        return offer
    }

    /**
     * Clears all locally stored database items
     */
    fun clearAllData() {
        // Clears every table the provider exposes here; listings and offers included, not just
        // user data.
        val contentResolver = Settings.getInstance().context.contentResolver
        contentResolver.delete(AXSContentProvider.FLASHSEATS_ORDER_URI, null, null)
        contentResolver.delete(AXSContentProvider.FLASHSEATS_TICKET_URI, null, null)
        contentResolver.delete(AXSContentProvider.FLASHSEATS_EVENTS_URI, null, null)
        contentResolver.delete(AXSContentProvider.FLASHSEATS_LISTING_URI, null, null)
        contentResolver.delete(AXSContentProvider.FLASHSEATS_OFFER_URI, null, null)
    }

    /**
     * Clears all locally stored offers
     */
    fun clearOffers() {
        Settings.getInstance().context.contentResolver.delete(
            AXSContentProvider.FLASHSEATS_OFFER_URI,
            null,
            null
        )
    }


    /**
     * Requires ticket.offerListing to be non-null; saveTicketData only calls this after checking
     * that.
     */
    fun mapToTicketListing(ticket: Ticket): TicketListing {
        var listing = TicketListing()
        listing.listingId = ticket.listingId
        listing.expirationDate =
            if (ticket.offerListing!!.expireDateTime!!.timestamp * 1000 != 0L) Date(
                ticket.offerListing!!.expireDateTime!!.timestamp * 1000
            ) else null
        // Unlike expiration, a zero created timestamp is not special-cased and yields the epoch
        // date; a null createdDateTime throws.
        listing.createdDate = Date(ticket.offerListing!!.createdDateTime!!.timestamp * 1000)
        listing.sellerNotes = ticket.offerListing!!.sellerNotes
        listing.quantity = ticket.offerListing!!.quantity
        listing.expirationFormat = ticket.offerListing!!.expirationFormat
        listing.pricePerTicket = ticket.offerListing!!.pricePerTicket
        listing.splitFormat = ticket.offerListing!!.splitFormat

        return listing
    }

    companion object {
        private const val TAG = "CacheManager"
        @Volatile private var instance: CacheManager? = null

        @JvmStatic
        fun getInstance() = instance ?: synchronized(CacheManager::class.java) {
            instance ?: CacheManager().also { instance = it }
        }
    }

}
