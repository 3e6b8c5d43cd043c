/*
 * Builds an UnverifiedEmailEntryViewModel, resolving its two arguments by type from the Koin
 * scope; an unbound type fails resolution.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.unverified.entry.UnverifiedEmailEntryViewModel
import org.koin.core.definition.Definition

internal val UnverifiedEmailEntryViewModelDefinition: Definition<UnverifiedEmailEntryViewModel> = {
    UnverifiedEmailEntryViewModel(
        get(),
        get()
    )
}
