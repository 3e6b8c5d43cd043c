/*
 * Re-exports the core models' event ticketing status under shared models.
 */
package com.belrelia.sdk.shared.models

typealias AXSEventTicketingStatus = com.belrelia.sdk.models.AXSEventTicketingStatus
