/*
 * Creates a CreatePasswordViewModel from two Koin-resolved dependencies; registered as a factory,
 * so each lookup builds one.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.info.password.create.CreatePasswordViewModel
import org.koin.core.definition.Definition

internal val CreatePasswordViewModelDefinition: Definition<CreatePasswordViewModel> = {
    CreatePasswordViewModel(
        get(),
        get(),
    )
}
