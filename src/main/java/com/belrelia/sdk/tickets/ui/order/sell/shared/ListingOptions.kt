/*
 * Builds the rows that list a sale's options. Each row has a heading, an optional subtitle and,
 * when editable, an "edit" text that runs a callback. TicketSplitting, ListingExpiration and
 * CreditCard turn model values into subtitle strings through getSplitLabel, getExpirationLabel and
 * getCardLabel, then pass them to the ListingOption overloads. The lambda-based ListingOption lays
 * out the row and hands its content a weighted modifier, which OptionTitle applies to the heading
 * and subtitle column. Every label helper calls stringResource, so each one must run inside
 * composition.
 */
package com.belrelia.sdk.tickets.ui.order.sell.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belrelia.sdk.bank.models.AXSCreditCard
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.ui.modifiers.shimmer
import com.belrelia.sdk.ui.utils.formats.DateFormats
import com.belrelia.sdk.ui.utils.formats.DateFormats.DateFormatStyle

/**
 * Shows the label for the current split format, produced by getSplitLabel.
 */
@Composable
fun TicketSplitting(
    modifier: Modifier = Modifier,
    current: AXSOfferListing.SplitFormat,
    editable: Boolean = true,
    edit: () -> Unit = {}
) = ListingOption(
    R.string.axs_resale_sell_mode_personalize_split_label,
    getSplitLabel(current),
    modifier,
    editable,
    edit
)

/**
 * The subtitle is null when expiration or its format is null, and OptionTitle then draws no
 * subtitle. Because Custom is matched here first, getExpirationLabel's empty Custom label is never
 * used by this row.
 */
@Composable
fun ListingExpiration(
    expiration: AXSOfferListing.Expiration?,
    modifier: Modifier = Modifier,
    editable: Boolean = true,
    edit: () -> Unit = {}
) = ListingOption(
    R.string.axs_resale_sell_mode_personalize_expiration_label,
    subtitle = when (expiration?.format) {
        // Here format is non-null, so expiration is too. If expirationDate is null or its date is
        // null, the chain yields null and the row shows only the heading.
        AXSOfferListing.ExpirationFormat.Custom ->
            expiration.expirationDate
                ?.takeIf { it.date != null }
                ?.let { date ->
                    val day =
                        date.format(DateFormats.dateFormat(DateFormatStyle.Full, date.timeZone))
                    // Both formatted parts are nullable. Each null becomes an empty string, so the
                    // format string always gets two arguments.
                    val hour =
                        date.format(DateFormats.timeFormat(DateFormatStyle.Short, date.timeZone))
                    stringResource(
                        R.string.axs_resale_sell_mode_personalize_expiration_format,
                        day ?: "",
                        hour ?: ""
                    )
                }

        else -> expiration?.format?.let { getExpirationLabel(it) }
    },
    modifier,
    editable,
    edit
)

/**
 * While isLoading is true, the edit action is hidden whatever editable says.
 */
@Composable
fun CreditCard(
    card: AXSCreditCard?,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    editable: Boolean = true,
    showHelp: (() -> Unit)? = null,
    edit: () -> Unit = {},
) = ListingOption(modifier, editable && !isLoading, edit) {
    // When not loading, the subtitle is the card label, or null when card is null, and the heading
    // may carry an info icon. When loading, the fixed subtitle text is passed with isLoading set
    // to true, which reaches the subtitle's shimmer modifier.
    if (!isLoading) OptionTitle(
        R.string.axs_resale_sell_mode_review_card_title,
        card?.getCardLabel(),
        it,
    ) {
        // The icon appears only when showHelp is supplied. Tapping it calls showHelp, and its
        // content description is empty.
        if (showHelp != null) Icon(
            Icons.Outlined.Info, "",
            Modifier
                .padding(start = 4.dp)
                .size(16.dp)
                .clickable { showHelp() },
            MaterialTheme.colors.primaryVariant
        )
    } else OptionTitle(
        R.string.axs_resale_sell_mode_review_card_title,
        "Stub Card Number",
        it, true,
    )
}

/**
 * Fills the generic row with a plain heading and subtitle, applying the row's content modifier to
 * the title column.
 */
@Composable
fun ListingOption(
    title: Int,
    subtitle: String?,
    modifier: Modifier = Modifier,
    editable: Boolean = true,
    edit: () -> Unit = {}
) = ListingOption(modifier, editable, edit) { OptionTitle(title, subtitle, it) }

