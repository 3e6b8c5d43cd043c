/*
 * Builds the tickets widget view model, resolving all nine constructor arguments from the
 * container.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel

internal object YourTicketsWidgetViewModelDefinition : KoinDefinition<YourTicketsWidgetViewModel>({
    /**
     * Each get() infers the type to look up from its constructor parameter, so changing a
     * parameter's type changes what gets resolved.
     */
    YourTicketsWidgetViewModel(
        config = get(),
        reloadUserProfile = get(),
        getCachedOrderHistory = get(),
        getCurrentUserProfile = get(),
        isFlashAccountVerified = get(),
        sendMigrateEmail = get(),
        refundManager = get(),
        isAppleRegistrationEvent = get(),
        state = get(),
    )
})
