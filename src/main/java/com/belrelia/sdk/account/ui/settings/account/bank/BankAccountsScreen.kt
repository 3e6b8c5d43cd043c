package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.account
import com.belrelia.sdk.account.AccountPreviewProvider
import com.belrelia.sdk.ui.AxsNotificationQueue
import com.belrelia.sdk.ui.base.AxsAppNotification
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import org.koin.compose.koinInject
import com.belrelia.sdk.account.AccountPreviewWrapper
import com.belrelia.sdk.account.R
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.Event
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.GetBankAccountsState
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.State
import com.belrelia.sdk.auth.FlashUserPreviewProvider
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.ui.scaffolds.AxsLoadableScreen
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsThemePreview
import com.belrelia.sdk.ui.widgets.AxsAlertDialog
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton
import com.belrelia.sdk.ui.widgets.inputs.AxsCheckbox

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The bank accounts screen (written from its caller, BankAccountsNavigation; the rest of this file is
 * its UI): the signed-in user's US Flash accounts' bank accounts (B1), removing the ones chosen in
 * its edit mode and the way to add one; a saved or removed account is told in a toast.
 */
internal object BankAccountsScreen : AxsScreen<BankAccountsViewModel> {
    @Composable
    override fun Show(model: BankAccountsViewModel) {
        val navController = LocalNavController.current
        val state by model.state.collectAsState()
        val context = LocalContext.current
        val notifications: AxsNotificationQueue = koinInject()
        var isDeleteBankAccountsVisible by remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                val text = when (effect) {
                    is BankAccountsContract.Effect.BankAccountsDeleted ->
                        context.resources.getQuantityString(R.plurals.axs_bank_accounts_deleted_message, effect.deletedAccounts, effect.deletedAccounts)
                    BankAccountsContract.Effect.ShowBankAccountSavedMessage -> context.getString(R.string.axs_bank_accounts_saved_message)
                }
                notifications.send(AxsAppNotification.Toast(text))
            }
        }

        UI(
            state = state,
            isDeleteBankAccountsVisible = isDeleteBankAccountsVisible,
            close = { navController.navigateUp() },
            goToEdit = { isDeleteBankAccountsVisible = true },
            closeEdit = { isDeleteBankAccountsVisible = false },
            goToAddBankAccount = { navController.navigate(AXSSdk.account.ui.addBankAccount) },
            sendEvent = model::setEvent,
        )
    }
}

/**
 * Entry point for Bank Accounts functionality.
 *
 * Displays account selection and bank account management screens.
 *
 * @param state Current state of the accounts.
 * @param goToAddBankAccount Navigate to add bank account screen.
 * @param goToEdit Navigate to edit bank accounts screen.
 * @param close Close account selection.
 * @param closeEdit Close edit screen.
 * @param sendEvent Receiver for [BankAccountsContract.Event]s.
 */
@Composable
internal fun UI(
    state: State,
    isDeleteBankAccountsVisible: Boolean = false,
    close: () -> Unit = {},
    goToEdit: () -> Unit = {},
    closeEdit: () -> Unit = {},
    goToAddBankAccount: () -> Unit = {},
    sendEvent: (Event) -> Unit = {},
) {
    // A selected Flash user always wins; with none selected the selection list is shown even when
    // flashUsers is empty.
    when {
        // Flash user was selected by user, navigate to bank accounts screen
        state.selectedFlashUser != null -> BankAccounts(
            state = state,
            isDeleteBankAccountsVisible = isDeleteBankAccountsVisible,
            goToEdit = goToEdit,
            closeEdit = closeEdit,
            close = close,
            goToAddBankAccount = goToAddBankAccount,
            sendEvent = sendEvent,
        )
        // No flash user was selected by user, display flash user selection screen
        else -> FlashAccountsList(
            flashUsers = state.flashUsers,
            sendEvent = sendEvent,
            close = close,
        )
    }
}

