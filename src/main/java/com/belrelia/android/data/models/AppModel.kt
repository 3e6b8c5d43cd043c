/*
 * Mutable app flags; a new instance starts as just started.
 */
package com.belrelia.android.data.models

class AppModel {
    var ratingDialogShowed: Boolean = false
    var justStarted: Boolean = true
    var lastUpcomingOrderShownDate: Int? = null
}
