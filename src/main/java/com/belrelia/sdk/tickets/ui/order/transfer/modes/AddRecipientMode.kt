/*
 * Renders the recipient step of a ticket transfer flow as Compose UI, drawn entirely from an
 * immutable `TransferTicketsContract.State.Initialized`. Data flows one way: the screen reads the
 * recipient, confirm-email, errors and recent-transfer values from state and sends every text edit
 * back out as an `Event` through `sendEvent`. Requests to pick a recipient from recent transfers
 * or contacts go out as a `ModeMessage` through `sendEffect`, so the host decides how pickers are
 * shown. Validation errors are not computed here; the screen only checks `state.errors` for
 * specific entries to decide which fields show error text.
 */
package com.belrelia.sdk.tickets.ui.order.transfer.modes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.ui.order.transfer.TransferTicketsContract
import com.belrelia.sdk.tickets.ui.order.transfer.shared.TransferFlowOrderInfo
import com.belrelia.sdk.tickets.ui.shared.flows.AxsTicketsFlowMode
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * Stateless singleton mode bound to the transfer contract's initialized state, event and
 * mode-message types, so the flow host can call its title and `Show` with that contract's values.
 */
internal object AddRecipientMode : AxsTicketsFlowMode<
        TransferTicketsContract.State.Initialized,
        TransferTicketsContract.Event,
        TransferTicketsContract.ModeMessage> {

    @Composable
    override fun getTitle() = stringResource(id = R.string.axs_tickets_transfer_steps_recipient)

    @Composable
    override fun Show(
        state: TransferTicketsContract.State.Initialized,
        sendEvent: (TransferTicketsContract.Event) -> Unit,
        sendEffect: (TransferTicketsContract.ModeMessage) -> Unit
    ) {

        // Emitted before the scrolling `Column`, so the order summary is not part of the scrolled
        // content.
        TransferFlowOrderInfo(order = state.order.order, selectedTickets = state.selectedTickets)

        // `verticalScroll` comes before `padding`, so the horizontal padding is applied to the
        // content inside the scroll container.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading semantics let accessibility services jump between section titles, and
            // the test tag lets UI tests find this title.
            Text(
                text = stringResource(id = R.string.axs_tickets_transfer_mode_recipient_title),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .semantics(mergeDescendants = false) {
                        heading()
                    }
                    .testTag("AddRecipientTitle"),
                style = MaterialTheme.typography.h2
            )

            // RecentTransfers
            if (state.recentTransfers.isNotEmpty()) {
                // The section appears only when at least one recent transfer exists. Opening the
                // picker sends an effect rather than an event, so choosing a recipient is left to
                // the host, and the result comes back through `state.chosenRecentTransfer`.
                RecentTransfers(
                    chosenRecentTransfer = state.chosenRecentTransfer,
                    onRecentPickerOpen = { sendEffect(TransferTicketsContract.ModeMessage.PickFromRecentTransfers) }
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.axs_tickets_transfer_mode_recipient_details_label),
                    modifier = Modifier.semantics(mergeDescendants = false) { heading() },
                    style = MaterialTheme.typography.subtitle1
                )
                // This clickable label asks the host, through an effect, to open a contact picker.
                // Any chosen contact is expected to return through state and refill the fields
                // below.
                Text(
                    text = stringResource(id = R.string.axs_tickets_transfer_mode_recipient_details_from_contacts),
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clickable { sendEffect(TransferTicketsContract.ModeMessage.PickFromContacts) },
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.button
                )
            }

            // FirstName
            AxsOutlinedInputField(
                value = state.recipient.firstName ?: "",
                onValueChange = { sendEvent(TransferTicketsContract.Event.ChangeFirstName(it)) },
                modifier = Modifier.padding(vertical = 4.dp),
                hintResId = R.string.axs_tickets_transfer_mode_recipient_first_name,
                textFieldModifier = Modifier.testTag("FirstNameField"),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )

            // LastName
            AxsOutlinedInputField(
                value = state.recipient.lastName ?: "",
                onValueChange = { sendEvent(TransferTicketsContract.Event.ChangeLastName(it)) },
                modifier = Modifier.padding(vertical = 4.dp),
                hintResId = R.string.axs_tickets_transfer_mode_recipient_last_name,
                textFieldModifier = Modifier.testTag("LastNameField"),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )

            // Email
            val hasEmailErrors = state.errors.any {
                // The field shows an error only for `EmailIncorrectFormat`. For example, when
                // `errors` holds only `EmailsDoNotMatch`, this stays false and the error goes to
                // the confirm field instead.
                it == TransferTicketsContract.ValidationError.EmailIncorrectFormat
            }
            // The error string is always resolved, and `showErrorText` alone controls whether the
            // field shows it.
            AxsOutlinedInputField(
                value = state.recipient.email ?: "",
                onValueChange = { sendEvent(TransferTicketsContract.Event.ChangeEmail(it)) },
                modifier = Modifier.padding(vertical = 4.dp),
                hintResId = R.string.axs_tickets_transfer_mode_recipient_email,
                textFieldModifier = Modifier.testTag("EmailField"),
                errorText = stringResource(id = R.string.axs_tickets_transfer_mode_error_email_format),
                showErrorText = hasEmailErrors,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )

            // ConfirmEmail
            val hasConfirmEmailErrors = state.errors.any {
                it == TransferTicketsContract.ValidationError.EmailsDoNotMatch
            }
            // The confirm value is read from `state.confirmEmail`, not from `recipient`, and it is
            // used without a null fallback. No `keyboardOptions` are passed here, unlike the three
            // fields above.
            AxsOutlinedInputField(
                value = state.confirmEmail,
                onValueChange = { sendEvent(TransferTicketsContract.Event.ChangeConfirmEmail(it)) },
                modifier = Modifier.padding(vertical = 4.dp),
                hintResId = R.string.axs_tickets_transfer_mode_recipient_confirm_email,
                textFieldModifier = Modifier.testTag("ConfirmEmailField"),
                errorText = stringResource(id = R.string.axs_tickets_transfer_mode_error_emails_dont_match),
                showErrorText = hasConfirmEmailErrors,
            )

            // Message
            if (state.messageSupported) {
                // The whole message block, label and field, appears only when
                // `state.messageSupported` is true.
                Text(
                    text = stringResource(id = R.string.axs_tickets_transfer_mode_recipient_message_label),
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 8.dp)
                        .semantics(mergeDescendants = false) { heading() },
                    style = MaterialTheme.typography.subtitle1,
                )
                // Focus is kept as local remembered UI state rather than in the contract, because
                // it only affects the placeholder.
                var isFocused: Boolean by remember { mutableStateOf(false) }
                // The placeholder hint is removed while the field has focus, and the field is
                // multi-line with a fixed height of 124dp.
                AxsOutlinedInputField(
                    value = state.recipient.message ?: "",
                    onValueChange = { sendEvent(TransferTicketsContract.Event.ChangeMessage(it)) },
                    modifier = Modifier.padding(vertical = 4.dp).onFocusChanged { focus ->
                        isFocused = focus.hasFocus
                    },
                    hintResId = if (isFocused) null else R.string.axs_tickets_transfer_mode_recipient_message_placeholder,
                    singleLine = false,
                    textFieldModifier = Modifier.height(124.dp)
                )
            }

            // Adds bottom space so the last field does not sit flush against the end of the
            // scrollable area.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
