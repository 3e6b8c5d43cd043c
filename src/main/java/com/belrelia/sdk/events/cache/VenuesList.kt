/*
 * A named, mutable ArrayList type whose elements are ViewedVenue entries.
 */
package com.belrelia.sdk.events.cache

import java.util.ArrayList

class VenuesList: ArrayList<ViewedVenue>()
