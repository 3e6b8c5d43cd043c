/*
 * Builds the tickets view model, resolving its profile, region, feature-flag and locale
 * dependencies from the container.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.YourTicketsViewModel

internal object YourTicketsViewModelDefinition : KoinDefinition<YourTicketsViewModel>({
    YourTicketsViewModel(
        getCurrentUserProfile = get(),
        getCurrentRegion = get(),
        featureFlagManager = get(),
        getSupportedLocales = get(),
    )
})
