package com.belrelia.sdk.ui.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** CompositionLocal para [HomeLocationProvider]. Por default entrega
 *  un [HomeLocationStubProvider]. */
val LocalHomeLocation: ProvidableCompositionLocal<HomeLocationProvider> = compositionLocalOf<HomeLocationProvider> {
    // Used only when no ancestor provides a value; Compose creates this default lazily.
    HomeLocationStubProvider()
}