/**
 * Displays the bank account management screen.
 *
 * If the user has no bank accounts saved, displays a message to add bank account.
 * Otherwise, displays existing bank accounts and provides option to delete them.
 *
 * @param state the current state of the accounts.
 * @param isDeleteBankAccountsVisible whether the delete bank account screen should be displayed.
 * @param goToEdit navigate to edit bank account screen.
 * @param closeEdit close edit bank account screen.
 * @param close will close bank accounts screen/navigate back.
 * @param goToAddBankAccount will navigate to add bank account screen.
 * @param sendEvent receiver for Events defined in [BankAccountsContract].
 */
@Composable
private fun BankAccounts(
    state: State,
    isDeleteBankAccountsVisible: Boolean = false,
    goToEdit: () -> Unit = {},
    closeEdit: () -> Unit = {},
    close: () -> Unit = {},
    goToAddBankAccount: () -> Unit = {},
    sendEvent: (Event) -> Unit = {},
) {
    // Loading state of the user's bank accounts
    val banksState by state.getBankAccountsState.collectAsState()

    // The toolbar back button depends on how many Flash users exist: with exactly one there is no
    // selection list to return to, so the whole screen closes; otherwise clearing the selected
    // user brings UI back to FlashAccountsList.
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_bank_accounts_title),
        topButtonOnClick = {
            // If only one flash user, close screen
            if (state.flashUsers.size == 1) close()

            // Otherwise go back to account list screen
            else sendEvent(Event.FlashUserSelected(null))
        },
    ) {
        // Only the Loading value shows the spinner; NoBankAccountsSaved and error values fall
        // through to the content or to AxsLoadableScreen's own handling.
        val isLoading = banksState == GetBankAccountsState.Loading
        AxsLoadableScreen(
            isLoading = isLoading,
            data = state.bankAccounts,
            retry = { sendEvent(Event.ReloadBankAccounts) },
        ) { accounts ->
            when {
                // No bank accounts, show no bank accounts saved message
                accounts.isEmpty() ->
                    NoBankAccountsSaved(goToAddBankAccount = goToAddBankAccount)

                // Display bank accounts
                else -> {
                    // The list takes the remaining height through weight in BankAccountsList,
                    // which keeps the footer pinned at the bottom.
                    Column(modifier = Modifier.fillMaxSize()) {
                        BankAccountsList(
                            accounts = accounts,
                            goToEdit = goToEdit,
                        )

                        AddBankAccountFooter(goToAddBankAccount = goToAddBankAccount)
                    }
                }
            }
        }
    }

    // The delete screen is drawn after the list screen inside the same composable, so it sits on
    // top of it; Crossfade fades it in and out when isDeleteBankAccountsVisible flips instead of
    // swapping it abruptly.
    Crossfade(targetState = isDeleteBankAccountsVisible) { isVisible ->
        if (isVisible) {
            DeleteBankAccounts(
                state = state,
                close = closeEdit,
                sendEvent = sendEvent,
            )
        }
    }
}

/**
 * Displays a list of Flash accounts for user to choose
 *
 * @param flashUsers the list of Flash accounts
 * @param sendEvent receiver for user selecting a flashUser
 */
@Composable
private fun FlashAccountsList(
    flashUsers: List<AXSFlashUser>,
    sendEvent: (Event) -> Unit = {},
    close: () -> Unit = {},
) {
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_bank_accounts_flash_accounts_title),
        topButtonOnClick = close,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each row sends FlashUserSelected with its own user, which makes UI switch to the
            // bank accounts screen.
            items(flashUsers) { user -> FlashAccountItem(user) { sendEvent(Event.FlashUserSelected(user)) } }
        }
    }
}

/**
 * Placeholder for when there are no bank accounts saved.
 *
 * @param goToAddBankAccount will navigate to add bank account screen.
 */
