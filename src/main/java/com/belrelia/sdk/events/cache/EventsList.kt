/*
 * A named, mutable ArrayList type whose elements are ViewedEvent entries.
 */
package com.belrelia.sdk.events.cache

import java.util.ArrayList

class EventsList: ArrayList<ViewedEvent>()
