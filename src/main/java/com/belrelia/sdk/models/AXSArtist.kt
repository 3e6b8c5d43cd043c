/*
 * Lets this package call the ticketing artist model an artist.
 */
package com.belrelia.sdk.models

typealias AXSArtist = com.belrelia.sdk.models.ticketing.AXSTicketingArtist
