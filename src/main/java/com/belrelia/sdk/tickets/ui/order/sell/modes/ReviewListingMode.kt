/*
 * Renders the review step of the ticket-selling flow: an order summary, the listing details with
 * edit actions, an optional tax-form notice and a region-specific terms checkbox. Show reads
 * everything from State and collects the cards and seller-fee flows. User actions leave by two
 * routes: edits and terms toggles go out as Event through sendEvent, and every link opening goes
 * out as ModeMessage.OpenUrl through sendEffect. Show expects state.order to be set before this
 * mode is shown. Terms decides by order region which text and links appear, and whether the
 * checkbox appears at all.
 */
package com.belrelia.sdk.tickets.ui.order.sell.modes

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract.CardsSupportState
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract.Event
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsContract.State
import com.belrelia.sdk.tickets.ui.order.sell.shared.ListingDetails
import com.belrelia.sdk.tickets.ui.order.sell.shared.ListingFlowOrderInfo
import com.belrelia.sdk.tickets.ui.shared.flows.AxsTicketsFlowMode
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.theme.AXSTheme
import com.belrelia.sdk.ui.theme.sdp
import com.belrelia.sdk.ui.widgets.AXSButton
import com.belrelia.sdk.ui.widgets.UrlText
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.inputs.AxsCheckbox
import com.belrelia.sdk.ui.widgets.safetyHyperlink

/**
 * A stateless singleton mode that plugs into the flow framework with the sell contract's State,
 * Event and ModeMessage types; all data arrives through Show's parameters.
 */
