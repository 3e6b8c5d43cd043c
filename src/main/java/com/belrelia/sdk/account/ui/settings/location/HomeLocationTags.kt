/*
 * Holds one compile-time string constant naming the home location title.
 */
package com.belrelia.sdk.account.ui.settings.location

object HomeLocationTags {
    const val HOME_LOCATION_TITLE = "HomeLocationTitle"
}
