/*
 * Wraps the inherited SDK content in AxsTheme, with dark mode taken from the appearance setting of
 * an AppearanceSettingProvider held in the root Koin scope.
 */
package com.belrelia.sdk.ui.base.integration

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.belrelia.sdk.ui.providers.AXSAppearance
import com.belrelia.sdk.ui.providers.AppearanceSettingProvider
import com.belrelia.sdk.ui.theme.AxsTheme
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * Base activity that automatically handles application-level appearance settings.
 */
abstract class AXSAppIntegrationActivity: AXSSdkIntegrationActivity() {
    @Composable
    override fun Content() =
        ThemedContent {
            super.Content()
        }

    @OptIn(KoinInternalApi::class)
    @Composable
    private fun ThemedContent(content: @Composable () -> Unit) {
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        // remember keeps the same Lazy across recompositions, so the provider is resolved only
        // once, on the first read of value just below. NONE adds no locking around that lookup.
        val appearanceProvider = remember {
            lazy(LazyThreadSafetyMode.NONE) {
                // Resolved from the root Koin scope on first access.
                rootScope.get<AppearanceSettingProvider>()
            }
        }

        // collectAsState subscribes to the appearance state, so a new setting recomposes this
        // function and picks darkTheme again.
        val appearance =
            appearanceProvider.value.appearance
                .collectAsState()
                .value

        // Auto follows the device, so on a device in dark mode it gives true, the same as Dark.
        val darkTheme = when (appearance) {
            AXSAppearance.Auto -> isSystemInDarkTheme()
            AXSAppearance.Light -> false
            AXSAppearance.Dark -> true
        }

        AxsTheme(darkTheme = darkTheme) {
            content()
        }
    }
}
