package com.belrelia.sdk.bank

import com.belrelia.sdk.AxsSdkPlugin
import com.belrelia.sdk.bank.managers.BankAccountManager

/**
 * The bank account plugin.
 *
 * @param config The plugin configuration, or null to use the defaults.
 * @property manager The [BankAccountManager] for interacting with the Bank Accounts service.
 * @property explicit Is [Config] explicitly being customized.
 */
class AXSBankAccount(
    config: Config? = null
) : AxsSdkPlugin(bankAccount(config)) {

    /**
     * Configuration object for the AXSBankAccount plugin.
     *
     * @property paymentsSupported A boolean indicating whether payments are supported. Default is true.
     */
    data class Config(
        val paymentsSupported: Boolean = true
    )

    /**
     * True only when a configuration object was passed, even one holding only default values.
     */
    override val explicit: Boolean = config != null

    /**
     * Resolved from the plugin's dependency container on each access, which holds a single shared
     * instance.
     */
    val manager: BankAccountManager
        get() = koinProvider().get()
}
