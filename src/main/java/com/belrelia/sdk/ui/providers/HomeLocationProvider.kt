package com.belrelia.sdk.ui.providers

import com.belrelia.sdk.shared.models.AXSLocation
import kotlinx.coroutines.flow.StateFlow

/**
 * Provider invisible que expone la [AXSLocation] actual del home.
 *
 * Cualquier Composable descendiente puede leerlo con [LocalHomeLocation] +
 * `collectAsState()` sin prop-drilling.
 *
 * Default: stub que siempre entrega `null` (sin provider real).
 */
interface HomeLocationProvider {
    /** Estado observable de la [AXSLocation] actual. `null` si todavía
     *  no hay selección. */
    val homeLocation: StateFlow<AXSLocation?>
}
