package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.belrelia.sdk.shared.models.AXSTime
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An event's date (with its time unless [dateOnly]; the year if [showYear]) in the event's time
 * zone, followed by [dateTextLabel].
 */
@Composable
fun AxsDate(dateTime: AXSTime, dateOnly: Boolean, showYear: Boolean, dateTextLabel: String) {
    val pattern = (if (showYear) "EEE, MMM d, yyyy" else "EEE, MMM d") + (if (dateOnly) "" else ", h:mm a")
    val format = SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = dateTime.timeZone }
    Text(
        text = listOfNotNull(dateTime.format(format), dateTextLabel.takeIf { it.isNotBlank() }).joinToString(" "),
        style = MaterialTheme.typography.body2,
    )
}
