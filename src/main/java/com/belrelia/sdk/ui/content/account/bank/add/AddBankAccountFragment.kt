/*
 * Shows a form for adding a bank account: two spinners for account type and state, and eight text
 * inputs backed by fields of the view model, which is created with the user from the navigation
 * arguments. Each input is bound to its form field, and the form's change listener and ready
 * LiveData drive the required hints and the add button. The loader LiveData drives the progress
 * indicator and the error text, and closes the screen on success. The caller gets a fragment
 * result under KEY_RESULT, with KEY_IS_ADDED true after a successful add and false when the user
 * backs out.
 */
package com.belrelia.sdk.ui.content.account.bank.add

import android.animation.LayoutTransition
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.bind
import com.belrelia.sdk.ui.base.utils.ext.enableKeyboardHidingOnTouch
import com.belrelia.sdk.ui.base.utils.ext.enableLayoutTransition
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.registerRequestFocusOnError
import com.belrelia.sdk.ui.base.utils.ext.setOnCompoundDrawableClickListener
import com.belrelia.sdk.ui.base.utils.widgets.ExtendSpinner
import com.belrelia.sdk.ui.content.account.Account
import com.belrelia.sdk.ui.content.account.bank.template.format
import com.belrelia.sdk.ui.databinding.AxsAccountBankAddAccountFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAccountBankAddAccountNamesIncludeBinding
import com.belrelia.sdk.ui.databinding.AxsTemplateSpinnerListItemSelectedBinding
import com.belrelia.sdk.ui.utils.defaultSetup
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddBankAccountFragment :
    BaseFragment<AxsAccountBankAddAccountFragmentBinding>() {
    init {
        // Set in init, so these settings exist from construction, before any lifecycle callback of
        // the base class runs.
        configureFragment {
            setLayout(R.layout.axs_account_bank_add_account_fragment)
            setTitle(R.string.axs_add_bank_account_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    private val args by navArgs<AddBankAccountFragmentArgs>()
    /**
     * Created lazily on first access, so args is read only then; the view model receives args.user
     * as its construction parameter.
     */
    private val model: AddBankAccountViewModel by viewModel { parametersOf(args.user) }

    /**
     * Generic wrapper over defaultSetup: titleProvider labels both the selected row and the
     * dropdown rows, and isSelectedProvider decides which dropdown row gets the checkmark drawable
     * on the end side.
     */
    private fun <T : Any> ExtendSpinner.setup(
        data: List<T>,
        titleProvider: (item: T) -> String,
        isSelectedProvider: (item: T) -> Boolean,
        selection: Int,
        onSelected: (T) -> Unit
    ) {
        defaultSetup(
            data,
            null,
            { binding: AxsTemplateSpinnerListItemSelectedBinding, item ->
                @Suppress("UNCHECKED_CAST")
                binding.axsListItemSelectedTitle.text = titleProvider(item as T)
            },
            { binding, item ->
                @Suppress("UNCHECKED_CAST")
                binding.axsListItemDropdownTitle.run {
                    text = titleProvider(item as T)
                    setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (isSelectedProvider(item)) R.drawable.axs_ic_checkmark else 0,
                        0
                    )
                }
            }
        )

        // The position argument is ignored; only the item is cast back to T and handed to
        // onSelected.
        setOnSelectionChangedListener { item, _ ->
            @Suppress("UNCHECKED_CAST")
            onSelected(item as T)
        }

        // A missing value gives -1 from indexOf or indexOfFirst, so for example -1 becomes 0 and
        // the first entry is shown.
        setSelection(if (selection < 0) 0 else selection)
    }

    /**
     * For each input, a field that is not ready gets the required helper text, and its hint is
     * wrapped by the required-hint format around the plain hint; a ready field has its helper
     * cleared and its plain hint restored.
     */
    private fun updateInputsState(inputs: List<InputData>) {
        inputs.forEach { (field, view, hintRes) ->
            val isReady = field.isReady()
            view.helperText = if (isReady) {
                null
            } else {
                getString(R.string.axs_shared_account_field_required_helper)
            }

            view.hint = getString(hintRes).let {
                if (isReady) {
                    it
                } else {
                    getString(R.string.axs_add_bank_account_field_hint_required, it)
                }
            }
        }
    }

    override fun navigateUp() {
        // view is null once the view is destroyed, so the keyboard is hidden only while a view
        // exists.
        view?.run { hideKeyboard() }
        return super.navigateUp()
    }

    override fun onBackPressed(): Boolean {
        // Posted before super handles the back press, so a caller listening on KEY_RESULT learns
        // that nothing was added.
        setFragmentResult(KEY_RESULT, bundleOf(KEY_IS_ADDED to false))
        return super.onBackPressed()
    }

    /**
     * The toolbar home button takes the same path, so it also reports false.
     */
    override fun onHomePressed() = onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding exists only once the base class has bound the view, so super comes first.
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

        axsAddBankAccountContentRoot.enableLayoutTransition(LayoutTransition.CHANGING)
        axsAddBankAccountContentGroup.enableKeyboardHidingOnTouch()

        // Each array entry is parsed by State, so every entry must contain the separator;
        // otherwise parts[1] does not exist.
        val states = resources.getStringArray(R.array.axs_us_states)
            .map { State(it) }

        // Sorting by constant name makes the spinner order alphabetical by name, and the initial
        // selection is looked up in this sorted list.
        val accountTypes = AXSBankAccount.Type.values()
            .sortedBy { it.name }

        // isSelectedProvider reads model.accountType.value when a row is drawn, so the checkmark
        // follows the current choice rather than the starting one.
        binding.axsAddBankAccountAccountType.setup(
            data = accountTypes,
            titleProvider = { it.format(requireContext()) },
            isSelectedProvider = { it == model.accountType.value },
            selection = accountTypes.indexOf(model.accountType.value),
            onSelected = { model.accountType.value = it }
        )

        binding.axsAddBankAccountAccountState.setup(
            data = states,
            titleProvider = { it.state },
            isSelectedProvider = { it.code == model.state.value },
            selection = states.indexOfFirst { it.code == model.state.value },
            onSelected = { model.state.value = it.code }
        )

        // The name inputs live in a separate included layout, so their binding is taken from the
        // same root view.
        val inputsGroups = AxsAccountBankAddAccountNamesIncludeBinding.bind(root)

        // Every input bound, checked for readiness and given focus on error comes from this one
        // list, so a new field needs an entry here.
        val inputsData = listOf(
            InputData(
                field = model.firstName,
                view = inputsGroups.axsAddBankAccountFirstName,
                hintRes = R.string.axs_add_bank_account_field_first_name
            ),
            InputData(
                field = model.lastName,
                view = inputsGroups.axsAddBankAccountLastName,
                hintRes = R.string.axs_add_bank_account_field_last_name
            ),
            InputData(
                field = model.routingNumber,
                view = axsAddBankAccountRoutingNumber,
                hintRes = R.string.axs_add_bank_account_field_routing_number
            ),
            InputData(
                field = model.accountNumber,
                view = axsAddBankAccountAccountNumber,
                hintRes = R.string.axs_add_bank_account_field_account_number
            ),
            InputData(
                field = model.address1,
                view = axsAddBankAccountAddress1,
                hintRes = R.string.axs_add_bank_account_field_address
            ),
            InputData(
                field = model.address2,
                view = axsAddBankAccountAddress2,
                hintRes = R.string.axs_add_bank_account_field_address2
            ),
            InputData(
                field = model.city,
                view = axsAddBankAccountCity,
                hintRes = R.string.axs_add_bank_account_field_city
            ),
            InputData(
                field = model.zipCode,
                view = axsAddBankAccountZipCode,
                hintRes = R.string.axs_add_bank_account_field_zipcode
            )
        )

        // Any form change recomputes helper text and hints for all eight inputs, not only the
        // field that changed.
        model.inputForm.setOnChangeListener {
            updateInputsState(inputsData)
        }

        // Destructuring takes only the field and view components; hintRes is used only by
        // updateInputsState.
        inputsData.forEach { (field, view) ->
            // Maps the validation error code of a field to its message
            field.bind(viewLifecycleOwner, view) {
                when (it) {
                    1 -> getString(R.string.axs_shared_account_field_validation_error_empty)
                    4 -> getString(R.string.axs_shared_account_field_validation_error_zip_code)
                    // Code 2 formats its message with the single length 9.
                    2 -> getString(
                        R.string.axs_add_bank_account_validation_error_field_length,
                        9
                    )
                    // Code 3 formats its message with the bounds 4 and 17.
                    3 -> getString(
                        R.string.axs_add_bank_account_validation_error_field_length_interval,
                        4,
                        17
                    )
                    else -> null
                }
            }
        }

        // The add button is enabled only while the whole form reports ready.
        model.inputForm.ready.observe(
            viewLifecycleOwner,
            Observer { valid ->
                axsAddBankAccountAddBtn.isEnabled = valid
            }
        )

        // The views are passed in the same order as inputsData, with the content group as the
        // scroll container.
        model.inputForm.registerRequestFocusOnError(
            lifecycleOwner = viewLifecycleOwner,
            inputs = inputsData.map { it.view },
            scrollView = axsAddBankAccountContentGroup
        )

        // Both compound-drawable taps open the same help destination; the label and icon arguments
        // are ignored.
        val openAccountHelp: (label: TextView, icon: Drawable) -> Unit = { _, _ ->
            getNavController().navigate(
                AddBankAccountFragmentDirections.actionAxsAddBankAccountToBankAccountHelp()
            )
        }

        axsAddBankAccountRoutingNumber.editText?.run { setOnCompoundDrawableClickListener(block = openAccountHelp) }
        axsAddBankAccountAccountNumber.editText?.run { setOnCompoundDrawableClickListener(block = openAccountHelp) }

        axsAddBankAccountAddBtn.setOnClickListener {
            model.addAccount()
        }

        model.loader.observeLater(viewLifecycleOwner) {
            // INVISIBLE rather than GONE keeps the button's space, so the progress indicator takes
            // its place without shifting the layout.
            axsAddBankAccountAddBtn.makeVisibleOrInvisible(!it.isLoading)
            axsAddBankAccountAddProgress.makeVisibleOrInvisible(it.isLoading)
            // The error view is shown only after loading ends with an Error result; it is
            // collapsed during loading and after a success.
            axsAddBankAccountError.makeVisibleOrGone(!it.isLoading && it.data is Account.SimpleResponse.Error)

            if (!it.isLoading) {
                when (val result = it.data) {
                    is Account.SimpleResponse.Success -> {
                        // The result is set before navigating up, so the previous screen can read
                        // true once it resumes.
                        setFragmentResult(KEY_RESULT, bundleOf(KEY_IS_ADDED to true))
                        getNavController().navigateUp()
                    }
                    is Account.SimpleResponse.Error -> {
                        // An Error without a message falls back to the generic retry text.
                        binding.axsAddBankAccountError.text = result.message
                            ?: getString(R.string.axs_app_unknown_error_action_retry)
                    }
                }
            }
        }
    }
    }

    /**
     * The property order fixes the destructuring components: field, view, hintRes.
     */
    data class InputData(
        val field: InputForm.FormItem<String>,
        val view: TextInputLayout,
        @StringRes val hintRes: Int
    )

    // Parses an entry of the form "code|state"
    class State(raw: String) {
        /**
         * An entry split into parts gives code from the first part and the display name from the
         * second; an entry such as "XY|Name" gives code "XY" and state "Name", and any parts after
         * the second are ignored.
         */
        private val parts = raw.split("|")

        val code = parts[0]
        val state = parts[1]
    }

    /**
     * Keys shared with the caller that listens for the result; the boolean under KEY_IS_ADDED
     * tells whether an account was added.
     */
    companion object {
        const val KEY_RESULT = "com.belrelia.sdk.bank.account.add"
        const val KEY_IS_ADDED = "com.belrelia.sdk.bank.account.add.is_added"
    }
}
