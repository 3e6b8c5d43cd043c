package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.info.AccountInfoViewModel
import org.koin.core.definition.Definition

/**
 * Koin resolves each get() by the parameter's type, so constructor order matters only for matching
 * types; the trailing lambda is a no-op callback.
 */
internal val AccountInfoViewModelDefinition: Definition<AccountInfoViewModel> = {
    AccountInfoViewModel(
        get(),
        get(),
        get(),
        get(),
        { }
    )
}
