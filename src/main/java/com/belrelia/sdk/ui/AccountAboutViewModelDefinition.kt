/*
 * Builds an AccountAboutViewModel for Koin, resolving both constructor arguments from the
 * container by type.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.about.AccountAboutViewModel
import org.koin.core.definition.Definition

internal val AccountAboutViewModelDefinition: Definition<AccountAboutViewModel> = {
    AccountAboutViewModel(
        get(),
        get()
    )
}
