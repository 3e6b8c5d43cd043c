package com.belrelia.sdk.ui.widgets.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * An outlined field for an amount of money: it takes digits with at most two decimals and hands
 * on the amount ([onValueChange] gets null for an empty field). [prefix] (the currency symbol)
 * leads the field, [currencyCode] trails it and [valuePrefix] is the placeholder of an empty
 * field; [errorText] shows below it. An amount set from outside (a different [value]) replaces
 * the text, with two decimals when [forceFractionFormatting] is set.
 */
@Composable
fun AxsCurrencyInputField(
    value: Double?,
    currencyCode: String,
    onValueChange: (Double?) -> Unit,
    modifier: Modifier = Modifier,
    valuePrefix: String? = null,
    prefix: String? = null,
    label: String? = null,
    labelBackgroundColor: Color = Color.Unspecified,
    errorText: String? = null,
    forceFractionFormatting: Boolean = false,
) {
    var text by remember { mutableStateOf(format(value, forceFractionFormatting)) }
    if (text.toDoubleOrNull() != value) text = format(value, forceFractionFormatting)
    Column(modifier = modifier) {
        OutlinedTextField(
            value = text,
            onValueChange = { typed ->
                if (typed.isEmpty() || AMOUNT.matches(typed)) {
                    text = typed
                    onValueChange(typed.toDoubleOrNull())
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = label?.let { { Text(text = it, modifier = Modifier.background(labelBackgroundColor)) } },
            placeholder = valuePrefix?.let { { Text(text = it) } },
            leadingIcon = prefix?.let { { Text(text = it) } },
            trailingIcon = { Text(text = currencyCode, modifier = Modifier.padding(end = 12.dp)) },
            isError = errorText != null,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
        if (errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.error,
            )
        }
    }
}

private val AMOUNT = Regex("""\d+(\.\d{0,2})?""")

private fun format(value: Double?, forceFraction: Boolean): String = when {
    value == null -> ""
    forceFraction || value % 1.0 != 0.0 -> String.format(Locale.US, "%.2f", value)
    else -> value.toLong().toString()
}
