/*
 * Groups the event use cases into one holder, so callers reach the home, id, category, venue,
 * date-range and rescheduled-event lookups through a single object. It holds no state or logic of
 * its own and only stores the instances it is given. With @JvmField, each one is a plain public
 * field, so Java callers read it directly without a getter.
 */
package com.belrelia.sdk.managers.content.events

import com.belrelia.sdk.usecases.content.events.GetEventByCategories
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.content.events.GetEventsByDateRange
import com.belrelia.sdk.usecases.content.events.GetEventsForVenue
import com.belrelia.sdk.usecases.content.events.GetHomeEvents
import com.belrelia.sdk.usecases.content.events.rescheduled.GetFeaturedRescheduledEventsForCategory
import com.belrelia.sdk.usecases.content.events.rescheduled.GetRescheduledEventsCountForCategory
import com.belrelia.sdk.usecases.content.events.rescheduled.GetRescheduledEventsForCategory

import kotlin.jvm.JvmField

class EventsManager(
  @JvmField val getHomeEvents: GetHomeEvents,
  @JvmField val getEventById: GetEventById,
  @JvmField val getEventByCategories: GetEventByCategories,
  @JvmField val getEventForVenue: GetEventsForVenue,
  @JvmField val getEventsByDateRange: GetEventsByDateRange,
  @JvmField val getFeaturedRescheduledEventsForCategory: GetFeaturedRescheduledEventsForCategory,
  @JvmField val getRescheduledEventsForCategory: GetRescheduledEventsForCategory,
  @JvmField val getRescheduledEventsCountForCategory: GetRescheduledEventsCountForCategory
)
