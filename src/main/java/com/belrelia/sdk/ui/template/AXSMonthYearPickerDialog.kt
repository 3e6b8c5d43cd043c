/*
 * Shows a dialog with two number pickers, one for month (1 to 12) and one for year (current year
 * to MAX_YEAR). Each picker starts at the optional initial value if it is in range, and otherwise
 * at today's month or year. OK passes the chosen month and year to the listener, then dismisses;
 * Cancel only dismisses.
 */
package com.belrelia.sdk.ui.template

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.belrelia.sdk.ui.databinding.AxsWidgetMonthYearPickerBinding
import java.util.Calendar

open class AXSMonthYearPickerDialog(
    context: Context,
    private val initialMonth: Int? = null,
    private val initialYear: Int? = null,
    private val dateSelectedListener: ((Int, Int) -> Unit)? = null,
) : Dialog(context) {

    companion object {
        private const val MAX_YEAR = 2099
    }

    private lateinit var binding: AxsWidgetMonthYearPickerBinding

    private val validMonthsRange: IntRange = 1..12

    /**
     * Calendar.MONTH counts from zero (January is 0), so callers add one to match the 1-based
     * picker.
     */
    private val currentMonth: Int
        get() = Calendar.getInstance().get(Calendar.MONTH)

    private val currentYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)

    // Fixed when the dialog is created: from the current year up to MAX_YEAR
    private val validYearsRange: IntRange = currentYear..MAX_YEAR

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AxsWidgetMonthYearPickerBinding.inflate(
            LayoutInflater.from(context)
        )
        setContentView(binding.root)

        binding.axsDialogMonthYearPickerMonth.apply {
            minValue = validMonthsRange.first
            maxValue = validMonthsRange.last
            // An out-of-range initialMonth such as 13 fails takeIf, so in March the picker falls
            // back to 2 + 1 = 3.
            value = initialMonth?.takeIf { it in validMonthsRange } ?: currentMonth + 1
        }

        binding.axsDialogMonthYearPickerYear.apply {
            minValue = validYearsRange.first
            maxValue = validYearsRange.last
            // A past year or null falls back to the current year, the picker's minimum.
            value = initialYear?.takeIf { it in validYearsRange } ?: currentYear
        }
        binding.axsDialogMonthYearPickerCancelBtn.setOnClickListener {
            dismiss()
        }
        binding.axsDialogMonthYearPickerOkBtn.setOnClickListener {
            // The listener gets the month as 1 to 12 and the four-digit year, in that order.
            dateSelectedListener?.invoke(
                binding.axsDialogMonthYearPickerMonth.value,
                binding.axsDialogMonthYearPickerYear.value,
            )
            dismiss()
        }
    }
}
