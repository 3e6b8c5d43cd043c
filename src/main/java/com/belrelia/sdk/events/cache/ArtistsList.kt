/*
 * A named, mutable ArrayList type whose elements are ViewedArtist entries.
 */
package com.belrelia.sdk.events.cache

import java.util.ArrayList

class ArtistsList: ArrayList<ViewedArtist>()
