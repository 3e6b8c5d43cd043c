/*
 * Builds GET request objects for event searches without sending them. Each public method fills a
 * map of query parameters and picks an endpoint, API type and version through buildVersionUrl. It
 * pairs a Gson reader for the success body with an error reader, then finishes with
 * addRequiredParameters. Dates become UTC strings through one formatter shared in the companion
 * object and guarded by a lock. Both rescheduled-event searches go through one private builder
 * that differs only in its sort key and optional paging.
 */
package com.belrelia.sdk.repositories.impl.content.events

import com.belrelia.sdk.api.models.content.events.AXSEventsResponse
import com.belrelia.sdk.api.models.content.events.AXSRescheduledEventsResponse
import com.belrelia.sdk.api.models.content.events.HomeEventsResponse
import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** API for events related content.
 * @param gson used to parse the responses
 */

internal class EventsApi (apiDelegate: AxsApiDelegate,
                 gson: Gson) : AuthorizedApi(apiDelegate, gson) {

    /**
     * Gets homepage events.
     * @param page the page to return
     * @param rows the number of rows
     * @param location the location to search
     */
    fun getHomeEvents(page: Int, rows: Int, location: AXSLocation?):
            AXSRequest<HomeEventsResponse, AXSAuthorizationApiError> {

        // Params
        val params = hashMapOf("page" to page.toString(),
                "rows" to rows.toString())

        // Coordinates are sent only when a location is given; without one the query holds just
        // page and rows. The longitude key is "long".
        location?.also {
            params["lat"] = it.latitude.toString()
            params["long"] = it.longitude.toString()
        }

        // Request
        return AXSRequest<HomeEventsResponse, AXSAuthorizationApiError>(
                url = buildVersionUrl(ApiType.Batch, ENDPOINT_GET_HOME_EVENTS, API_BATCH_VERSION),
                method = AXSRequest.Method.GET,
                query = params,
                reader = { gson.fromJson(JsonReader(InputStreamReader(it)), HomeEventsResponse::class.java) },
                errorReader = { input: String, code: Int ->
                    AXSAuthorizationApiError::class.java.newInstance()
                        .also { err -> err.parse(input, code) }
                }
        ).addRequiredParameters()
    }

    /**
     * Get events by category.
     * @param categories the categories to filter.
     * @param page the page to return
     * @param rows the number of rows
     * @param start the start date to search
     * @param end the end date to search
     * @param location the location to search
     */
    fun getEvents(
        categories: List<AXSTicketingCategory>,
        page: Int,
        rows: Int,
        start: Date,
        end: Date?,
        location: AXSLocation?
    ): AXSRequest<AXSEventsResponse, AXSApiError> {
        // The string is UTC wall-clock time with no zone suffix. For example, a Date at 14:30 in a
        // UTC+2 zone is written as 12:30.
        val startTime = preFormatDate(start)

        // Params
        val params = hashMapOf(
            "page" to page.toString(),
            "rows" to rows.toString(),
            "start" to startTime
        )

        // When end is null the "end" key is left out entirely rather than sent empty.
        end?.also {
            val endFormatted = preFormatDate(it)
            params["end"] = endFormatted
        }

        // apply makes latitude and longitude resolve on the location itself; the keys match the
        // ones the other methods use.
        location?.apply {
            params["lat"] = latitude.toString()
            params["long"] = longitude.toString()
        }

        //Build string from list
        params["majorCat"] = categories.joinToString(separator = ",")  {
            // Categories go out as enum ordinals, so the wire values follow the declaration order
            // of AXSTicketingCategory, and reordering that enum changes what the server receives.
            // Ordinals 0 and 2 give "0,2", and an empty list sends an empty majorCat.
            it.ordinal.toString()
        }

        // Request
        return AXSRequest<AXSEventsResponse, AXSApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_EVENTS, API_VERSION),
            method = AXSRequest.Method.GET,
            query = params,
            reader = { gson.fromJson(JsonReader(InputStreamReader(it)), AXSEventsResponse::class.java) },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    /**
     * Same endpoint, version and date handling as getEvents, but with no majorCat parameter, so
     * results are not filtered by category.
     */
    fun getEventsFrom(
        page: Int,
        rows: Int,
        start: Date,
        end: Date?,
        location: AXSLocation?
    ): AXSRequest<AXSEventsResponse, AXSApiError> {
        val startTime = preFormatDate(start)

        // Params
        val params = hashMapOf(
            "page" to page.toString(),
            "rows" to rows.toString(),
            "start" to startTime
        )

        // This end-date handling mirrors getEvents; keep the two in step if the keys or date
        // format change.
        end?.also {
            val endFormatted = preFormatDate(it)
            params["end"] = endFormatted
        }

        location?.apply {
            params["lat"] = latitude.toString()
            params["long"] = longitude.toString()
        }

        // Request
        return AXSRequest<AXSEventsResponse, AXSApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_EVENTS, API_VERSION),
            method = AXSRequest.Method.GET,
            query = params,
            reader = {gson.fromJson(JsonReader(InputStreamReader(it)), AXSEventsResponse::class.java)},
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }


    /**
     * Get a specific events by id.
     * @param eventId the id of the event
     */
    fun getEventById(eventId: String): AXSRequest<AXSEventsResponse, AXSApiError> {
        // Params
        val params = hashMapOf("includes" to "promotions")

        // Request
        return AXSRequest<AXSEventsResponse, AXSApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_EVENT_BY_ID, API_VERSION, eventId),
            method = AXSRequest.Method.GET,
            query = params,
            reader = { gson.fromJson(JsonReader(InputStreamReader(it)), AXSEventsResponse::class.java) },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    /**
     * Get events for venue.
     * @param page the page to return
     * @param rows the number of rows
     * @param venueId the id of the venue
     */
    fun getEventForVenue(page: Int, rows: Int, venueId: String): AXSRequest<AXSEventsResponse, AXSApiError> {
        // Params
        val params = hashMapOf("page" to page.toString(),
            "rows" to rows.toString(),
            "venueId" to venueId)

        // Request
        return AXSRequest<AXSEventsResponse, AXSApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_EVENTS_FOR_VENUE, API_VERSION),
            method = AXSRequest.Method.GET,
            query = params,
            reader = { gson.fromJson(JsonReader(InputStreamReader(it)), AXSEventsResponse::class.java) },
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    /** Formats date with date format and utc timezone */
    private fun preFormatDate(date: Date): String {
        // The lock is the companion's single formatter, so calls from every EventsApi instance
        // take turns here. SimpleDateFormat keeps mutable state while formatting, and concurrent
        // use could mix outputs.
        return synchronized(dateFormat) { dateFormat.format(date) }
    }


    /**
     * Get the featured rescheduled events
     * @param category the category to filter
     * @param location the location to filter
     */
    fun getFeaturedRescheduledEvents(category: AXSTicketingCategory, location: AXSLocation?): AXSRequest<AXSRescheduledEventsResponse, AXSApiError> {
        // Maps the category to a server sort key, with Art mapping to "featured_family". Any other
        // category falls through to an empty string, which is still sent as sort="".
        val sort = when(category) {
            AXSTicketingCategory.Music -> { "featured_music" }
            AXSTicketingCategory.Sport -> { "featured_sport" }
            AXSTicketingCategory.Art -> { "featured_family" }
            else -> { "" }
        }

        // Featured searches pass no page or rows, so neither key ends up in the query.
        return getRescheduledEvents(category, location, sort)
    }

    /**
     * Get the non featured rescheduled events by category
     * @param category the category to filter
     * @param location the location to filter
     */
    fun getNonFeaturedRescheduledEventsForCategory(category: AXSTicketingCategory, location: AXSLocation?, page: Int? = null, rows: Int? = null):
            AXSRequest<AXSRescheduledEventsResponse, AXSApiError> {
        // Sorts by date and then distance. Page and rows default to null and are added only when
        // the caller supplies them.
        return getRescheduledEvents(category, location, "date,distance", page, rows)
    }

    /**
     * The "v" parameter carries API_BATCH_VERSION inside the query, while the URL is built with
     * API_VERSION. The single category goes by ordinal, and the status ids are the codes of
     * RESCHEDULED_STATUSES joined with commas.
     */
    private fun getRescheduledEvents(category: AXSTicketingCategory, location: AXSLocation?, sort: String, page: Int? = null, rows: Int? = null):
            AXSRequest<AXSRescheduledEventsResponse, AXSApiError> {
        // Params
        val params = hashMapOf(
            "v" to API_BATCH_VERSION,
            "sort" to sort,
            "type" to "1",
            "axsTicketedEventsOnly" to "true",
            "majorEventCategories" to category.ordinal.toString(),
            "ticketingStatusIds" to RESCHEDULED_STATUSES.joinToString(separator = ",") { it.code.toString() }
        )

        // Unlike the other methods, this one also sends "country", but only when the location has
        // a non-null countryCode.
        location?.also {
            params["lat"] = it.latitude.toString()
            params["long"] = it.longitude.toString()
            it.countryCode?.also { countryCode ->
                params["country"] = countryCode
            }
        }

        // Null page or rows leave the key out, leaving the paging choice to the server.
        page?.also {
            params["page"] = it.toString()
        }

        rows?.also {
            params["rows"] = it.toString()
        }

        // Request
        return AXSRequest<AXSRescheduledEventsResponse, AXSApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_GET_RESCHEDULED_EVENTS, API_VERSION),
            method = AXSRequest.Method.GET,
            query = params,
            reader = {gson.fromJson(JsonReader(InputStreamReader(it)), AXSRescheduledEventsResponse::class.java)},
            errorReader = AXSRequest.defaultErrorReader
        ).addRequiredParameters()
    }

    companion object {
        private const val API_VERSION = "v1"
        private const val API_BATCH_VERSION = "v2"
        private const val ENDPOINT_GET_EVENTS = "events"
        /**
         * Shares its path with ENDPOINT_GET_EVENTS; the venue restriction comes only from the
         * venueId query parameter.
         */
        private const val ENDPOINT_GET_EVENTS_FOR_VENUE = "events"
        /**
         * getEventById passes eventId to buildVersionUrl alongside this template, which holds one
         * %s placeholder.
         */
        private const val ENDPOINT_GET_EVENT_BY_ID = "events/%s" // Event Id
        private const val ENDPOINT_GET_HOME_EVENTS = "mobile/home"
        private const val ENDPOINT_GET_RESCHEDULED_EVENTS = "rawSearch"

        /**
         * The list order sets the order of codes in the ticketingStatusIds value.
         */
        private val RESCHEDULED_STATUSES = listOf(
            AXSEventTicketingStatus.Rescheduled,
            AXSEventTicketingStatus.RescheduledAndVenueChange
        )

        private val utcTZ = TimeZone.getTimeZone("UTC")
        /**
         * One instance serves every call, fixed to UTC and Locale.US, so the output does not vary
         * with the device's zone or locale.
         */
        private val dateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = utcTZ }
    }
}