@Composable
internal fun NoBankAccountsSaved(
    goToAddBankAccount: () -> Unit = {},
) {
    val typography = MaterialTheme.typography
    val colors = MaterialTheme.colors

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.axs_bank_accounts_no_bank_accounts_saved_title),
            color = colors.onSurface,
            style = typography.h3,
        )

        Text(
            text = stringResource(R.string.axs_bank_accounts_no_bank_accounts_saved_description),
            modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
            textAlign = TextAlign.Center,
            style = typography.body1,
        )

        // RoundedCornerShape(50) means 50 percent of the size, which gives a pill shape at any
        // width.
        Button(
            onClick = { goToAddBankAccount() },
            modifier = Modifier.height(40.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colors.primaryVariant,
                contentColor = AxsColors.Special.contentColor,
            ),
        ) {
            Text(
                text = stringResource(R.string.axs_bank_accounts_add_bank_account_button_label),
                color = colors.onPrimary,
                style = typography.button,
            )
        }
    }
}

/**
 * Displays a list of bank accounts.
 *
 * @receiver Column scope used for the weight layout modifier.
 * @param accounts the list of bank accounts to display.
 * @param goToEdit navigate to edit bank account screen.
 */
@Composable
internal fun ColumnScope.BankAccountsList(
    accounts: List<AXSBankAccount>,
    goToEdit: () -> Unit = {},
) {
    // weight(1f) needs the ColumnScope receiver; it lets the list fill space left over after the
    // footer is measured.
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // indexOf returns the first matching position, so when several equal accounts are
            // present (as in the five-copy preview) every copy matches index 0 and each gets the
            // 36.dp top gap; itemsIndexed, as used in DeleteBankAccounts, avoids that.
            items(accounts) { account ->
                // Space between edit button
                val edgeSpacing = if (accounts.indexOf(account) == 0) 36.dp else 0.dp

                BankAccountItem(
                    account = account,
                    modifier = Modifier.padding(start = 16.dp, top = edgeSpacing),
                )
            }
        }

        // Edit Button
        Text(
            text = stringResource(R.string.axs_bank_accounts_review_bank_account_edit_label),
            modifier = Modifier
                .padding(end = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = goToEdit)
                .padding(8.dp)
                .align(alignment = Alignment.TopEnd),
            style = MaterialTheme.typography.button,
            fontSize = 14.sp,
        )
    }
}

/**
 * Footer that contains 'Add New Bank Account Button'
 *
 * @param goToAddBankAccount will navigate to add bank account flow
 */
@Composable
internal fun AddBankAccountFooter(
    goToAddBankAccount: () -> Unit = {},
){
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        elevation = 8.dp,
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        ) {
            AxsPrimaryButton(
                text = stringResource(R.string.axs_bank_accounts_add_new_button_label),
                modifier = Modifier.fillMaxWidth(),
                onClick = goToAddBankAccount,
            )
        }
    }
}

/**
 * Displays a list of bank accounts like [BankAccounts] but with additional controls such
 * as checkbox and delete button to delete selected accounts.
 *
 * @param state the current state of the accounts.
 * @param close will close delete bank accounts screen.
 * @param sendEvent receiver for Events defined in [BankAccountsContract].
 */
