/*
 * Shows and drives the form that adds a credit card during a ticket sale, with card details, an
 * expiration date from a month-year picker, a billing address and a country/state pair loaded from
 * the view model. Each text field is bound to a view-model field, which maps its numeric
 * validation error to a message. The save button is enabled from the form's ready state and calls
 * addCard. Loader states from the view model switch between spinners, progress views and warning
 * banners. A success tells the activity-scoped shared model the new settlement id and then
 * navigates back to card selection.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards.add

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.models.AXSCountry
import com.belrelia.sdk.models.AXSState
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.*
import com.belrelia.sdk.ui.content.tickets.sell.cards.CreditCardsSharedViewModel
import com.belrelia.sdk.ui.databinding.AxsSellAddCardFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.AXSMonthYearPickerDialog
import com.belrelia.sdk.ui.utils.defaultSetup
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AddCreditCardFragment : BaseFragment<AxsSellAddCardFragmentBinding>() {
    private val args: AddCreditCardFragmentArgs by navArgs()
    /**
     * The view model is created through Koin with the order id from the navigation arguments, so
     * each order gets a model keyed on its own id.
     */
    private val model: AddCreditCardViewModel by viewModel { parametersOf(args.orderId) }
    /**
     * Scoped to the activity, not the fragment, so the card-added notice is still there after this
     * fragment is popped by navigation.
     */
    private val sharedModel: CreditCardsSharedViewModel by activityViewModel()

    init {
        configureFragment {
            setTitle(R.string.axs_add_credit_card_title)
            setToolbarVisible(true)
            setBotBarVisible(false)
            setLayout(R.layout.axs_sell_add_card_fragment)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
        }
    }

    /**
     * Fills the expiration-date string pattern with the month and year ints, in that order.
     */
    private fun formatExpirationDate(month: Int, year: Int) =
        getString(R.string.axs_add_credit_card_field_expiration_date_pattern, month, year)

    /**
     * Binds the loaded countries to the spinner, wires the selection listener, then restores
     * whatever country the model already holds.
     */
    private fun setupCountries(data: List<AXSCountry>) = with(binding) {
        axsAddCreditCardCountrySpinner.defaultSetup(
            data,
            noSelectionBinder = {
                axsListItemNoSelection.text =
                    getString(if (data.isNotEmpty()) R.string.axs_add_credit_card_select_country else R.string.axs_add_credit_card_no_countries)
            },
            selectedBinder = { itemBinding, country ->
                itemBinding.axsListItemSelectedTitle.text = country.name
            },
            dropdownBinder = { itemBinding, country ->
                itemBinding.axsListItemDropdownTitle.text = country.name
            }
        )

        axsAddCreditCardCountrySpinner.setOnSelectionChangedListener { item, _ ->
            val country = item as AXSCountry
            model.selectCountry(country)
            // Clears the state selection before the state list is rebuilt, so a state chosen under
            // the previous country does not stay selected.
            axsAddCreditCardStateSpinner.setSelection(RecyclerView.NO_POSITION)
            setupStates(country)
        }

        val selectedCountry = model.selectedCountry.value
        // indexOf gives -1 when no country is selected or it is not in the list, which is the same
        // value as RecyclerView.NO_POSITION, so the spinner shows its no-selection row.
        axsAddCreditCardCountrySpinner.setSelection(data.indexOf(selectedCountry))
        // Called even when selectedCountry is null; setupStates then hides the state group.
        setupStates(selectedCountry)
    }

    private fun setupStates(country: AXSCountry?) {
        with(binding) {
            // A null country or one without subdivisions has no state choice, so the group is
            // hidden and the spinner is left as it was.
            if (country == null || !country.hasSubDivisions) {
                axsAddCreditCardStateGroup.makeGone()
                return
            }

            val states = country.states
            axsAddCreditCardStateGroup.makeVisible()

            axsAddCreditCardStateSpinner.defaultSetup(
                states,
                noSelectionBinder = {
                    axsListItemNoSelection.text =
                        getString(if (states.isNotEmpty()) R.string.axs_add_credit_card_select_state else R.string.axs_add_credit_card_no_state)
                },
                selectedBinder = { itemBinding, state ->
                    itemBinding.axsListItemSelectedTitle.text = state.name
                },
                dropdownBinder = { itemBinding, state ->
                    itemBinding.axsListItemDropdownTitle.text = state.name
                }
            )

            axsAddCreditCardStateSpinner.setOnSelectionChangedListener { item, _ ->
                model.selectState(item as AXSState)
            }

            val selectedState = model.selectedState.value
            // Only a stored state is restored; if it is not in this country's list, indexOf
            // returns -1 and nothing is selected.
            if (selectedState != null) {
                axsAddCreditCardStateSpinner.setSelection(states.indexOf(selectedState))
            }
        }
    }

    /**
     * The picker opens on the month and year already stored, or on nulls when none is set yet.
     */
    private fun showDatePickerDialog() {
        AXSMonthYearPickerDialog(
            requireContext(),
            model.expirationDate.value?.month,
            model.expirationDate.value?.year
        ) { month, year ->
            binding.axsAddCreditCardExpirationDate.setText(formatExpirationDate(month, year))
            // The field text is set first and the model value second, so both show the same picked
            // date.
            model.expirationDate.value = AddCreditCardViewModel.ExpirationDate(month, year)
        }.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // CHANGING animates the resizing of the content when groups such as the state group
            // are shown or hidden.
            axsAddCreditCardContentRoot.enableLayoutTransition(LayoutTransition.CHANGING)
            axsAddCreditCardContentGroup.enableKeyboardHidingOnTouch()

            // Each model field is paired with its input view; the same seven views appear in the
            // same order in formFieldViews below.
            val formFields = listOf(
                model.cardNumber to axsAddCreditCardNumber,
                model.nameOnCard to axsAddCreditCardNameOnCard,
                model.securityCode to axsAddCreditCardSecurityCode,
                model.address1 to axsAddCreditCardAddress1,
                model.address2 to axsAddCreditCardAddress2,
                model.city to axsAddCreditCardCity,
                model.zipCode to axsAddCreditCardZip
            )
            formFields.forEach { (field, view) ->
                // Maps the field's validation error code to its message
                field.bind(viewLifecycleOwner, view) { error ->
                    when (error) {
                        1 -> getString(R.string.axs_add_credit_card_field_validation_error_empty)
                        // 15 and 16 are passed as the two bounds of the length-interval pattern;
                        // codes 2 and 3 share that string with different bounds.
                        2 -> getString(
                            R.string.axs_add_credit_card_field_validation_error_length_interval,
                            15,
                            16
                        )
                        3 -> getString(
                            R.string.axs_add_credit_card_field_validation_error_length_interval,
                            3,
                            4
                        )
                        4 -> getString(R.string.axs_add_credit_card_field_validation_error_expiration_date_format)
                        5 -> getString(R.string.axs_add_credit_card_field_validation_error_zip_coder)
                        else -> null
                    }
                }
            }

            // Restores a previously picked date after the view is recreated, or shows the
            // placeholder label when none is set.
            axsAddCreditCardExpirationDate.setText(
                model.expirationDate.value?.let { formatExpirationDate(it.month, it.year) }
                    ?: getString(R.string.axs_add_credit_card_field_expiration_date)
            )

            // A tap on the security code field's compound drawable opens the security code help
            // screen.
            axsAddCreditCardSecurityCode.editText?.setOnCompoundDrawableClickListener { _, _ ->
                getNavController().navigate(AddCreditCardFragmentDirections.actionAxsAddCreditCardToSecurityCodeHelp())
            }

            axsAddCreditCardSaveBtn.setOnClickListener {
                model.addCard()
            }

            // Focus opens the picker when a tap only moves focus into the field.
            axsAddCreditCardExpirationDate.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showDatePickerDialog()
                }
            }
            // Click covers later taps while the field already has focus, which give no focus
            // change.
            axsAddCreditCardExpirationDate.setOnClickListener {
                showDatePickerDialog()
            }
        }

        // Save stays disabled until the input form reports it is ready.
        model.inputForm.ready.observe(viewLifecycleOwner) { formReady ->
            binding.axsAddCreditCardSaveBtn.isEnabled = formReady
        }

        with(model.inputForm) {
            val formFieldViews = listOf(
                binding.axsAddCreditCardNumber,
                binding.axsAddCreditCardNameOnCard,
                binding.axsAddCreditCardSecurityCode,
                binding.axsAddCreditCardAddress1,
                binding.axsAddCreditCardAddress2,
                binding.axsAddCreditCardCity,
                binding.axsAddCreditCardZip
            )
            // Receives the fragment, the same seven field views and the content group that holds
            // them.
            registerRequestFocusOnError(
                this@AddCreditCardFragment,
                formFieldViews,
                binding.axsAddCreditCardContentGroup
            )
        }

        // While loading, both groups are shown with their loaders and the spinners are invisible.
        // With data, the spinners are shown. With no data and not loading, both groups are gone
        // and a retry banner appears.
        model.countries.observe(viewLifecycleOwner) { state ->
            with(binding) {
                axsAddCreditCardCountryGroup.makeVisibleOrGone(state.isLoading || state.data != null)
                axsAddCreditCardCountryLoader.makeVisibleOrInvisible(state.isLoading)
                axsAddCreditCardCountrySpinner.makeVisibleOrInvisible(state.isLoading.not() && state.data != null)
                axsAddCreditCardStateDataGroup.makeVisibleOrGone(state.isLoading || state.data != null)
                axsAddCreditCardStateLoader.makeVisibleOrInvisible(state.isLoading)
                axsAddCreditCardStateSpinner.makeVisibleOrInvisible(state.isLoading.not() && state.data != null)
            }

            if (!state.isLoading) {
                // data is read again with !! because the null check on a property does not
                // smart-cast it.
                if (state.data != null) setupCountries(state.data!!)
                else binding.axsAddCreditCardBanner.reset()
                    .message(
                        AXSBanner.Type.Warning,
                        getString(R.string.axs_app_unknown_error_action_retry)
                    )
                    .button(R.string.axs_app_error_reload) {
                        // Retry asks the model to load the countries again, which feeds back into
                        // this same observer.
                        model.reloadCountries()
                    }
                    .show()
            }
        }

        // While the card is being added, the progress view replaces the save button, so it cannot
        // be pressed twice.
        model.addCreditCardLoader.observe(viewLifecycleOwner) { state ->
            with(binding) {
                axsAddCreditCardSaveBtn.makeVisibleOrInvisible(state.isLoading.not())
                axsAddCreditCardSaveProgress.makeVisibleOrInvisible(state.isLoading)
            }

            if (!state.isLoading) {
                when (val data = state.data) {
                    // A finished state without a result, such as the initial one, changes nothing.
                    null -> {}
                    is AddCreditCardViewModel.AddCreditCardResult.Success -> {
                        // The shared model is notified before navigating, so the card selection
                        // screen can read the new settlement id when it shows.
                        sharedModel.notifyCardAdded(data.settlementId)
                        getNavController().navigate(AddCreditCardFragmentDirections.actionAxsAddCreditCardBackToChooseCreditCard())
                    }
                    is AddCreditCardViewModel.AddCreditCardResult.Error -> {
                        // Uses the server's message when present, otherwise the generic add-card
                        // error string.
                        binding.axsAddCreditCardBanner.reset()
                            .icon(R.drawable.axs_ic_close)
                            .message(AXSBanner.Type.Warning, data.message ?: getString(R.string.axs_add_credit_card_error))
                            .show()
                    }
                }
            }
        }
    }
}
