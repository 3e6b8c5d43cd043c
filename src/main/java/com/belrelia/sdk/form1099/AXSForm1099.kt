/*
 * Hooks the 1099 feature into the SDK: the form1099 module goes to the base plugin, and init then
 * reloads 1099 status.
 */
package com.belrelia.sdk.form1099

import com.belrelia.sdk.AxsSdkPlugin
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.form1099.managers.Form1099Manager
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import kotlinx.coroutines.CoroutineScope

/**
 * Entrypoint for form1099
 */
class AXSForm1099: AxsSdkPlugin(form1099) {
    override val dependencies: List<AxsSdkUIPlugin> = listOf(AXSSdkUI(), AXSAuth())

    override suspend fun init(scope: CoroutineScope) {
        super.init(scope)
        // Runs only after super.init, and passes forceReload = true, so every plugin start
        // requests the status again.
        koinProvider().get<Form1099Manager>().get1099Status(forceReload = true).execute(null)
    }

}