@Composable
private fun DeleteBankAccounts(
    state: State,
    close: () -> Unit = {},
    sendEvent: (Event) -> Unit
) {
    val typography = MaterialTheme.typography
    var isDeleteAccountsDialogVisible by remember { mutableStateOf(false) }

    val selectedAccounts by state.selectedBankAccounts.collectAsState()
    val selectedBankAccountCount = selectedAccounts.size

    ToolbarScreenLayout(
        title = stringResource(
            R.string.axs_bank_accounts_delete_bank_accounts_title,
            selectedBankAccountCount
        ),
        elevate = true,
        topButtonOnClick = close,
        topButtonContent = {
            val enabled = selectedBankAccountCount > 0

            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = { isDeleteAccountsDialogVisible = true },
                enabled = enabled,
            ) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = stringResource(
                        id = if (selectedBankAccountCount > 1) {
                            R.string.axs_bank_accounts_review_bank_account_delete_labels_desc_plural
                        } else {
                            R.string.axs_bank_accounts_review_bank_account_delete_labels_desc_singular
                        }
                    ),
                    tint = if (selectedBankAccountCount > 0) {
                        MaterialTheme.colors.primaryVariant
                    } else {
                        MaterialTheme.colors.onSurface
                    }
                )
            }
        }
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Non-null assertion: this screen is opened only from the edit action of the list,
                // which is rendered only after AxsLoadableScreen has accounts to show, so
                // bankAccounts is expected to be loaded by then; a null list here would throw.
                itemsIndexed(state.bankAccounts!!) { index, account ->
                    // Space between edit button
                    val edgeSpacing = if (index == 0) 36.dp else 0.dp
                    // Checking sends BankAccountSelected and unchecking sends
                    // BankAccountUnselected; the shared selection lives in
                    // state.selectedBankAccounts, so the checkbox reflects it through itemChecked
                    // rather than holding its own state.
                    val checkedChange = { value : Boolean ->
                        sendEvent(Event.AccountSelectionChanged(account, value))
                    }
                    BankAccountItem(
                        account = account,
                        itemChecked = selectedAccounts.contains(account),
                        isCheckboxVisible = true,
                        modifier = Modifier.padding(top = edgeSpacing),
                        onCheckedChanged = checkedChange,
                    )
                }
            }
        }

        // Displays confirm dialog
        if (isDeleteAccountsDialogVisible) AxsAlertDialog(
            title = R.string.axs_bank_accounts_delete_bank_accounts_delete_dialog_title,
            message = R.string.axs_bank_accounts_delete_bank_accounts_delete_dialog_message,
            confirmText = {
                TextButton(
                    onClick = {
                        isDeleteAccountsDialogVisible = false
                        sendEvent(Event.DeleteBankAccounts)
                        close()
                    }
                ) {
                    Text(
                        stringResource(R.string.axs_bank_accounts_delete_bank_accounts_delete_dialog_confirm),
                        color = MaterialTheme.colors.primary,
                        style = typography.button,
                    )
                }
            },
            dismissText = {
                TextButton(onClick = { isDeleteAccountsDialogVisible = false }) {
                    Text(
                        stringResource(R.string.axs_bank_accounts_cancel_button_label),
                        color = MaterialTheme.colors.primary,
                        style = typography.button,
                    )
                }
            },
            onDismiss = { isDeleteAccountsDialogVisible = false },
        )
    }
}

/**
 * Displays an individual bank account item row that has an account checkbox, account type, and
 * masked account number.
 *
 * @param account the user's bank account object to display details.
 * @param modifier will be applied to the Row view.
 * @param itemChecked whether the user has selected.
 * @param isCheckboxVisible is the visibility of the checkbox for selection.
 * @param onCheckedChanged will be notified if this item is selected.
 */
@Composable
internal fun BankAccountItem(
    account: AXSBankAccount,
    modifier: Modifier = Modifier,
    itemChecked: Boolean = false,
    isCheckboxVisible: Boolean = false,
    onCheckedChanged: (Boolean) -> Unit = {},
) {
    // Fixed 56.dp height and full width come first; the caller's modifier is applied after them
    // through then, so a caller's padding adds on top rather than replacing the row size.
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // enabled doubles as the visibility flag here: in the read-only list the checkbox is
        // disabled, so taps on it do nothing.
        AxsCheckbox(
            checked = itemChecked,
            onCheckedChange = onCheckedChanged,
            enabled = isCheckboxVisible,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = if (isCheckboxVisible) 4.dp else 0.dp),
                text = stringResource(
                    R.string.axs_bank_accounts_review_bank_account_masked_account_number,
                    account.accountType?.name.orEmpty(),
                    account.lastDigits
                ),
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}

