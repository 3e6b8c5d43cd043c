/*
 * Draws the screen where the user reviews tickets transferred to them and then claims or declines
 * them. UI collects the contract state's transferInfo and expirationTime flows. For each of the
 * three transfer outcomes (pending, expired, already claimed) it fills the same scaffold's three
 * slots: a header, a body with event cards or a help line, and a bottom row of buttons. User input
 * leaves only through sendEvent (selecting an event, claiming) and the close and openEmail
 * callbacks. The only state held here is which event card is expanded. The previews at the end
 * build states by hand from TransferClaimPreviewProvider's claim.
 */
package com.belrelia.sdk.tickets.ui.claim

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.belrelia.sdk.events.ui.shared.AxsEventTag
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.TransferClaimPreviewProvider
import com.belrelia.sdk.tickets.managers.AXSClaimEventStatus
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.tickets.ui.shared.AxsExpandableOrder
import com.belrelia.sdk.tickets.ui.shared.AxsTicketContainer
import com.belrelia.sdk.tickets.ui.shared.AxsTicketRow
import com.belrelia.sdk.tickets.ui.shared.AxsTransferClaimExpirationBanner
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.createLoadableFlow
import com.belrelia.sdk.ui.scaffolds.AxsLoadableScreen
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsThemePreview
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.AxsStrokedPrimaryButton
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.UrlText
import com.belrelia.sdk.ui.widgets.custom.AxsBanner
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.AxsDate
import com.belrelia.sdk.ui.widgets.custom.AxsUserNameHelpers
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlin.time.Duration.Companion.hours

/**
 * Renders whatever the given state holds and reports taps through the callbacks. The callbacks
 * default to doing nothing, so previews can call it with only a state. The three when blocks below
 * branch on the same transferInfo subtype, one per scaffold slot. Adding a TransferInfo subtype
 * means handling it in all three.
 */
