package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.info.AccountInfoViewModel
import org.koin.core.definition.Definition

/**
 * Koin resolves each get() by the parameter's type, so constructor order matters only for matching
 * types; the last argument supplies the e-mail validation pattern.
 */
internal val AccountInfoViewModelDefinition: Definition<AccountInfoViewModel> = {
    AccountInfoViewModel(
        get(),
        get(),
        get(),
        get(),
        // was `{ }`, a no-op that gave no pattern (a Unit where the model reads a String)
        { EmailRegexpProvider() },
        get()
    )
}
