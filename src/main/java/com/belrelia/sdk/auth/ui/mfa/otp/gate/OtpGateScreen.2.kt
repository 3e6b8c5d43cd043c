package com.belrelia.sdk.auth.ui.mfa.otp.gate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator

@Composable
private fun UI() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        // Only a spinner is drawn, because this screen holds no form of its own and shows nothing
        // but a wait while the OTP flow runs elsewhere.
        AXSProgressIndicator()
    }
}
