package com.belrelia.sdk.proximity.api

/**
 * The regions of a client that ProximityApi.getRegions reads: a list of [Region], typed for Gson.
 */
class Regions : ArrayList<Region>()