internal object ReviewListingMode :
    AxsTicketsFlowMode<State, Event, SellTicketsContract.ModeMessage> {

    /**
     * The title is resolved from resources at composition time, so it follows the current locale.
     */
    @Composable
    override fun getTitle(): String = stringResource(R.string.axs_resale_sell_menu_review)

    @Composable
    override fun Show(
        state: State,
        sendEvent: (Event) -> Unit,
        sendEffect: (SellTicketsContract.ModeMessage) -> Unit,
    ) {
        // The `!!` throws if order is null, so the flow must load the order before this mode is
        // displayed.
        val order = state.order!!

        // The summary is emitted outside the verticalScroll column, so it is not part of that
        // scroll area.
        ListingFlowOrderInfo(order = order, tickets = state.selectedTickets.size)

        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val listing = state.listing

            // collectAsState subscribes to the flow and recomposes this block on each new value.
            val availableCards by state.availableCards.collectAsState()
            // Cards are only read from a Loaded value; in every other state the list is empty, so
            // the clawback lookup below yields null.
            val cards = (availableCards as? AxsLoadable.Loaded)?.data.orEmpty()
            // Only the Loading state raises the loading flag; any other non-Loaded state shows no
            // spinner and no card.
            val isLoadingCards = availableCards is AxsLoadable.Loading

            val sellerFees by state.sellerFees.collectAsState()

            Column(
                modifier = Modifier.padding(16.dp, 24.dp, 16.dp, 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.axs_resale_sell_mode_review_title),
                    modifier = Modifier.semantics { }.testTag("ReviewYourListingTitle"),
                    style = MaterialTheme.typography.h2
                )

                // Clawback is shown for every card-support state except NotSupported. The card is
                // matched by id against the loaded cards and is null while they load or when no id
                // matches. The edit buttons send EditTickets or EditOptions events, which the flow
                // handles to leave this step.
                ListingDetails(
                    showEditButtons = true,
                    ticketsConverted = state.ticketsConverted,
                    selectedTickets = state.selectedTickets,
                    listingExpiration = listing.expiration?.expirationDate,
                    runClawback = state.creditCardSupportState != CardsSupportState.NotSupported,
                    clawbackCard = cards.find { it.id == listing.clawbackCardId },
                    isLoadingCards = isLoadingCards,
                    splitFormat = listing.splitFormat,
                    notes = listing.notes,
                    pricePerTicket = listing.pricePerTicket,
                    sellerFees = sellerFees,
                    seatsTitleString = R.string.axs_resale_sell_mode_review_section_seats_title,
                    optionsTitleString = R.string.axs_resale_sell_mode_review_section_options_title,
                    onEditSeatsClicked = {
                        sendEvent(SellTicketsContract.Event.EditTickets)
                    },
                    onEditOptionsClicked = {
                        sendEvent(SellTicketsContract.Event.EditOptions)
                    },
                    order = order
                )

                // The tax notice appears only when form1099Url is non-null, and that same URL is
                // what the info button opens.
                state.form1099Url?.let {
                    IrsWarning(
                        irsUrl = it,
                        openExplanation = {
                            sendEffect(SellTicketsContract.ModeMessage.OpenUrl(it))
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                Spacer(Modifier.height(16.dp))

                // The checkbox is controlled by state: a toggle only sends TermsAccepted, and the
                // box changes only after the flow writes the new value back into state.
                val termsAccepted = state.termsAccepted
                Terms(
                    accepted = termsAccepted,
                    order = order,
                    data = state.currentRegionData,
                    openUrl = {
                        sendEffect(SellTicketsContract.ModeMessage.OpenUrl(it))
                    },
                    onChange = {
                        sendEvent(SellTicketsContract.Event.TermsAccepted(it))
                    },
                    modifier = Modifier
                        .focusable()
                        .testTag("TermsBox")
                )

            }
        }
    }

    /**
     * Shows a card with a warning-coloured heading, a description holding an inline link and an
     * info button. Its default openExplanation does nothing, so callers must pass one for the
     * button to have any effect.
     */
    @Composable
    private fun IrsWarning(
        modifier: Modifier = Modifier,
        irsUrl: String,
        openExplanation: (url: String) -> Unit = { },
    ) {
        Card(
            modifier = modifier,
        ) {
            // The two padding modifiers add up: 8.dp on each side plus 16.sdp at start and end, so
            // the horizontal inset is wider than the vertical one.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(start = 16.sdp, top = 8.sdp, end = 16.sdp, bottom = 4.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading is capped at one line.
                Text(
                    text = stringResource(R.string.axs_lbl_important_irs_info),
                    color = AXSTheme.colors.warning,
                    style = AXSTheme.typography.sub1,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The link label is joined with irsUrl through the infix safetyHyperlink, and the
                // result is passed as the format argument of the description string.
                Text(
                    text = stringResource(
                        R.string.axs_resale_sell_mode_review_irs_warning_description,
                        stringResource(R.string.axs_resale_sell_mode_review_irs_warning_link)
                            safetyHyperlink irsUrl
                    ),
                    style = AXSTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The button passes the same irsUrl the card was built with, not a separate
                // explanation address.
                AXSButton(
                    stringResource(R.string.axs_resale_sell_mode_review_irs_warning_more_about_irs_link),
                    painterResource(R.drawable.ic_info),
                    onClick = {
                        openExplanation(irsUrl)
                    },
                )
            }
        }
    }

    /**
     * Builds the terms sentence as alternating plain and link parts chosen by the order's region,
     * then wraps it in a checkbox. For regions it does not list, it renders nothing.
     */
    @Composable
    private fun Terms(
        accepted: Boolean,
        order: AXSOrder,
        data: AXSLegalData?,
        modifier: Modifier = Modifier,
        openUrl: (String) -> Unit,
        onChange: (Boolean) -> Unit
    ) {
        // Six regions share the us_ca strings and four links. UK uses three links and SE uses two.
        // Any other region gets null.
        val termsTextParts: List<TextPart>? = when (order.region) {
            AXSRegionData.US, AXSRegionData.CA, AXSRegionData.AU, AXSRegionData.NZ, AXSRegionData.DE, AXSRegionData.FR -> {
                // The purchase agreement URL is put into a formatted resource string to form the
                // risk-assumption link. When data or that URL is null, the result falls back to
                // orEmpty rather than null, unlike the other links, which pass nullable URLs
                // straight through.
                val riskAssumptionUrl = data?.purchaseAgreementUrl?.let { zendeskUrl ->
                    stringResource(
                        R.string.axs_resale_sell_mode_review_terms_risk_assumption_format,
                        zendeskUrl
                    )
                }.orEmpty()
                // The order is fixed: text1, terms link, text2, purchase agreement link, text3,
                // risk assumption link, text4, privacy link, text5. Each string resource must fit
                // around its neighbours to read as one sentence.
                listOf(
                    TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_text1)),
                    TextPart.Url(
                        stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_link1),
                        url = data?.termsUrl
                    ),
                    TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_text2)),
                    TextPart.Url(
                        stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_link2),
                        url = data?.purchaseAgreementUrl
                    ),
                    TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_text3)),
                    TextPart.Url(
                        stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_link3),
                        url = riskAssumptionUrl
                    ),
                    TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_text4)),
                    TextPart.Url(
                        stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_link4),
                        url = data?.privacyUrl
                    ),
                    TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_us_ca_text5))
                )
            }
            // UK follows the same pattern but has no risk-assumption link: terms, purchase
            // agreement and privacy, between four plain parts.
            AXSRegionData.UK -> listOf(
                TextPart.Plain(text = stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_text1)),
                TextPart.Url(
                    stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_link1),
                    url = data?.termsUrl
                ),
                TextPart.Plain(text = stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_text2)),
                TextPart.Url(
                    stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_link2),
                    url = data?.purchaseAgreementUrl
                ),
                TextPart.Plain(text = stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_text3)),
                TextPart.Url(
                    stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_link3),
                    url = data?.privacyUrl
                ),
                TextPart.Plain(text = stringResource(R.string.axs_resale_sell_mode_review_terms_description_uk_text4))
            )
            // SE links only terms and privacy, between three plain parts.
            AXSRegionData.SE -> listOf(
                TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_se_text1)),
                TextPart.Url(
                    stringResource(R.string.axs_resale_sell_mode_review_terms_description_se_link1),
                    url = data?.termsUrl
                ),
                TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_se_text2)),
                TextPart.Url(
                    stringResource(R.string.axs_resale_sell_mode_review_terms_description_se_link2),
                    url = data?.privacyUrl
                ),
                TextPart.Plain(stringResource(R.string.axs_resale_sell_mode_review_terms_description_se_text3))
            )
            else -> null
        }

        // When no text matches the region, no checkbox is emitted, so the user cannot change
        // termsAccepted from this screen.
        if (termsTextParts != null) {
            // The UrlText content lambda returns the prebuilt parts, and link clicks go to
            // openUrl, which Show maps to an OpenUrl effect.
            AxsCheckbox(
                checked = accepted,
                onCheckedChange = onChange,
                content = {
                    UrlText(onClicked = openUrl) { termsTextParts }
                },
                modifier = modifier.testTag("TermsBox")
            )
        }
    }
}
