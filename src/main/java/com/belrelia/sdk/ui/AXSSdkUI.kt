package com.belrelia.sdk.ui

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.web.WebPageArgs
import com.belrelia.sdk.ui.web.WebPageNavigation
import com.belrelia.sdk.ui.web.WebPageViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The SDK's UI kit bindings: the notification queue that screens and their host share, and the
 * web page screen's view model, built from the route's arguments.
 */
val sdkUi = module {
    single { AxsNotificationQueue() }
    single { MessageQueue() }
    factory { com.belrelia.sdk.ui.utils.async.AsyncLoader() }
    viewModel { (url: String, title: String?, appRedirectUrl: String?, handleErrors: Boolean) ->
        WebPageViewModel(url, title, appRedirectUrl, handleErrors)
    }
}

/**
 * The SDK's UI plugin: the shared screens (the web page) that the other plugins open.
 */
class AXSSdkUI : AxsSdkUIPlugin(sdkUi) {

    private val navigation = WebPageNavigation()

    override val entryPoint: AxsNavigationGraph = navigation

    inner class UI {
        val webpage: AxsFixedParameterScreen<WebPageArgs> = navigation.webPage
    }

    val ui = UI()
}

val AXSSdk.web: AXSSdkUI
    get() = getPlugin()

@JvmName("webPlugin")
fun AXSSdk.getWeb(): AXSSdkUI = web
