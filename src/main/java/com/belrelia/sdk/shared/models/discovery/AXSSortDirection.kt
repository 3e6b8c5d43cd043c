/*
 * Whether a discovery search's results sort ascending or descending.
 */
package com.belrelia.sdk.shared.models.discovery

enum class AXSSortDirection {
    Asc,
    Desc
}
