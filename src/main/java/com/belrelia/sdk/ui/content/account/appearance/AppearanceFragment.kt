package com.belrelia.sdk.ui.content.account.appearance

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.data.repositories.NightMode
import com.belrelia.sdk.ui.databinding.AxsAccountAppearanceFragmentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Allows the user to set their options for the app day / night mode.
 */
class AppearanceFragment: BaseFragment<AxsAccountAppearanceFragmentBinding>() {

    init {
        configureFragment {
            setLayout(R.layout.axs_account_appearance_fragment)
            setTitle(R.string.axs_appearance_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    // Use viewModel to save new mode to app's settings file
    private val model: AppearanceViewModel by viewModel()

    // Analytics
    private val analyticsProvider: AnalyticsProvider by inject()

    // Determine current app day / night mode
    private lateinit var mode: NightMode

    /**
     * Mode shown when the screen opened, kept apart from mode so analytics can report the old and
     * new theme after the radios change mode.
     */
    private lateinit var modeCurrent: NightMode

    // Updates radio button checks based on app day / night mode
    private fun applyNightMode(mode: NightMode) {
        // Stores the choice so the save button writes whatever radio was last applied, not only
        // the starting mode.
        this.mode = mode
        binding.axsAppearanceLight.isChecked = mode == NightMode.Light
        binding.axsAppearanceDark.isChecked = mode == NightMode.Dark
        binding.axsAppearanceAuto.isChecked = mode == NightMode.Auto
    }

    /**
     * A system night mode change overwrites any unsaved radio choice with the mode read from the
     * new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Account for system day / night mode changes
        applyNightMode(NightMode.fromConfiguration(newConfig))
    }

    override fun bind(view: View): AxsAccountAppearanceFragmentBinding = AxsAccountAppearanceFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start button states out matching current day / night mode
        mode = NightMode.fromNightModeCode(AppCompatDelegate.getDefaultNightMode())
        // Captured once here and never changed afterwards, so it stays the starting mode however
        // many radios are tapped.
        modeCurrent = mode
        applyNightMode(mode)

        // Set all radio listeners
        binding.axsAppearanceLight.setOnClickListener {
            applyNightMode(NightMode.Light)
        }

        binding.axsAppearanceDark.setOnClickListener {
            applyNightMode(NightMode.Dark)
        }

        binding.axsAppearanceAuto.setOnClickListener {
            applyNightMode(NightMode.Auto)
        }

        // Save button listener
        binding.axsAppearanceSave.setOnClickListener {
            // Save preferred mode to app's settings file
            model.saveNightMode(mode)

            // Update app day / night mode
            AppCompatDelegate.setDefaultNightMode(mode.configMode)

			// Sent before navigateUp so the event records the change even though the screen is
			// leaving.
			val options = mapOf(
				"currentTheme" to modeCurrent,
				"newTheme" to mode
			)
			analyticsProvider.trackEventWithValue(
				"myAccountAppearanceChange",
				options
			)

            // Return to previous fragment
            navigateUp()
        }
    }
}
