/*
 * Builds the modal where a seller picks a custom expiration time and date. It shows two
 * collapsible sections, each with a header that displays the current choice, above a Save panel.
 * All values come from CustomExpirationDateContract.State, and every pick is sent back as an
 * Event; the only thing kept locally is the remembered callbacks. The time section lists
 * state.timeOptions as radio buttons. The date section hosts a date picker that is bounded by
 * endOfResale and allowToday. Each label is formatted in its value's own time zone, and the
 * previews render the mock state.
 */
package com.belrelia.sdk.tickets.ui.order.sell.expiration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsThemePreview
import com.belrelia.sdk.ui.utils.formats.DateFormats
import com.belrelia.sdk.ui.utils.formats.DateFormats.DateFormatStyle
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.AxsCollapsingSection
import com.belrelia.sdk.ui.widgets.custom.AxsDatePicker
import com.belrelia.sdk.ui.widgets.inputs.AxsRadioButton

/**
 * Root of the expiration date modal. It only reads state and reports picks and Save through
 * onEvent, so all changes go through the contract's events.
 */
@Composable
internal fun UI(
    state: CustomExpirationDateContract.State,
    onEvent: (CustomExpirationDateContract.Event) -> Unit = {},
    onClose: () -> Unit = {}
) {
    // The toolbar's top button calls onClose directly instead of going through onEvent, so closing
    // the modal never produces a contract event.
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_resale_sell_mode_personalize_expiration_date_modal_title),
        topButtonOnClick = onClose,
    ) {
        // The selected date supplies both the shown label and the picker's starting value, and its
        // own time zone drives the formatting.
        state.selectedDate.let { date ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The header shows the selected time's label; when selectedTimeOption is null the
                // label is null and only the title appears.
                CollapsingSection(
                    title = stringResource(R.string.axs_resale_sell_mode_personalize_expiration_date_modal_time),
                    selectedLabel = state.selectedTimeOption?.getTimeLabel(),
                    content = {
                        TimePicker(
                            time = state.selectedTimeOption,
                            options = state.timeOptions,
                            onTimeSelected = remember(onEvent) { { onEvent(CustomExpirationDateContract.Event.SetTime(it)) } }
                        )
                    }
                )

                // The divider is inset 16 dp on each side, which matches the horizontal padding
                // given to the date picker.
                Divider(Modifier.padding(horizontal = 16.dp))

                // The header formats the date with the Full style in the date's own time zone. The
                // picker starts at that date, cannot go past endOfResale, and allowToday decides
                // whether today can be picked. A null pick is replaced with a newly constructed
                // AXSTime, so SetDate always carries a value.
                CollapsingSection(
                    title = stringResource(R.string.axs_resale_sell_mode_personalize_expiration_date_modal_date),
                    selectedLabel = date.format(DateFormats.dateFormat(DateFormatStyle.Full, date.timeZone)),
                    content = {
                        AxsDatePicker(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                            date = date,
                            endDate = state.endOfResale,
                            allowToday = state.allowToday,
                            onDateSelected = remember(onEvent) { { onEvent(CustomExpirationDateContract.Event.SetDate(it ?: AXSTime())) } },
                        )
                    }
                )

            }
        }


        // Save stays disabled until state.dataReady is true. The remembered lambda keeps the same
        // callback across recompositions as long as onEvent is the same instance.
        AxsBottomActionPanel(
            text = stringResource(R.string.axs_resale_sell_mode_personalize_expiration_date_modal_save),
            isEnabled = state.dataReady,
            onClick = remember(onEvent) { { onEvent(CustomExpirationDateContract.Event.Save) } }
        )
    }
}

/**
 * Lists every time option as a radio button. A null time leaves every button unselected, because
 * no option's item equals null.
 */
@Composable
private fun TimePicker(
    time: CustomExpirationDateContract.Time?,
    options: List<CustomExpirationDateContract.DateWrapper<CustomExpirationDateContract.Time>>,
    onTimeSelected: (CustomExpirationDateContract.Time) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each option is selected by equality with the current time, and its wrapper's enabled
        // flag greys it out. The click callback is remembered per option and per onTimeSelected.
        options.forEach {
            AxsRadioButton(
                selected = it.item == time,
                label = it.item.getTimeLabel(),
                enabled = it.enabled,
                onClick = remember(onTimeSelected, it) { { onTimeSelected(it.item) } }
            )
        }
    }
}

/**
 * Custom times are shown in their own time zone with the short time style; every other Time gets
 * the fixed noon label. A null format result becomes an empty string.
 */
@Composable
private fun CustomExpirationDateContract.Time.getTimeLabel() =
    when (this) {
        is CustomExpirationDateContract.Time.Custom -> time.format(
            DateFormats.timeFormat(
                DateFormatStyle.Short,
                time.timeZone,
            )
        )

        else -> stringResource(
            R.string.axs_resale_sell_mode_personalize_expiration_date_modal_time_noon
        )
    } ?: ""

/**
 * The header shared by both sections puts the title first, lets the weighted Spacer take the free
 * space, and places the selected label, if there is one, at the far end.
 */
@Composable
private fun CollapsingSection(title: String, selectedLabel: String?, content: @Composable () -> Unit) {
    AxsCollapsingSection(
        header = {
            Text(title, style = MaterialTheme.typography.subtitle1)
            Spacer(Modifier.weight(1f))
            selectedLabel?.let {
                // The label uses body1 in onBackground, which sets it apart from the subtitle1
                // title.
                Text(
                    text = it,
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onBackground,
                )
            }
        },
        content = content
    )
}

/**
 * Previews render the mock state with a no-op event handler.
 */
@Preview
@Composable
private fun PreviewLight() {
    AxsThemePreview {
        UI(
            state = CustomExpirationDateContract.State.MOCK(),
            onEvent = {},
        )
    }
}

/**
 * This preview is identical to the light one except that darkTheme is true.
 */
@Preview
@Composable
private fun PreviewDark() {
    AxsThemePreview(darkTheme = true) {
        UI(
            state = CustomExpirationDateContract.State.MOCK(),
            onEvent = {},
        )
    }

}
