/*
 * Pairs an optional current time with a required maximum time.
 */
package com.belrelia.sdk.tickets.navigation

import com.belrelia.sdk.shared.models.AXSTime

data class ExpirationArgs(val current: AXSTime?, val max: AXSTime)
