/*
 * Lets the user pick tickets from one order and set listing options (expiration, split rule, price
 * per ticket, message) before listing them for sale. The view model, created for the order id from
 * the navigation arguments, holds the order, selected tickets, chosen options, current mode and
 * conversion status; the fragment binds inputs to those values and observes them to switch view
 * groups, enable the next button and react to conversion. The next button first tries to advance
 * the mode, then validates, then either asks to convert the tickets or navigates on. Back and home
 * step the mode backwards before leaving the screen.
 */
package com.belrelia.sdk.ui.content.tickets.sell

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.*
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.input.PlainTextInputFilter
import com.belrelia.sdk.ui.base.utils.widgets.CurrencyEditText
import com.belrelia.sdk.ui.base.utils.widgets.ExtendSpinner
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.databinding.AxsTicketsSelectableTicketItemBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsSellTicketsFragmentBinding
import com.belrelia.sdk.ui.utils.defaultSetup
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DateFormat
import java.util.Locale

internal class SellTicketsFragment : BaseFragment<AxsTicketsSellTicketsFragmentBinding>() {

    /**
     * Runs at construction, before any view exists, so the base fragment already knows the layout,
     * title and toolbar setup when it inflates; the bottom bar is hidden on this screen.
     */
    init {
        configureFragment {
            setLayout(R.layout.axs_tickets_sell_tickets_fragment)
            setTitle(R.string.axs_sell_tickets_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
            setToolbarVisible(true)
        }
    }

    /**
     * The model is built lazily by Koin with the order id from these arguments, so it can only be
     * reached once the fragment has its navigation arguments.
     */
    private val args: SellTicketsFragmentArgs by navArgs()
    internal val model: SellTicketsViewModel by viewModel { parametersOf(args.orderId) }
    /**
     * Both are scoped to the activity rather than this fragment, so the values written here stay
     * visible to other fragments of the same activity after this one is gone.
     */
    private val appModel: AppViewModel by activityViewModel()
    private val resultModel: SellTicketsResultViewModel by activityViewModel()

    /**
     * Pairs a split rule with its label; the list below fixes the spinner order, and the selection
     * index is looked up by position in it.
     */
    data class SplitFormatInfo(val splitFormat: AXSOfferListing.SplitFormat, @StringRes val titleRes: Int)

    private val splitFormats = listOf(
            SplitFormatInfo(AXSOfferListing.SplitFormat.AllTogether, R.string.axs_sell_split_option_sell_all),
            SplitFormatInfo(AXSOfferListing.SplitFormat.AnyNumber, R.string.axs_sell_split_option_sell_any),
            SplitFormatInfo(AXSOfferListing.SplitFormat.OnlyEven, R.string.axs_sell_split_option_sell_only_even))

    data class ExpirationFormatInfo(val expirationFormat: AXSOfferListing.ExpirationFormat, @StringRes val titleRes: Int)

    /**
     * List order is the dropdown order; a stored expiration type is turned into a spinner position
     * with indexOfFirst over this list.
     */
    private val expirationFormats = listOf(
            ExpirationFormatInfo(AXSOfferListing.ExpirationFormat.AtEventStartTime, R.string.axs_sell_expire_option_at_start_event),
            ExpirationFormatInfo(AXSOfferListing.ExpirationFormat.OneDayBeforeEvent, R.string.axs_sell_expire_option_one_day_event),
            ExpirationFormatInfo(AXSOfferListing.ExpirationFormat.OneDayFromNow, R.string.axs_sell_expire_option_one_day_now),
            ExpirationFormatInfo(AXSOfferListing.ExpirationFormat.OneHourAfterEventStart, R.string.axs_sell_expire_option_one_hour_start_event),
            ExpirationFormatInfo(AXSOfferListing.ExpirationFormat.OneHourBeforeEvent, R.string.axs_sell_expire_option_one_hour_event),
            ExpirationFormatInfo(AXSOfferListing.ExpirationFormat.OneWeekFromNow, R.string.axs_sell_expire_option_one_week_now))

    /**
     * Used by ticket rows to print the date from which a ticket can be listed.
     */
    private val dateFormatter: DateFormat = Services.dateFormatter(DateFormatStyle.Medium)


    override fun bind(view: View): AxsTicketsSellTicketsFragmentBinding {
        return AxsTicketsSellTicketsFragmentBinding.bind(view)
    }

    /**
     * Fills a spinner through defaultSetup with three renderers: the placeholder text when nothing
     * is chosen, the title of the chosen item, and each dropdown row. A selection of -1 means no
     * item is chosen, so the placeholder shows. Every later pick is passed to onSelected, which
     * writes it back to the model.
     */
    private fun <T> setup(spinner: ExtendSpinner, data: List<T>,
                          titleProvider: (T) -> String,
                          @StringRes
                          defaultOption: Int,
                          isSelectedProvider: (T) -> Boolean,
                          selection: Int,
                          onSelected: (T) -> Unit) {
        spinner.defaultSetup(data,
                { axsListItemNoSelection.setText(getString(defaultOption)) },
                { binding, item -> binding.axsListItemSelectedTitle.setText(titleProvider(item)) },
                { binding, item ->
                    binding.axsListItemDropdownTitle.setText(titleProvider(item))
                    // The checkmark goes only on the row that matches the model's current value; 0
                    // means no drawable on that side.
                    binding.axsListItemDropdownTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isSelectedProvider(item)) R.drawable.axs_ic_checkmark else 0, 0)
                })
        // The listener hands back one of the items from data, which is cast back to T before
        // reaching the caller.
        spinner.setOnSelectionChangedListener { item, _ -> onSelected(item as T) }
        spinner.setSelection(selection)
    }


    /**
     * Continue starts the conversion in the model; its outcome is not handled here but arrives
     * through the conversionStatus observer. Cancel only closes the dialog.
     */
    private fun askForConversion(): AlertDialog {
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.axs_sell_conversion_alert_title)
                .setMessage(R.string.axs_sell_conversion_alert_message)
                .setPositiveButton(R.string.axs_sell_conversion_alert_contunue)
                { _, which ->
                    model.convertTicketsToDigital()
                }
                .setNegativeButton(R.string.axs_sell_conversion_alert_cancel, null)
                .show()
    }

    /**
     * Shown when conversion is reported as delayed. OK records in the shared result model that a
     * conversion is in progress, reloads the order history and returns to the order details
     * destination.
     */
    private fun showConversionInProgressAlert(): AlertDialog {
        return AlertDialog.Builder(requireContext())
                .setMessage(R.string.axs_sell_conversion_alert_in_progress)
                .setNeutralButton(R.string.axs_sell_conversion_alert_ok)
                { _, _ ->
                    resultModel.isConversionInProgress.value = true
                    appModel.reloadOrderHistory()
                    navController.navigateUp(R.id.axs_order_details, true)
                }
                .show()
    }

    /**
     * Called from the next button only after validateData returned true; the three not-null
     * assertions throw if price, expiration or split type is still unset, while the message may be
     * null. The region decides whether the user picks a credit card first or goes straight to the
     * preview with no card.
     */
    private fun goNext(ticketsIds: List<String>) {
        val options = SellOptions(model.pricePerTicket.value!!,
                model.expirationType.value!!,
                model.splitType.value!!,
                model.message.value)

        // Here both id arrays passed on are the same selection, since no conversion took place.
        if (model.order.region.isCreditCardAddingSupported) {
            navController.navigate(
                    SellTicketsFragmentDirections.actionAxsSellTicketsToChooseCreditCard(
                            model.order.uniqueOrderId,
                            options,
                            ticketsIds.toTypedArray(),
                            model.selectedTickets.value.map { it.id }.toTypedArray()))
        } else {
            navController.navigate(
                    SellTicketsFragmentDirections.actionAxsSellTicketsToPreviewListing(
                            model.order.uniqueOrderId,
                            options,
                            null,
                            ticketsIds.toTypedArray(),
                            model.selectedTickets.value.map { it.id }.toTypedArray()))
        }
    }

    /**
     * Same route choice as goNext, but through the actions for converted tickets; ticketsIds are
     * the new ids from the conversion result, while the last argument still carries the ids of the
     * originally selected tickets.
     */
    private fun goNextAfterConversion(ticketsIds: List<String>) {
        val options = SellOptions(model.pricePerTicket.value!!,
                model.expirationType.value!!,
                model.splitType.value!!,
                model.message.value)

        if (model.order.region.isCreditCardAddingSupported) {
            navController.navigate(
                    SellTicketsFragmentDirections.actionAxsSellTicketsConvertedToChooseCreditCard(
                            model.order.uniqueOrderId,
                            options,
                            ticketsIds.toTypedArray(),
                            model.selectedTickets.value.map { it.id }.toTypedArray()))
        } else {
            navController.navigate(
                    SellTicketsFragmentDirections.actionAxsSellTicketsConvertedToPreviewListing(
                            model.order.uniqueOrderId,
                            options,
                            null,
                            ticketsIds.toTypedArray(),
                            model.selectedTickets.value.map { it.id }.toTypedArray()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the order cannot be loaded the screen leaves at once, and the return skips all
        // binding below, which reads model.order.
        if (!model.loadOrder()) {
            navigateUp()
            return
        }

        // Animates the content when the ticket list and options groups appear or vanish on a mode
        // change.
        binding.axsSellTicketsContent.enableLayoutTransition(LayoutTransition.CHANGE_APPEARING)
        binding.axsSellTicketsContent.enableLayoutTransition(LayoutTransition.CHANGE_DISAPPEARING)

        // Hide the keyboard on touch without consuming the event
        binding.axsSellTicketsContent.setOnTouchListener { v, _ ->
            v?.let { hideKeyboard(it) }.so(false)
        }

        // The current expiration type becomes a spinner position, or -1 when none is stored yet,
        // so the placeholder shows.
        setup(binding.axsSellTicketsExpirationTypeSpinner, expirationFormats.map { it.expirationFormat },
                titleProvider = { expirationFormat -> getString(expirationFormats.first { it.expirationFormat == expirationFormat }.titleRes) },
                defaultOption = R.string.axs_sell_expire_option_default,
                isSelectedProvider = { expirationFormat -> expirationFormat == model.expirationType.value },
                selection = model.expirationType.value?.let { expirationType ->
                    expirationFormats.indexOfFirst { it.expirationFormat == expirationType }
                } ?: -1,
                onSelected = { expirationFormat -> model.expirationType.value = expirationFormat })

        // When the tickets must be sold together the split spinner is disabled and shows
        // AllTogether, whatever split type the model holds.
        binding.axsSellTicketsSplitTypeSpinner.isEnabled = !model.sellTogether
        val splitFormat = if (model.sellTogether) AXSOfferListing.SplitFormat.AllTogether else model.splitType.value
        setup(binding.axsSellTicketsSplitTypeSpinner, splitFormats.map { it.splitFormat },
                titleProvider = { splitFormat -> getString(splitFormats.first { it.splitFormat == splitFormat }.titleRes) },
                defaultOption = R.string.axs_sell_split_option_default,
                isSelectedProvider = { splitFormat -> splitFormat == model.splitType.value },
                selection = splitFormat?.let { splitFormat ->
                    splitFormats.indexOfFirst { it.splitFormat == splitFormat }
                } ?: -1,
                onSelected = { splitFormat -> model.splitType.value = splitFormat })


        (binding.axsSellTicketsPrice.editText as CurrencyEditText)
                .also { model.pricePerTicket.bind(viewLifecycleOwner,
                        binding.axsSellTicketsPrice,
                        { value -> model.currencyFormat.format(value) ?: "" },
                        { text -> model.currencyFormat.parse(text) },
                        { error ->
                            when (error) {
                                // The price field is bound both ways: model values are formatted
                                // with the order's currency format, typed text is parsed with it,
                                // and only error code 3 gets a message (the price range text);
                                // every other code shows none.
                                3 -> getString(R.string.axs_sell_price_range_error)
                                else -> null
                            }
                        }) }
                .setFormat(model.currencyFormat,  model.currentRegion)
        // Each keystroke revalidates so that isValid, and with it the next button, follows the
        // typed price.
        binding.axsSellTicketsPrice.editText
                ?.addOnTextChangedListener { model.validateData() }

        // The message field accepts only input that passes PlainTextInputFilter.
        binding.axsSellTicketsMessage.editText?.filters =
                arrayOf(PlainTextInputFilter())

        // The message has no validation, so the error mapper always returns null.
        model.message.bind(viewLifecycleOwner, binding.axsSellTicketsMessage) { null }

        // Must run after the price field is set up, since it overwrites that field's hint when a
        // range exists.
        setupPriceRange()

        binding.axsSellTicketsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Tickets are shown sorted, below one header row and with no footer; each row's stable id
        // is the hash of its ticket id.
        val adapter = HeaderFooterRecyclerViewAdapter(model.availableTickets.sorted(),
                { id.hashCode().toLong() },
                ::TicketsHeaderHolder,
                null,
                ::TicketsHolder)
        binding.axsSellTicketsList.adapter = adapter

        // Step one's description asks for contiguous seats when the tickets must be sold together.
        binding.axsSellTicketsStepOne.setHtmlText(getString(R.string.axs_sell_step_one_label))
        binding.axsSellTicketsStepOneDescription.setHtmlText(
                getString(if (model.sellTogether) R.string.axs_sell_step_one_which_seats_contiguous_label
                else R.string.axs_sell_step_one_which_seats_label))

        binding.axsSellTicketsStepTwo.setHtmlText(getString(R.string.axs_sell_step_two_label))

        binding.axsSellTicketsEvent.setupWithEvent(model.order.event)

        // The click is handled in order: if openNextMode moved to the next step, that is all this
        // click does; otherwise invalid data stops here; otherwise tickets that need converting
        // trigger the conversion prompt, and the rest go straight on.
        binding.axsSellTicketsNextBtn.setOnClickListener {
            if (model.openNextMode()) {
                return@setOnClickListener
            }

            if (!model.validateData()) {
                return@setOnClickListener
            }

            if (model.conversionRequired) {
                askForConversion()
            } else {
                goNext(model.selectedTickets.value.map { it.id })
            }
        }


        // The mode decides which of the two groups is visible, so the ticket list and the options
        // can be shown one at a time or together.
        model.mode.observe(viewLifecycleOwner) {
            binding.axsSellTicketsListGroup.makeVisibleOrGone(it.ticketsEnabled)
            binding.axsSellTicketsOptionsGroup.makeVisibleOrGone(it.detailsEnabled)
        }

        model.isValid.observe(viewLifecycleOwner) { valid ->
            binding.axsSellTicketsNextBtn.isEnabled = valid
        }

        // The progress bar turns invisible, not gone, when idle, so the layout keeps its space. A
        // null result does nothing; a failure shows an alert that must be dismissed with its
        // button.
        model.conversionStatus.observe(viewLifecycleOwner) { conversion ->
            binding.axsSellTicketsConversionProgress.makeVisibleOrInvisible(conversion.isLoading)
            when (val data = conversion.data) {
                null -> {}
                is SellTicketsViewModel.ConversionStatus.Failed ->
                    AlertDialog.Builder(requireContext())
                            .setMessage(R.string.axs_sell_conversion_alert_failed)
                            .setCancelable(false)
                            .setNeutralButton(R.string.axs_app_ok)
                            { _, _ -> }
                            .show()

                is SellTicketsViewModel.ConversionStatus.Delayed ->
                    showConversionInProgressAlert()

                is SellTicketsViewModel.ConversionStatus.Converted -> {
                    // The status is cleared before navigating so that the stored value no longer
                    // says Converted if it is delivered again; the order history is reloaded
                    // because the order's tickets have changed.
                    model.clearConversionStatus()
                    appModel.reloadOrderHistory()
                    goNextAfterConversion(data.convertedTicketsIds)
                }
            }
        }

        // Any change in the selection redraws every row, because each row reads its checkbox state
        // from the model while binding.
        model.selectedTickets.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * With no range the label is invisible and the price hint is untouched. With a range of, say,
     * 10 to 50, the label shows both formatted bounds and the hint shows the formatted 10. Tapping
     * the label opens the price range explanation.
     */
    private fun setupPriceRange() {
        val view = binding.axsSellTicketsPriceRange
        val priceRange = model.priceRange
        binding.axsSellTicketsPriceRange.makeVisibleOrInvisible(priceRange != null)
        if (priceRange != null) {
            view.text = getString(R.string.axs_sell_price_range_format,
                    model.currencyFormat.format(priceRange.first),
                    model.currencyFormat.format(priceRange.second))
            binding.axsSellTicketsPrice.hint = getString(R.string.axs_sell_price_per_ticket_range_placeholder_format, model.currencyFormat.format(priceRange.first))
        }

        view.setOnClickListener { navController.navigate(SellTicketsFragmentDirections.actionAxsSellTicketsToPriceRangeExplanation()) }
    }

    class TicketsHeaderHolder(parent: ViewGroup) :
            SimpleViewHolder<Unit>(R.layout.axs_tickets_selectable_ticket_header, parent)

    /**
     * Declared inner so rows can reach the fragment's model and date formatter.
     */
    internal inner class TicketsHolder(parent: ViewGroup) :
            SimpleViewHolder<AXSTicket>(R.layout.axs_tickets_selectable_ticket_item, parent) {

        private val binding = AxsTicketsSelectableTicketItemBinding.bind(itemView)

        init {
            // itemData is null until the row is bound, so a tap before that changes nothing;
            // otherwise the model toggles the ticket and the selection observer redraws the list.
            binding.axsListItemSelectableTicketChecked.setOnClickListener {
                itemData?.also { model.changeTicketSelection(it) }
            }
        }

        override fun bind(item: AXSTicket) {
            super.bind(item)

            // A listing start date is kept only when it has a date and lies after now. A ticket
            // that may be listed from tomorrow keeps its date, shows it in upper case and cannot
            // be ticked; one whose date has passed or is missing gives null and stays selectable.
            val ticketStartDate = item.listingStartDate.takeIf { it.date != null && it > AXSTime.now }
            val ticketStartDateFormatted = ticketStartDate?.format(dateFormatter)?.uppercase(Locale.getDefault())


            binding.axsListItemSelectableTicketSection.setPrimaryText(item.section)
            binding.axsListItemSelectableTicketSection.setSecondaryText(item.priceCode)
            binding.axsListItemSelectableTicketRow.text = item.row
            binding.axsListItemSelectableTicketSeat.text = item.seat

            binding.axsListItemSelectableTicketChecked.isChecked = model.isTicketSelected(item)
            binding.axsListItemSelectableTicketChecked.isEnabled = ticketStartDateFormatted == null

            binding.axsListItemSelectableSellTransferDate.makeVisibleOrGone(ticketStartDateFormatted != null)
            // When there is no future date the text is built with a null argument, but the label
            // is already gone.
            binding.axsListItemSelectableSellTransferDate.text = context?.getString(R.string.axs_sell_future_sell_date_format, ticketStartDateFormatted)

            itemView.isEnabled = ticketStartDateFormatted == null
        }
    }

    /**
     * While the model can step back to an earlier mode, back only does that and hides the
     * keyboard; from the first mode it falls through to the default back handling.
     */
    override fun onBackPressed(): Boolean =
            if (model.openPreviousMode()) {
                view?.also { hideKeyboard(it) }
                true
            } else super.onBackPressed()

    /**
     * The toolbar's home icon behaves exactly like back, including stepping through the modes.
     */
    override fun onHomePressed(): Boolean {
        return onBackPressed()
    }

}