/**
 * Displays an individual Flash account item row that has an email and account type. Additionally
 * a chevron will be displayed to indicate navigation
 *
 * @param flashUser the Flash account to display
 * @param onClick fired when user clicks the item
 */
@Composable
internal fun FlashAccountItem(flashUser: AXSFlashUser, onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = flashUser.email ?: "",
                style = MaterialTheme.typography.subtitle1,
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.axs_bank_accounts_flash_accounts_us_account),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2,
            )
        }

        // The chevron is decorative, so it has an empty content description.
        Icon(imageVector = Icons.Default.ChevronRight, contentDescription = "")
    }

    // The divider is emitted beside the Row, not inside it, so each list item contributes a row
    // and a line under it.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = AxsColors.themeColor(
            light = { AxsColors.Light.dividerLightColor },
            dark = { AxsColors.Dark.dividerDarkColor },
        ),
        thickness = 1.dp,
    )
}

/**
 * Light theme preview of the Flash account selection list.
 */
@Preview
@Composable
private fun Preview_Light_Flash_Accounts(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser
) {
    AxsThemePreview {
        UI(
            state = State(
                flashUsers = List(3) { user }
            )
        )
    }
}

/**
 * Dark theme preview of the Flash account selection list.
 */
@Preview
@Composable
private fun Preview_Dark_Flash_Accounts(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser
) {
    AxsThemePreview(darkTheme = true) {
        UI(
            state = State(
                flashUsers = List(3) { user }
            )
        )
    }
}

/**
 * Light theme preview with no saved bank accounts.
 */
@Preview
@Composable
private fun Preview_Light_No_Bank_Accounts(
    @PreviewParameter(AccountPreviewProvider::class) wrapper: AccountPreviewWrapper
) {
    AxsThemePreview {
        UI(
            state = State(
                selectedFlashUser = wrapper.flashUser,
                bankAccounts = emptyList(),
            )
        )
    }
}

/**
 * Dark theme preview with no saved bank accounts.
 */
@Preview
@Composable
private fun Preview_Dark_No_Bank_Accounts(
    @PreviewParameter(AccountPreviewProvider::class) wrapper: AccountPreviewWrapper
) {
    AxsThemePreview(darkTheme = true) {
        UI(
            state = State(
                selectedFlashUser = wrapper.flashUser,
                bankAccounts = emptyList(),
            )
        )
    }
}

/**
 * Light theme preview with saved bank accounts.
 */
@Preview
@Composable
private fun Preview_Light_Bank_Accounts(
    @PreviewParameter(AccountPreviewProvider::class) wrapper: AccountPreviewWrapper
) {
    AxsThemePreview {
        UI(
            state = State(
                selectedFlashUser = wrapper.flashUser,
                bankAccounts = List(5) { wrapper.bankAccount },
            )
        )
    }
}

/**
 * Dark theme preview with saved bank accounts.
 */
@Preview
@Composable
private fun Preview_Dark_Bank_Accounts(
    @PreviewParameter(AccountPreviewProvider::class) wrapper: AccountPreviewWrapper
) {
    AxsThemePreview(darkTheme = true) {
        UI(
            state = State(
                selectedFlashUser = wrapper.flashUser,
                bankAccounts = List(5) { wrapper.bankAccount },
            )
        )
    }
}

/**
 * Light theme preview while the bank accounts are loading.
 */
@Preview
@Composable
private fun Preview_Light_Loading() {
    AxsThemePreview {
        UI(
            state = State(
                selectedFlashUser = AXSFlashUser(),
                getBankAccountsState = MutableStateFlow(GetBankAccountsState.Loading)
            )
        )
    }
}

/**
 * Light theme preview of the bank accounts error state.
 */
@Preview
@Composable
private fun Preview_Light_Error() {
    AxsThemePreview {
        UI(
            state = State(
                selectedFlashUser = AXSFlashUser(),
                getBankAccountsState = MutableStateFlow(GetBankAccountsState.Error("Something went wrong.")),
            )
        )
    }
}
