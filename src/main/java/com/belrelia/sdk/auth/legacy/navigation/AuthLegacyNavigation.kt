package com.belrelia.sdk.auth.legacy.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.auth.ui.login.LogInScreen
import com.belrelia.sdk.auth.ui.login.LogInViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import org.koin.compose.viewmodel.koinViewModel

/**
 * The legacy sign-in graph ("authLegacy"): its entry is the native log-in screen (e-mail and
 * password).
 */
class AuthLegacyNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "authLegacy"

    val loginEntry: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("logIn")

        @Composable
        override fun Show(arguments: Bundle?) {
            LogInScreen.Show(koinViewModel<LogInViewModel>(), this)
        }
    }

    override val startDestination: AxsNavigationTarget = loginEntry

    override val targets: List<AxsNavigationTarget> = listOf(loginEntry)
}
