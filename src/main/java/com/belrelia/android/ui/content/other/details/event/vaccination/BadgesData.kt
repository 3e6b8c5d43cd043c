/*
 * Serializable list of safety icons with a nullable venue URL.
 */
package com.belrelia.android.ui.content.other.details.event.vaccination

import com.belrelia.sdk.models.AXSSafetyIcon
import java.io.Serializable

data class BadgesData(val badges: List<AXSSafetyIcon>, val venueUrl: String?): Serializable
