package com.belrelia.sdk.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belrelia.sdk.shared.models.AXSEnvironment
import kotlinx.coroutines.flow.MutableStateFlow

@Preview
@Composable
private fun AuthEntryPreview() {
    // Default state with no loading flow, so this preview shows the idle screen.
    UI(state = AuthEntryContract.State(
        environment = AXSEnvironment.QA5
    ))
}

@Preview
@Composable
private fun AuthEntryPreviewLoading() {
    // Passing an InProgress flow directly makes the preview render the loading appearance without
    // any running flow driving the state.
    UI(state = AuthEntryContract.State(
        environment = AXSEnvironment.QA5,
        isLoadingFlow = MutableStateFlow(AuthEntryContract.LoadingState.InProgress)
    ))
}
