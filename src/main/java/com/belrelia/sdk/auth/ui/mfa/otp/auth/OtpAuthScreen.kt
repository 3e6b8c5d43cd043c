/*
 * Shows a full-screen spinner and turns each effect from the view model into a navigation
 * callback. Effect collects the flow as state and runs the matching callback each time a new value
 * arrives. UI only shows progress.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator
import kotlinx.coroutines.flow.Flow

@Composable
internal fun Effect(
    effect: Flow<OtpAuthContract.Effect>,
    close:()->Unit,
    goToOtp:(AXSTempToken,AXSAccountPhoneNumber?)->Unit
) {
    // The state starts as null, so the first LaunchedEffect runs with a null key and neither
    // branch fires. Each new emission changes the key and launches the effect again.
    effect.collectAsState(initial = null).value.also { it ->
        LaunchedEffect(it) {
            if(it == OtpAuthContract.Effect.GoBack) close()
            else if(it is OtpAuthContract.Effect.GoToOtp) goToOtp(it.token,it.savedNumber)
        }
    }
}

@Composable
internal fun UI(
){
    Box(Modifier.fillMaxSize()
        .background(MaterialTheme.colors.surface), contentAlignment = Alignment.Center){
        AXSProgressIndicator(color = MaterialTheme.colors.onSurface)
    }
}
