/*
 * Draws the entry step's only visual: a progress indicator centred in a surface-coloured box that
 * fills the screen.
 */
@file:JvmName("UnverifiedEmailEntryScreenKt")

package com.belrelia.sdk.auth.ui.mfa.email.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator

@Composable
internal fun UI() {

    Box(modifier = Modifier
        .fillMaxSize()
        .background(
            MaterialTheme.colors.surface
        ), contentAlignment = Alignment.Center) {

        // No state or events are read here, so the indicator stays until navigation leaves this
        // screen.
        AXSProgressIndicator()
    }
}
