/*
 * Turns a read-only OutlinedTextField into a button. It shares a MutableInteractionSource with the
 * field and, in a LaunchedEffect, calls the latest onClick each time a press on the field is
 * released.
 */
package com.belrelia.sdk.ui.widgets.inputs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

/**
 * A read-only outlined field that calls [onClick] when tapped, e.g. to open a picker.
 */
@Composable
fun AxsClickableOutlinedField(
    text: String,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // rememberUpdatedState lets the long-running collector call the newest onClick without
    // restarting the effect when the lambda changes.
    val currentOnClick by rememberUpdatedState(onClick)
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            // Only Release counts, so a press that ends as a Cancel does not fire onClick.
            if (it is PressInteraction.Release) currentOnClick()
        }
    }
    OutlinedTextField(
        value = text,
        onValueChange = {},
        modifier = modifier.fillMaxWidth(),
        readOnly = true,
        label = { Text(text = label) },
        interactionSource = interactionSource,
    )
}
