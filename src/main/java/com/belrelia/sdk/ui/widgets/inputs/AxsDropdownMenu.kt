/*
 * Builds a Material exposed dropdown. A read-only OutlinedTextField anchors the menu, and a local
 * expanded flag opens it, closes it on dismiss, and closes it before onSelected reports the chosen
 * item. The field shows only the caller's selected text, so a choice appears there once the caller
 * passes the new value back.
 */
package com.belrelia.sdk.ui.widgets.inputs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * A read-only field showing [selected] that opens the list of [items] to choose from.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> AxsDropdownMenu(
    items: List<T>,
    selected: String?,
    itemLabel: @Composable (T) -> String,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    onSelected: (T) -> Unit = {},
) {
    // Plain remember, so the menu starts closed again after a configuration change.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier,
    ) {
        // A null selected shows placeholder instead.
        OutlinedTextField(
            value = selected ?: placeholder,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items appear in list order, and each tap closes the menu before calling onSelected.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelected(item)
                }) {
                    // itemLabel is composable, so labels can read resources or theme values while
                    // being built.
                    Text(text = itemLabel(item))
                }
            }
        }
    }
}
