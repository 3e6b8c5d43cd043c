/*
 * Builds a SharedAuthViewModel for Koin, filling its three constructor parameters from the
 * container by type.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import org.koin.core.definition.Definition

internal val SharedAuthViewModelDefinition: Definition<SharedAuthViewModel> = {
    SharedAuthViewModel(
        get(),
        get(),
        get(),
    )
}
