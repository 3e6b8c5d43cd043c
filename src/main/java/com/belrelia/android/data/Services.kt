/*
 * Declares extension properties on the shared Services container, each bound through a Services
 * delegate: app state from a no-argument factory, and a repository and analytics manager from
 * factories given a context.
 */
package com.belrelia.android.data

import com.belrelia.android.data.managers.AnalyticsManager
import com.belrelia.android.data.models.AppModel
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.data.repositories.PrefsLocalDataRepository
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.ui.base.data.Services
import org.koin.core.component.get

/**
 * Here you can add your services container extension functions
 * */

val Services.appState: AppModel by Services.service { AppModel() }

val Services.localDataRepository: LocalDataRepository by Services.contextService { PrefsLocalDataRepository(it) }

/**
 * The second AnalyticsManager argument is resolved from Koin through AXSSdk.
 */
val Services.analytics: AnalyticsManager by Services.contextService { AnalyticsManager(it, AXSSdk.get()) }
