package com.belrelia.sdk.tickets.ui.shared.flows

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * The previews of a composable in the SDK theme, light and dark.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class AxsThemePreviews