/**
 * The title and titleTrailing share one row, so trailing content such as the help icon sits right
 * after the heading text.
 */
@Composable
private fun OptionTitle(
    title: Int,
    subtitle: String?,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    titleTrailing: @Composable () -> Unit = {},
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(title),
                modifier = Modifier.semantics { heading() },
                style = MaterialTheme.typography.subtitle1
            )
            titleTrailing()
        }
        // A null subtitle renders nothing, so the column holds only the heading row.
        if (subtitle != null) Text(
            subtitle,
            modifier = Modifier
                .padding(top = 4.dp)
                .shimmer(isLoading),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body2,
        )
    }
}

/**
 * The row always fills the available width. The caller's modifier is chained after fillMaxWidth,
 * so it adds to that width rule and does not replace it.
 */
@Composable
fun ListingOption(
    modifier: Modifier = Modifier,
    editable: Boolean = true,
    edit: () -> Unit = {},
    content: @Composable RowScope.(contentModifier: Modifier) -> Unit
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .then(modifier),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top
) {
    // weight(1f) gives the content whatever width the edit text leaves over, and the end padding
    // keeps the two apart.
    content(Modifier
        .weight(1f)
        .padding(end = 16.dp))
    // The edit text is drawn only when editable is true, and tapping it invokes edit.
    if (editable) Text(
        stringResource(R.string.axs_resale_sell_edit),
        modifier = Modifier.clickable(onClick = edit),
        fontSize = 14.sp,
        style = MaterialTheme.typography.button
    )
}

/**
 * AllTogether maps to the "all" string and OnlyEven to the "even" string. Any other format falls
 * to the "any" string.
 */
@Composable
fun getSplitLabel(option: AXSOfferListing.SplitFormat): String = stringResource(
    when (option) {
        AXSOfferListing.SplitFormat.AllTogether -> R.string.axs_resale_sell_mode_personalize_split_option_all
        AXSOfferListing.SplitFormat.OnlyEven -> R.string.axs_resale_sell_mode_personalize_split_option_even

        else -> R.string.axs_resale_sell_mode_personalize_split_option_any
    }
)

@Composable
fun getExpirationLabel(option: AXSOfferListing.ExpirationFormat): String = when (option) {
    // Custom gets an empty label because its text comes from the chosen date, which
    // ListingExpiration formats itself.
    AXSOfferListing.ExpirationFormat.Custom -> ""

    AXSOfferListing.ExpirationFormat.AtEventStartTime -> stringResource(R.string.axs_resale_sell_mode_personalize_expiration_option_at_start_event)

    AXSOfferListing.ExpirationFormat.OneHourAfterEventStart -> stringResource(
        R.string.axs_resale_sell_mode_personalize_expiration_option_one_hour_start_event
    )

    AXSOfferListing.ExpirationFormat.OneDayFromNow -> stringResource(R.string.axs_resale_sell_mode_personalize_expiration_option_one_day_now)

    AXSOfferListing.ExpirationFormat.OneWeekFromNow -> stringResource(R.string.axs_resale_sell_mode_personalize_expiration_option_one_week_now)

    AXSOfferListing.ExpirationFormat.OneDayBeforeEvent -> stringResource(
        R.string.axs_resale_sell_mode_personalize_expiration_option_one_day_event
    )

    AXSOfferListing.ExpirationFormat.OneHourBeforeEvent -> stringResource(
        R.string.axs_resale_sell_mode_personalize_expiration_option_one_hour_event
    )

    AXSOfferListing.ExpirationFormat.EndOfResaleWindow -> stringResource(R.string.axs_resale_sell_mode_personalize_expiration_option_end_of_resale)
}

/**
 * Puts the card type name and lastDigits into one format string, for example a Visa card gives the
 * Visa type string plus its last digits. Types not listed fall back to the unknown-type string.
 */
@Composable
fun AXSCreditCard.getCardLabel() = stringResource(
    R.string.axs_resale_sell_credit_card_title_format,
    stringResource(
        when (type) {
            AXSCreditCard.Type.Visa -> R.string.axs_resale_sell_credit_card_type_visa

            AXSCreditCard.Type.MasterCard -> R.string.axs_resale_sell_credit_card_type_mastercard

            AXSCreditCard.Type.AmericanExpress -> R.string.axs_resale_sell_credit_card_type_amex

            AXSCreditCard.Type.Discover -> R.string.axs_resale_sell_credit_card_type_discover

            else -> R.string.axs_resale_sell_credit_card_type_unknown
        }
    ),
    lastDigits,
)
