/*
 * Shows a vaccination consent screen with a three-column grid of safety badges above a message
 * whose links open an in-app web page. The badge list and venue URL come from a view model that
 * Koin builds from this screen's navigation argument. That argument is read when the model is
 * first used in onViewCreated. The back key and the toolbar home icon share one path to the event
 * details destination, while the acknowledge button calls navigateUp.
 */
package com.belrelia.android.ui.content.other.details.event.vaccination

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentVaccinationConsentBinding
import com.belrelia.android.databinding.ListItemVaccinationConsentSafetyBadgeBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.setWithUrlHandling
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.data.AXSSafetyBadgesData
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VaccinationConsentFragment : AppBaseFragment<FragmentVaccinationConsentBinding>() {

    private val args: VaccinationConsentFragmentArgs by navArgs()
    /**
     * The parametersOf lambda reads args.data when the model is first created, so the screen needs
     * its navigation arguments by the time onViewCreated runs.
     */
    private val model: VaccinationConsentViewModel by viewModel { parametersOf(args.data) }

    init {
        configureFragment {
            setLayout(R.layout.fragment_vaccination_consent)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    /**
     * Back calls navigateUp with the event details destination id and two flags.
     */
    override fun onBackPressed() = getNavController().navigateUp(R.id.fragment_event_details, true, false)

    /**
     * The toolbar home icon uses the same path as the back key.
     */
    override fun onHomePressed() = onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            vaccinationConsentAcknowledgeButton.setOnClickListener { navigateUp() }

            // Without a movement method, the clickable spans in the message would render but would
            // not react to taps.
            vaccinationConsentMessage.movementMethod = LinkMovementMethod.getInstance()

            vaccinationConsentBadges.layoutManager = GridLayoutManager(context, BADGES_COLUMN_COUNT)
            // Each row's id is the hash of its badge id, so badges with equal ids get equal row
            // ids.
            vaccinationConsentBadges.adapter = SimpleRecyclerViewAdapter(
                data = model.safetyBadges,
                getItemId = { it.id.hashCode().toLong() },
                createViewHolder = { SafetyBadgeHolder(it) }
            )

            // The message is built from a venue URL that may be null. A tapped link opens the web
            // page destination with only the URL, so the title defaults to an empty string.
            vaccinationConsentMessage.setWithUrlHandling(
                fragment = this@VaccinationConsentFragment,
                text = AXSSafetyBadgesData.getVaccinationRequirementMessage(requireContext(), model.safetyUrl),
                urlHandler = { url ->
                    getNavController().navigate(VaccinationConsentFragmentDirections.actionAxsGlobalToWebPage(url))
                }
            )
        }
    }

    override fun bind(v: View) = FragmentVaccinationConsentBinding.bind(v)

    /**
     * The holder is an inner class so that bind can reach the fragment's requireContext, which
     * throws if the fragment is not attached when a row binds.
     */
    inner class SafetyBadgeHolder(parent: ViewGroup) :
        SimpleViewHolder<AXSSafetyIcon>(R.layout.list_item_vaccination_consent_safety_badge, parent) {

        private val itemBinding = ListItemVaccinationConsentSafetyBadgeBinding.bind(itemView)

        override fun bind(item: AXSSafetyIcon) {
            Picasso.get().load(
                url = item.url,
                target = itemBinding.listItemVaccinationConsentSafetyBadgeItemImage
            )
            itemBinding.listItemVaccinationConsentSafetyBadgeItemTitle.text =
                AXSSafetyBadgesData.getLabel(requireContext(), item)
        }
    }

    companion object {
        /**
         * The number of columns in the badge grid.
         */
        private const val BADGES_COLUMN_COUNT = 3
    }

}
