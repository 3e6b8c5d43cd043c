package com.belrelia.sdk.ui.data

import java.text.DateFormat

/**
 * The length of a formatted date or time, as [DateFormat]'s styles.
 */
enum class DateFormatStyle(val style: Int) {
    Short(DateFormat.SHORT),
    Medium(DateFormat.MEDIUM),
    Long(DateFormat.LONG),
    Full(DateFormat.FULL)
}