@Composable
@ExperimentalMaterialApi
internal fun UI(
    state: TransferClaimContract.State,
    bannerState: AxsBannerState = rememberBannerState(),
    sendEvent: (TransferClaimContract.Event) -> Unit = {},
    close: () -> Unit = {},
    openEmail: (String) -> Unit = {}
) {
    // collectAsState() without an initial value reads the StateFlow's current value, so the first
    // frame already shows loading or data. Each new AxsLoadable recomposes the screen.
    val data by state.transferInfo.collectAsState()
    // Starts as null, so no expiration banner is drawn until the flow emits; a state built without
    // an expiration flow never shows the banner.
    val expiration by state.expirationTime.collectAsState(null)

    // The toolbar's top button calls the same close callback as the bottom close and reject
    // buttons.
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_transfer_claim_title),
        toolbarExtras = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The expiration banner and the message banner share one Box aligned to the top
                // start, so when both are present they are drawn in the same spot, one over the
                // other.
                expiration?.let { time ->
                    AxsTransferClaimExpirationBanner(time)
                }
                // Drawn after the expiration banner in the shared Box, so it lies on top when both
                // show. What it shows is driven by bannerState, which the caller passes in.
                AxsBanner(bannerState)
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        topButtonOnClick = close,
    ) {
        // Anything that is neither Loading nor Loaded reaches AxsLoadableScreen with isLoading
        // false and null data; what it draws in that case is up to AxsLoadableScreen.
        AxsLoadableScreen(
            isLoading = data is AxsLoadable.Loading,
            data = (data as? AxsLoadable.Loaded)?.data,
            loadingScaffold = { LoadingScreen() },
        ) { transferInfo ->
            TransferClaimScreenScaffold(
                content = {
                    when (transferInfo) {
                        is TransferClaimContract.TransferInfo.Expired -> {
                            // ExpiredContent uses the ColumnScope that the scaffold hands to
                            // content, for its weighted spacer.
                            ExpiredContent(openEmail)
                        }
                        is TransferClaimContract.TransferInfo.Pending -> {
                            // Pending and TransferAlreadyClaimed list events the same way; they
                            // differ only in the header and in which actions are offered.
                            EventsContent(transferInfo.data.eventsInfo, openEmail) { clickedEventInfo ->
                                sendEvent(TransferClaimContract.Event.SelectEvent(clickedEventInfo.event))
                            }
                        }
                        is TransferClaimContract.TransferInfo.TransferAlreadyClaimed -> {
                            // A claimed transfer still sends SelectEvent on a card tap, and its
                            // cards still expand, even though no claim can follow.
                            EventsContent(transferInfo.data.eventsInfo, openEmail) { clickedEventInfo ->
                                sendEvent(TransferClaimContract.Event.SelectEvent(clickedEventInfo.event))
                            }
                        }
                    }
                },
                transferInfo = {
                    when (transferInfo) {
                        is TransferClaimContract.TransferInfo.TransferAlreadyClaimed -> {
                            // The header reads the owner's name and totalTickets from the transfer
                            // data.
                            ClaimedTransferInfo(transfer = transferInfo.data)
                        }
                        is TransferClaimContract.TransferInfo.Expired -> {
                            // Expired carries no data, so its header has neither a sender line nor
                            // a ticket count.
                            ExpiredTransferInfo()
                        }
                        is TransferClaimContract.TransferInfo.Pending -> {
                            PendingTransferInfo(transfer = transferInfo.data)
                        }
                    }
                },
                actions = {
                    when (transferInfo) {
                        is TransferClaimContract.TransferInfo.TransferAlreadyClaimed -> {
                            // ActionsScaffold gets no positive button here, so the single close
                            // button fills the row.
                            UnavailableTransferActions(close = close)
                        }
                        is TransferClaimContract.TransferInfo.Expired -> {
                            // Same single close button as an already claimed transfer.
                            UnavailableTransferActions(close = close)
                        }
                        is TransferClaimContract.TransferInfo.Pending -> {
                            // Only a pending transfer offers a claim button; Expired and
                            // TransferAlreadyClaimed get just a close button.
                            PendingTransferActions(
                                transferInfo = transferInfo.data,
                                claimState = state.claimState,
                                close = close,
                                claim = {
                                    sendEvent(TransferClaimContract.Event.Claim)
                                },
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Loading placeholder built from the same scaffold, header styles and button row as the real
 * screen, with empty strings, so the layout keeps roughly the same size when data arrives.
 */
@Composable
private fun LoadingScreen() {
    // Gives TransferClaimScreenScaffold the ColumnScope it requires, filling the space the
    // loadable screen gives its loading scaffold.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The three empty Text lines copy the loaded header's styles. Those are h2; h4 with 4 dp
        // top padding; and body1 at 24 sp line height with 16 dp top padding, as in TransferHeader
        // and TicketsDescription. If those styles change, this placeholder needs the same change
        // to keep its height. The positive button is drawn in its loading state.
        TransferClaimScreenScaffold(
            content = {
                Spacer(modifier = Modifier.weight(1f))
            },
            transferInfo = {
                Text(
                    text = "",
                    style = MaterialTheme.typography.h2
                )
                Text(
                    text = "",
                    style = MaterialTheme.typography.h4,
                    modifier = Modifier.padding(top = 4.dp)
                )
                Text(
                    text = "",
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(lineHeight = 24.sp)
                )
            },
            actions = {
                ActionsScaffold(
                    negativeButton = { modifier: Modifier ->
                        AxsStrokedPrimaryButton(
                            text = "",
                            modifier = modifier,
                            onClick = {}
                        )
                    },
                    positiveButton = { modifier: Modifier ->
                        AxsLoadingButton(
                            text = "",
                            modifier = modifier,
                            isLoading = true,
                            onClick = {}
                        )
                    }
                )
            }
        )
    }
}

/**
 * Fixed order: header, then body in a weighted column, then the action panel below it. The
 * weight(1f) needs a ColumnScope receiver, which is why the caller must be a Column.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun ColumnScope.TransferClaimScreenScaffold(
    content: @Composable ColumnScope.() -> Unit,
    transferInfo: @Composable () -> Unit,
    actions: @Composable () -> Unit
) {
    // weight(1f) gives this column all the outer height left after the action panel is measured,
    // so the panel stays at the bottom. The header and body share the rest. CenterHorizontally is
    // what centers the header and description texts.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp)
            .weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header is not weighted, so it keeps its natural height. The body's weighted list or
        // spacer takes what remains below it.
        transferInfo()
        // Passes this inner column as the receiver, so weight() inside content divides the inner
        // column's space, not the outer one's.
        content(this)
    }
    // The action panel sits outside the weighted column, so the buttons stay on screen however
    // long the event list is. Only the list above them scrolls.
    AxsBottomActionPanel {
        actions()
    }
}

@ExperimentalMaterialApi
@Composable
private fun ColumnScope.EventsContent(
    events: List<TransferClaimContract.EventInfo>,
    openEmail: (email: String) -> Unit,
    selectEvent: (TransferClaimContract.EventInfo) -> Unit
) {
    // Remembered once per EventsContent call and never reset from outside, so the highlight
    // survives recomposition but is lost when this composable leaves the tree. Equality uses
    // EventInfo's own equals, so two equal entries in the list both render as selected.
    var selectedEvent by remember {
        mutableStateOf<TransferClaimContract.EventInfo?>(null)
    }
    // Fills the inner column's height left under the header and scrolls within it. Cards are 16 dp
    // apart, with 24 dp above the first.
    LazyColumn(
        modifier = Modifier
            .padding(top = 24.dp)
            .weight(1f),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // A tap first sends the event up, then marks this card selected. Nothing sets
        // selectedEvent back to null, so tapping the open card leaves it open, and a card closes
        // only when another is tapped.
        items(events) { eventInfo ->
            EventCard(
                data = eventInfo,
                isSelected = eventInfo == selectedEvent,
                onClick = {
                    selectEvent(eventInfo)
                    selectedEvent = eventInfo
                },
            )
        }
        // The help line is the last item of the lazy list, so it scrolls with the events rather
        // than staying fixed on screen. With an empty events list it is the only item.
        item {
            ContactHelp(openEmail = openEmail)
        }
    }
}

@Composable
private fun ColumnScope.ExpiredContent(
    openEmail: (String) -> Unit
) {
    // Pushes the help line to the bottom of the body area, since an expired transfer shows no
    // events.
    Spacer(
        modifier = Modifier
            .weight(1f)
    )
    ContactHelp(openEmail = openEmail)
}

/**
 * Draws one centered line: the plain help text, then the help address as a link. UrlText builds
 * the line from the list of parts its lambda returns, drawn in list order.
 */
@Composable
private fun ContactHelp(
    openEmail: (String) -> Unit
) {
    UrlText(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        style = MaterialTheme.typography.overline,
        textAlign = TextAlign.Center
    ) {
        // Both the link text and the address passed to openEmail come from this one resource, so
        // they always match.
        val contact = stringResource(R.string.axs_transfer_claim_help_mail)
        // Keyed on both the callback and the address so the lambda handed to TextPart.Link stays
        // the same object across recompositions and only changes when either input does.
        val link = remember(openEmail, contact) {{ openEmail(contact) }}
        listOf(
            TextPart.Plain(stringResource(R.string.axs_transfer_claim_help_template)),
            TextPart.Link(contact, onClick = link)
        )
    }
}

/**
 * Header, then description 16 dp below. The three *TransferInfo functions share this shape. They
 * differ in their strings and in whether transfer data reaches the header.
 */
@Composable
private fun PendingTransferInfo(transfer: TransferClaimContract.AvailableTransferData) {
    PendingTransferHeader(transferInfo = transfer)
    PendingTransferDescription(modifier = Modifier.padding(top = 16.dp))
}

@Composable
private fun ExpiredTransferInfo() {
    ExpiredTransferHeader()
    ExpiredTransferDescription(modifier = Modifier.padding(top = 16.dp))
}

@Composable
private fun ClaimedTransferInfo(transfer: TransferClaimContract.AvailableTransferData) {
    ClaimedTransferHeader(transferInfo = transfer)
    ClaimedTransferDescription(modifier = Modifier.padding(top = 16.dp))
}

@Composable
private fun PendingTransferHeader(transferInfo: TransferClaimContract.AvailableTransferData) {
    // Gives the count to the plural rule and to the format. Lowercased so it reads inside a
    // sentence, e.g. 8 tickets gives "8 tickets". The claim button below leaves its count
    // unchanged.
    val tickets = pluralStringResource(
        R.plurals.axs_tickets_shared_tickets_format,
        transferInfo.totalTickets,
        transferInfo.totalTickets,
    ).lowercase()
    // The transfer data is passed along, so TransferHeader also draws the sender line.
    TransferHeader(
        header = stringResource(R.string.axs_transfer_claim_header, tickets),
        transferInfo = transferInfo,
    )
}

@Composable
private fun ExpiredTransferHeader() {
    // No transfer data is passed, so TransferHeader draws the title alone.
    TransferHeader(header = stringResource(R.string.axs_transfer_claim_header_expired))
}

@Composable
private fun ClaimedTransferHeader(transferInfo: TransferClaimContract.AvailableTransferData) {
    // Same count and lowercasing as the pending header; only the header string differs.
    val tickets = pluralStringResource(
        R.plurals.axs_tickets_shared_tickets_format,
        transferInfo.totalTickets,
        transferInfo.totalTickets,
    ).lowercase()
    TransferHeader(
        header = stringResource(R.string.axs_transfer_claim_header_claimed, tickets),
        transferInfo = transferInfo,
    )
}

/**
 * With no transfer data only the title line is drawn; the sender line needs the claim owner's
 * name.
 */
@Composable
private fun TransferHeader(
    header: String,
    transferInfo: TransferClaimContract.AvailableTransferData? = null,
) {
    Text(
        text = header,
        style = MaterialTheme.typography.h2
    )

    if (transferInfo != null) {
        // The owner's first and last name are joined by AxsUserNameHelpers and placed into the
        // sender string, 4 dp under the title.
        Text(
            text = stringResource(
                R.string.axs_transfer_claim_header_sender,
                AxsUserNameHelpers.formatUserName(
                    transferInfo.claim.ownerFirstName,
                    transferInfo.claim.ownerLastName,
                )
            ),
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.h4
        )
    }
}

/**
 * The three description functions differ only in the string resource they pass.
 */
@Composable
private fun PendingTransferDescription(
    modifier: Modifier = Modifier,
) {
    TicketsDescription(text = R.string.axs_transfer_claim_description, modifier = modifier)
}

@Composable
private fun ExpiredTransferDescription(
    modifier: Modifier = Modifier,
) {
    TicketsDescription(text = R.string.axs_transfer_claim_expired_description, modifier = modifier)
}

@Composable
private fun ClaimedTransferDescription(
    modifier: Modifier = Modifier,
) {
    TicketsDescription(text = R.string.axs_transfer_claim_claimed_description, modifier = modifier)
}

@Composable
private fun TicketsDescription(
    text: Int,
    modifier: Modifier = Modifier,
) {
    // text is a string resource id, not the text itself. The line is centered, with a 24 sp line
    // height.
    Text(
        text = stringResource(text),
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1.copy(lineHeight = 24.sp)
    )
}

/**
 * The expanded state comes from the parent's selection, not from the card itself, so only one card
 * is open at a time.
 */
@ExperimentalMaterialApi
@Composable
private fun EventCard(
    data: TransferClaimContract.EventInfo,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The card's rows come from the event's own tickets. Each row gets a small AxsTicketContainer
    // built from the claim ticket's section, row and seat. Rows are disabled when the event can't
    // be claimed. hasErrors is fixed at false for claim cards.
    AxsExpandableOrder(
        modifier = modifier,
        tickets = data.event.tickets,
        isExpanded = isSelected,
        hasErrors = false,
        onCardClick = onClick,
        expandableContent = {
            EventInfo(data = data)
        },
        children = { ticket ->
            AxsTicketRow(
                ticket = object : AxsTicketContainer {
                    override val section = ticket.section
                    override val row = ticket.row
                    override val seat = ticket.seat
                },
                isEnabled = data.isAvailable
            )
        }
    )
}

@Composable
private fun EventInfo(
    data: TransferClaimContract.EventInfo
) {
    val event = data.event
    Column {
        // A full-width strip on top of the card body for an ended or changed event. An available
        // event, whose status is null, gets none.
        EventTag(data.status)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 80 dp square is clipped to the theme's medium shape, with a 20% onSurface
            // background behind the image. On a load error the order placeholder drawable is shown
            // instead.
            AsyncImage(
                model = event.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .background(MaterialTheme.colors.onSurface.copy(alpha = 0.2f)),
                error = painterResource(R.drawable.img_order_placeholder),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
            ) {
                Text(
                    text = event.title,
                    style = MaterialTheme.typography.h3
                )
                // The label after the date joins its parts with spaces. A timed event reads "<zone
                // code> | <venue label>". For a date-only event the zone is null and dropped by
                // listOfNotNull, giving "| <venue label>". The year is hidden.
                AxsDate(
                    dateTime = event.startTime,
                    dateOnly = event.dateOnly,
                    showYear = false,
                    dateTextLabel = listOfNotNull(
                        if (!event.dateOnly) event.startTime.timeZoneCode else null,
                        "|",
                        event.venue.label
                    ).joinToString(" "),
                )
                // Counts the tickets of this one event, unlike the header, which shows the
                // transfer's totalTickets.
                val selectedTickets = event.tickets.size
                // Not lowercased here, unlike in the headers, because it stands as its own line.
                val tickets = pluralStringResource(
                    R.plurals.axs_tickets_shared_tickets_format,
                    selectedTickets,
                    selectedTickets,
                )
                // Dimmed to the disabled alpha when the event can't be claimed, matching its
                // disabled ticket rows.
                Text(
                    text = tickets,
                    color = MaterialTheme.typography.body2.color.copy(
                        alpha = if (data.isAvailable) ContentAlpha.high else ContentAlpha.disabled
                    ),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

@Composable
private fun EventTag(
    status: AXSClaimEventStatus?,
) {
    // A null status, or any status not listed here, shows no tag.
    when (status) {
        AXSClaimEventStatus.EventEnded -> {
            // Ended events get a fixed grey900 strip with the ended text.
            AxsEventTag(
                text = stringResource(id = R.string.axs_transfer_claim_status_ended),
                color = AxsColors.grey900,
                modifier = Modifier.fillMaxWidth(),
                padding = Modifier.padding(vertical = 4.dp),
                showIcon = false,
                shape = RectangleShape,
                typography = MaterialTheme.typography.h5,
            )
        }
        is AXSClaimEventStatus.EventStatusChanged -> {
            // A changed status is passed to AxsEventTag as is, in place of text and color.
            AxsEventTag(
                status.status,
                modifier = Modifier.fillMaxWidth(),
                padding = Modifier.padding(vertical = 4.dp),
                typography = MaterialTheme.typography.h5,
                showIcon = false,
                shape = RectangleShape,
            )
        }
        else -> { /* no-op */ }
    }
}

/**
 * Collects claimState inside the positive button alone, so a change to the claim state recomposes
 * only that button.
 */
@Composable
private fun PendingTransferActions(
    transferInfo: TransferClaimContract.AvailableTransferData,
    claimState: MutableStateFlow<AxsLoadable<Unit>>,
    close: () -> Unit,
    claim: () -> Unit
) {
    // Reject only calls close and sends no event, so nothing about the claim changes. The claim
    // button's label embeds totalTickets without lowercasing. The button shows its loading state
    // while claimState is Loading.
    ActionsScaffold(
        negativeButton = { modifier: Modifier ->
            AxsStrokedPrimaryButton(
                text = stringResource(R.string.axs_transfer_claim_btn_reject),
                modifier = modifier,
                onClick = close
            )
        },
        positiveButton = { modifier: Modifier ->
            val state by claimState.collectAsState()
            val tickets = pluralStringResource(
                R.plurals.axs_tickets_shared_tickets_format,
                transferInfo.totalTickets,
                transferInfo.totalTickets,
            )
            AxsLoadingButton(
                text = stringResource(R.string.axs_transfer_claim_btn_claim, tickets),
                modifier = modifier,
                isLoading = state is AxsLoadable.Loading,
                onClick = claim
            )
        }
    )
}

@Composable
private fun UnavailableTransferActions(close: () -> Unit) {
    // With no positive button, the close button takes the row's full width.
    ActionsScaffold(
        negativeButton = { modifier: Modifier ->
            AxsStrokedPrimaryButton(
                text = stringResource(R.string.axs_transfer_claim_btn_close),
                modifier = modifier,
                onClick = close
            )
        },
    )
}

/**
 * Both buttons get weight(1f), so two buttons split the row evenly; with no positive button the
 * single button fills the row.
 */
@Composable
private fun ActionsScaffold(
    negativeButton: @Composable (Modifier) -> Unit,
    positiveButton: (@Composable (Modifier) -> Unit)? = null,
) {
    // 16 dp around the row and 8 dp between the buttons. With one button there is no gap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        negativeButton(Modifier.weight(1f))
        positiveButton?.invoke(Modifier.weight(1f))
    }
}

@ExperimentalMaterialApi
@Preview(showBackground = true)
@Composable
private fun PreviewLight(
    @PreviewParameter(TransferClaimPreviewProvider::class) claim: AXSPendingTransferClaim
) {
    AxsThemePreview {
        // Read once per composition, so the banner shows about three hours left from when the
        // preview is drawn.
        val now = AXSTime.now
        // Three cards, all showing the provider's first event: index 0 ended, 1 cancelled, 2
        // available (isAvailable is index > 1). That shows both tag kinds plus dimmed and normal
        // rows. totalTickets 8 is set by hand and differs from the three one-ticket events.
        UI(
            state = TransferClaimContract.State(
                transferInfo = createLoadableFlow(
                    TransferClaimContract.TransferInfo.Pending(
                        data = TransferClaimContract.AvailableTransferData(
                            claim = claim,
                            totalTickets = 8,
                            eventsInfo = (0..2).map { index ->
                                TransferClaimContract.EventInfo(
                                    event = claim.events.first(),
                                    isAvailable = index > 1,
                                    status = when (index) {
                                        0 -> AXSClaimEventStatus.EventEnded
                                        1 -> AXSClaimEventStatus.EventStatusChanged(
                                            status = AXSEventTicketingStatus.Cancelled,
                                        )
                                        else -> null
                                    }
                                )
                            }
                        )
                    )
                ),
                expirationTime = flowOf(now.plus(3.hours))
            )
        )
    }
}

@ExperimentalMaterialApi
@Preview(showBackground = true)
@Composable
private fun PreviewLoading() {
    AxsThemePreview {
        // Draws the placeholder alone, without the toolbar that UI adds around it.
        LoadingScreen()
    }
}

@ExperimentalMaterialApi
@Preview(showBackground = true)
@Composable
private fun PreviewExpiredTransfer(
    @PreviewParameter(TransferClaimPreviewProvider::class) claim: AXSPendingTransferClaim
) {
    AxsThemePreview {
        // The claim parameter is not used, since Expired carries no data.
        UI(
            state = TransferClaimContract.State(
                transferInfo = createLoadableFlow(TransferClaimContract.TransferInfo.Expired),
            )
        )
    }
}

@ExperimentalMaterialApi
@Preview(showBackground = true)
@Composable
private fun PreviewClaimedTransfer(
    @PreviewParameter(TransferClaimPreviewProvider::class) claim: AXSPendingTransferClaim
) {
    AxsThemePreview {
        // Each event gets an EventInfo with only event set. isAvailable and status keep the
        // defaults TransferClaimContract gives them.
        UI(
            state = TransferClaimContract.State(
                transferInfo = createLoadableFlow(
                    TransferClaimContract.TransferInfo.TransferAlreadyClaimed(
                        data = TransferClaimContract.AvailableTransferData(
                            claim = claim,
                            totalTickets = 8,
                            eventsInfo = claim.events.map { event ->
                                TransferClaimContract.EventInfo(
                                    event = event,
                                )
                            }
                        )
                    )
                )
            )
        )
    }
}

@ExperimentalMaterialApi
@Preview(showBackground = true)
@Composable
private fun PreviewDark(
    @PreviewParameter(TransferClaimPreviewProvider::class) claim: AXSPendingTransferClaim
) {
    AxsThemePreview(darkTheme = true) {
        // Dark theme with an ended, a postponed and an available card. isAvailable is index > 0,
        // so the postponed card's rows are not dimmed while its tag still shows. totalTickets is
        // 2.
        UI(
            state = TransferClaimContract.State(
                transferInfo = createLoadableFlow(
                    TransferClaimContract.TransferInfo.Pending(
                        data = TransferClaimContract.AvailableTransferData(
                            claim = claim,
                            totalTickets = 2,
                            eventsInfo = (0..2).map { index ->
                                TransferClaimContract.EventInfo(
                                    event = claim.events.first(),
                                    isAvailable = index > 0,
                                    status = when (index) {
                                        0 -> AXSClaimEventStatus.EventEnded
                                        1 -> AXSClaimEventStatus.EventStatusChanged(
                                            AXSEventTicketingStatus.Postponed
                                        )
                                        else -> null
                                    }
                                )
                            }
                        )
                    )
                )
            )
        )
    }
}
