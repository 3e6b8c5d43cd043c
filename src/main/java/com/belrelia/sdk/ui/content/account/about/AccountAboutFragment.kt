/*
 * Builds the About screen from two sources: the version name read from this app's own package
 * through the package manager, and the URLs that AccountAboutViewModel supplies. The about and
 * patents rows are set once when the view is created, from getters that look up the current
 * region. The four legal rows are rebuilt on every state of the model's legals loader, so they can
 * only appear once that load has returned data. Every row goes through link, which sets its
 * visibility and its tap target from the URL as it is at that moment.
 */
package com.belrelia.sdk.ui.content.account.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.observe
import com.belrelia.sdk.ui.content.other.AXSWebPageActivity
import com.belrelia.sdk.ui.databinding.AxsAccountAboutFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The About screen: the app's version and the links to the about, legal and patents pages.
 */
class AccountAboutFragment : BaseFragment<AxsAccountAboutFragmentBinding>() {

    private val model: AccountAboutViewModel by viewModel()

    init {
        configureFragment {
            setLayout(R.layout.axs_account_about_fragment)
            setTitle(R.string.axs_account_about_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsAccountAboutFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.axsAccountAboutBuildVersion.setPrimaryText(getString(R.string.axs_account_about_build_version))
        binding.axsAccountAboutBuildVersion.setSecondaryText(
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        // These two rows are set once per view; unlike the legal rows below, they are not rebuilt
        // when legals reloads.
        link(binding.axsAccountAboutAboutAxs, R.string.axs_account_about_about_title) { model.aboutUrl }
        link(binding.axsAccountAboutPatents, R.string.axs_account_about_patent_title) { model.patentsUrl }

        binding.axsAccountAboutLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }

        // Runs on each loader state. While loading, the progress shows and the content group is
        // hidden. After a load that produced no legals, the error group with its reload button
        // shows.
        model.legals.observe(viewLifecycleOwner) { state ->
            val legals = state.data
            binding.axsAccountAboutLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            binding.axsAccountAboutLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && legals == null)
            // The content is shown whenever loading has ended, even after a failed load; the legal
            // rows inside it then hide themselves through link.
            binding.axsAccountAboutContentGroup.makeVisibleOrGone(!state.isLoading)
            // A null legals gives each of these four rows a null page, so all four are hidden; a
            // single null URL hides only its own row.
            link(binding.axsAccountAboutTermsConditions, R.string.axs_account_about_terms_and_conditions_title) { legals?.termsUrl }
            link(binding.axsAccountAboutPrivacyPolicyTitle, R.string.axs_account_about_privacy_policy_title) { legals?.privacyUrl }
            link(binding.axsAccountAboutPurchaseAgreementTitle, R.string.axs_account_about_purchase_agreement_title) { legals?.purchaseAgreementUrl }
            link(binding.axsAccountAboutOptOut, R.string.axs_account_about_opt_out_title) { legals?.optOutUrl }
        }
    }

    /**
     * Shows [view] with its title when [url] gives a page, which it opens when tapped.
     */
    private fun link(view: TextView, @StringRes title: Int, url: () -> String?) {
        // The URL is read once, here, so the click listener keeps the page that was current when
        // link ran; calling link again replaces the listener.
        val page = url()
        view.makeVisibleOrGone(page != null)
        view.setText(title)
        view.setOnClickListener {
            // The web page's title is the row's own title string; let also stops a row with no
            // page from opening anything.
            page?.let { startActivity(AXSWebPageActivity.getIntent(requireContext(), it, getString(title))) }
        }
    }
}
