/*
 * Koin definition that builds IsTransferAllowedForUser, taking getCurrentUserProfile from the
 * container; resolution fails if no matching definition is registered.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.mobileid.IsTransferAllowedForUser
import org.koin.core.definition.Definition

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
internal val IsTransferAllowedForUserDefinition: Definition<IsTransferAllowedForUser> = {
    IsTransferAllowedForUser(
        getCurrentUserProfile = get()
    )
}
