/*
 * Backs a form for adding a US bank account. Field edits arrive as events through handleEvent;
 * each replaces the input held in a MutableStateFlow inside the screen state, then reruns
 * inputValidation to recompute the ready flag. inputValidation reports per-error results back
 * through updateErrorState, which merges them into the state's error set. Submitting validates
 * again, looks up the profile's linked US user and sends the form through bankAccountManager via
 * asyncLoader, which drives addBankAccountState. On success it posts a saved message to
 * messageQueue and emits GoBack; on failure it keeps the error message for a banner.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.account.providers.UsStatesProvider
import com.belrelia.sdk.account.ui.settings.account.bank.add.AddBankAccountContract.ValidationError
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.bank.managers.BankAccountManager
import com.belrelia.sdk.bank.managers.toFlashUser
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.providers.HomeLocationProvider
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.ui.utils.input.InputValidators
import kotlinx.coroutines.flow.MutableStateFlow

internal class AddBankAccountViewModel(
    private val profileManager: ProfileManager,
    private val bankAccountManager: BankAccountManager,
    private val settingsManager: HomeLocationProvider,
    private val asyncLoader: AsyncLoader,
    private val messageQueue: MessageQueue,
    private val usStatesProvider: UsStatesProvider,
) : BaseViewModel<AddBankAccountContract.State, AddBankAccountContract.Event, AddBankAccountContract.Effect>() {

    /**
     * Each field's getter reads currentState when validation runs, so checks always see the latest
     * input. Checks are chained per field and each one is tied to one ValidationError. address2,
     * accountType and stateProvince have no rules, so any value passes for them.
     */
    private val inputValidation: InputValidation<AddBankAccountContract.ValidationError> =
        InputValidation(
            updateState = ::updateErrorState,
            createValidation = {
                register { currentState.inputState.value.firstName }
                    .validateBy(ValidationError.RequiredFirstName) {
                        InputValidators.notEmpty()
                    }
                register { currentState.inputState.value.lastName }
                    .validateBy(ValidationError.RequiredLastName) {
                        InputValidators.notEmpty()
                    }
                register { currentState.inputState.value.routingNumber }
                    .validateBy(ValidationError.RequiredRoutingNumber) {
                        InputValidators.notEmpty()
                    }
                    .validateBy(ValidationError.IncorrectRoutingNumber) {
                        // Min and max are both 9, so only one length passes: an 8-character
                        // routing number fails IncorrectRoutingNumber.
                        InputValidators.length(ROUTING_NUMBER_LENGTH, ROUTING_NUMBER_LENGTH)
                    }
                register { currentState.inputState.value.accountNumber }
                    .validateBy(ValidationError.RequiredAccountNumber) {
                        InputValidators.notEmpty()
                    }
                    .validateBy(ValidationError.IncorrectAccountNumber) {
                        // Any length from 4 to 17 passes, so "123" fails IncorrectAccountNumber
                        // and a 17-character number passes.
                        InputValidators.length(ACCOUNT_NUMBER_MIN_LENGTH, ACCOUNT_NUMBER_MAX_LENGTH)
                    }
                register { currentState.inputState.value.address1 }
                    .validateBy(ValidationError.RequiredAddress1) {
                        InputValidators.notEmpty()
                    }
                register { currentState.inputState.value.city }
                    .validateBy(ValidationError.RequiredCity) {
                        InputValidators.notEmpty()
                    }
                register { currentState.inputState.value.zipCode }
                    .validateBy(ValidationError.RequiredZipCode) {
                        InputValidators.notEmpty()
                    }
                    .validateBy(ValidationError.IncorrectZipCode) {
                        // Exactly five digits: "12345" passes, while "1234" and "12345-6789" both
                        // fail IncorrectZipCode.
                        InputValidators.regex(VALIDATION_ZIP_CODE_REGEXP)
                    }
            },
        )

    /**
     * Runs the checks once against the initial input, so the error state matches that input before
     * any event arrives. Kotlin initializes properties in declaration order, so this block must
     * stay below inputValidation.
     */
    init {
        inputValidation.validate()
    }

    override fun createInitialState(): AddBankAccountContract.State {
        val usStates = usStatesProvider.getUsStates()
        val selectedAccountType = AXSBankAccount.Type.Checking
        // Preselect the state matching the home location by name or code, else the first one
        val initialSelectedState: UsStatesProvider.UsState =
            usStatesProvider.getUsStates().firstOrNull { usState ->
                val homeState = settingsManager.homeLocation.value?.state
                // If there is no home location, homeState is null and every comparison returns
                // false. Matching ignores case, so a home state of "tx" selects the entry whose
                // code is "TX". If the provider returns an empty list, first() throws
                // NoSuchElementException.
                usState.stateName.equals(homeState, ignoreCase = true) ||
                        usState.stateCode.equals(homeState, ignoreCase = true)
            } ?: usStatesProvider.getUsStates().first()

        // Field edits write into this MutableStateFlow directly rather than through setState.
        // addBankAccountState is left to State's default here.
        return AddBankAccountContract.State(
            inputState = MutableStateFlow(
                AddBankAccountContract.InputState(
                    accountType = selectedAccountType,
                    stateProvince = initialSelectedState,
                ),
            ),
            usStates = usStates,
        )
    }

    override fun handleEvent(event: AddBankAccountContract.Event) {
        // The base class sees every event first, before the field-specific handling below.
        super.handleEvent(event)

        when (event) {
            is AddBankAccountContract.Event.ChangeFirstName -> {
                // Every field change goes through updateInputState, so the ready flag is
                // recomputed after each keystroke.
                updateInputState {
                    copy(
                        firstName = event.firstName,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeLastName -> {
                updateInputState {
                    copy(
                        lastName = event.lastName,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeRoutingNumber -> {
                updateInputState {
                    copy(
                        routingNumber = event.routingNumber,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeAccountNumber -> {
                updateInputState {
                    copy(
                        accountNumber = event.accountNumber,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeAccountType -> {
                // This field has no validation rule, but the change still reruns validation and
                // rewrites ready.
                updateInputState {
                    copy(
                        accountType = event.accountType,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeAddress1 -> {
                updateInputState {
                    copy(
                        address1 = event.address1,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeAddress2 -> {
                updateInputState {
                    copy(
                        address2 = event.address2,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeCity -> {
                updateInputState {
                    copy(
                        city = event.city,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeStateProvince -> {
                updateInputState {
                    copy(
                        stateProvince = event.stateProvince,
                    )
                }
            }

            is AddBankAccountContract.Event.ChangeZipCode -> {
                updateInputState {
                    copy(
                        zipCode = event.zipCode,
                    )
                }
            }

            // Submission is gated again inside addBankAccount, so the ready flag is not the only
            // guard.
            AddBankAccountContract.Event.AddBankAccount -> {
                addBankAccount()
            }

            // Dismissing the banner only resets the request state to Idle; it keeps the form input
            // and errors as they are.
            AddBankAccountContract.Event.DismissErrorBanner -> {
                resetAddBankAccountState()
            }
        }
    }

    private fun addBankAccount() {
        // If validation fails, the failing errors reach updateErrorState and nothing is sent.
        if (!inputValidation.validate()) {
            return
        }

        val profile = profileManager.getProfile()
        // If there is no profile or no linked user for the US region, submission stops silently
        // and the request state stays unchanged.
        val usFlashUser = profile?.linkedFlashUsers?.firstOrNull {
            it.regionId == AXSRegionData.US.regionId
        } ?: return

        // This hands the loader the same addBankAccountState holder that resetAddBankAccountState
        // writes. toLoading supplies the Loading value, and fromResult maps the request outcome to
        // Idle on success or Error on failure.
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                bankAccountManager.addBankAccount(
                    user = usFlashUser.toFlashUser(),
                    account = currentState.inputState.value.run {
                        // The input is read when the block runs, not when the event arrived. The
                        // state code is uppercased, so "ny" is sent as "NY".
                        AXSBankAccountAttributes(
                            firstName = firstName,
                            lastName = lastName,
                            routingNumber = routingNumber,
                            accountNumber = accountNumber,
                            accountType = accountType,
                            address1 = address1,
                            address2 = address2,
                            zipCode = zipCode,
                            state = stateProvince.stateCode.uppercase(),
                            city = city,
                        )
                    },
                ).execute()
            },
            state = state.value.addBankAccountState,
            toLoading = { AddBankAccountContract.AddBankAccountState.Loading },
            fromResult = { result ->
                result.fold(
                    onSuccess = { response ->
                        messageQueue.send(
                            AddBankAccountContract.Message.BankAccountSaved(
                                response.bankAccount.account,
                            ),
                        )

                        setEffect { AddBankAccountContract.Effect.GoBack }

                        AddBankAccountContract.AddBankAccountState.Idle
                    },
                    onFailure = { error ->
                        AddBankAccountContract.AddBankAccountState.Error(message = error.message)
                    },
                )
            },
        )
    }

    private fun updateInputState(block: AddBankAccountContract.InputState.() -> AddBankAccountContract.InputState) {
        val inputState = currentState.inputState
        // Applies the caller's change first, because validation reads
        // currentState.inputState.value. Validating before this write would check the previous
        // input.
        inputState.value = inputState.value.block()

        // A second write stores ready, which holds the result of validating the updated fields.
        inputState.value = inputState.value.copy(ready = inputValidation.validate())
    }

    /**
     * The map holds true for failing checks and false for passing ones. For example,
     * {RequiredFirstName=true, RequiredLastName=false} adds RequiredFirstName and removes
     * RequiredLastName. Errors missing from the map keep their current presence.
     */
    internal fun updateErrorState(errors: Map<AddBankAccountContract.ValidationError, Boolean>) {
        val incorrectErrors = errors.filter { it.value }.keys
        val correctFields = errors.filter { !it.value }.keys
        setState {
            copy(
                errors = currentState.errors + incorrectErrors - correctFields,
            )
        }
    }

    private fun resetAddBankAccountState() {
        // This writes the holder directly instead of going through setState.
        currentState.addBankAccountState.value =
            AddBankAccountContract.AddBankAccountState.Idle
    }

    companion object {
        /**
         * These lengths bound the routing and account number validators above.
         */
        const val ROUTING_NUMBER_LENGTH = 9
        const val ACCOUNT_NUMBER_MIN_LENGTH = 4
        const val ACCOUNT_NUMBER_MAX_LENGTH = 17

        /**
         * Anchored at both ends, so surrounding text or extra digits fail the match.
         */
        private const val VALIDATION_ZIP_CODE_REGEXP = "^\\d{5}$"
    }
}
