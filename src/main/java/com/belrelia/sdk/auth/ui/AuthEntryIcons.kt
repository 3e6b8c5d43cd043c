package com.belrelia.sdk.auth.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.belrelia.sdk.auth.R

/** The auth entry's icons: the material back arrow. */
internal object AxsIcons {
    val ArrowBack: ImageVector = Icons.Filled.ArrowBack
}

/** The Facebook mark (a placeholder drawable). */
internal val Facebook: ImageVector
    @Composable get() = ImageVector.vectorResource(R.drawable.axs_ic_facebook)

/** The Apple mark (a placeholder drawable). */
internal val Apple: ImageVector
    @Composable get() = ImageVector.vectorResource(R.drawable.axs_ic_apple)

/** The auth entry's previews. */
@Preview
internal annotation class AXSPreview
