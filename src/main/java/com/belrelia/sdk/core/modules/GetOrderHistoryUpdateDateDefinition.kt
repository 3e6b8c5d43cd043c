/*
 * Koin definition that builds GetOrderHistoryUpdateDate, resolving getCachedOrderHistory from the
 * container each time it runs.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.GetOrderHistoryUpdateDate
import org.koin.core.definition.Definition

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val GetOrderHistoryUpdateDateDefinition: Definition<GetOrderHistoryUpdateDate> = {
    GetOrderHistoryUpdateDate(
        getCachedOrderHistory = get()
    )
}
