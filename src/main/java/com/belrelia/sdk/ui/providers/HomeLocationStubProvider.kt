/*
 * Default provider whose flow starts at null; this class never assigns it, so collectors see no
 * location.
 */
package com.belrelia.sdk.ui.providers

import com.belrelia.sdk.shared.models.AXSLocation
import kotlinx.coroutines.flow.MutableStateFlow

/** Stub por default — siempre `null`. */
class HomeLocationStubProvider : HomeLocationProvider {
    override val homeLocation: MutableStateFlow<AXSLocation?> = MutableStateFlow(null)
}
