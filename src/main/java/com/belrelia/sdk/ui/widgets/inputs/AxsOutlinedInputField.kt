/*
 * Renders an outlined text field in a column, with an optional caption-sized error message under
 * it. It can also replace the clipboard that the field sees with one that never offers text. The
 * clipboard provider wraps the whole column, so the replacement reaches the text field inside it,
 * while every other clipboard call is delegated to the real clipboard. Password mode changes both
 * how the characters are drawn and which keyboard type is requested.
 */
package com.belrelia.sdk.ui.widgets.inputs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * An outlined text field with a label, a placeholder while empty and, while [isError], its error message below.
 * With [disablePaste] nothing can be pasted into it: the field reads no text from the clipboard.
 */
@Composable
fun AxsOutlinedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    labelText: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    isPassword: Boolean = false,
    disablePaste: Boolean = false,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) = CompositionLocalProvider(
    LocalClipboardManager provides LocalClipboardManager.current.let { if (disablePaste) NoPasteClipboard(it) else it }
) {
    // The caller's modifier sizes the column; the field itself always fills the column's width.
    Column(modifier = modifier) {
        // For a password, the text is drawn masked and the keyboard type is forced to Password,
        // overriding any type the caller passed; copy keeps the caller's other keyboard options.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = labelText?.let { { Text(text = it) } },
            placeholder = placeholder?.let { { Text(text = it) } },
            isError = isError,
            singleLine = singleLine,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = if (isPassword) keyboardOptions.copy(keyboardType = KeyboardType.Password) else keyboardOptions,
            keyboardActions = keyboardActions,
        )
        // Both conditions must hold: an error without a message shows only the field's error
        // styling, and a message with isError false shows nothing.
        if (isError && errorMessage != null) {
            // Caption style and error color come from the surrounding MaterialTheme, so the
            // message follows the theme's error color.
            Text(
                text = errorMessage,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.error,
            )
        }
    }
}

/** The clipboard as a field that takes no paste sees it: copying and cutting still go to [clipboard]. */
private class NoPasteClipboard(clipboard: ClipboardManager) : ClipboardManager by clipboard {
    /**
     * With no text offered, a paste has nothing to insert, even when the paste is attempted.
     */
    override fun getText(): AnnotatedString? = null
    /**
     * Reporting no text also covers code that checks availability before pasting; setText is still
     * delegated, which is why copy and cut keep working.
     */
    override fun hasText() = false
}
