package com.belrelia.sdk.ui.base.template

import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle

/**
 * Host of [BaseFragment] screens. It shows what the resumed screen's [BaseFragment.FragmentConfig]
 * asks for: the toolbar ([toolbarGroup]) with the title, home icon, elevation and overlay, and the
 * [bottomBar]. Back presses and the toolbar's home button go to the screen first
 * ([BaseFragment.onBackPressed], [BaseFragment.onHomePressed]); when it does not handle them the
 * host navigates up, and finishes when nothing is left to pop.
 *
 * The toolbar must be the activity's action bar (setSupportActionBar) for its home button to
 * reach [onOptionsItemSelected].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val toolbar: Toolbar

    /**
     * The group that holds the toolbar and its overlay; hidden with the toolbar.
     */
    abstract val toolbarGroup: ViewGroup

    /**
     * Holds a screen's [BaseFragment.FragmentConfig.toolbarOverlay], shown over the toolbar.
     */
    abstract val toolbarOverlay: ViewGroup

    /**
     * The bottom bar, or null for a host without one.
     */
    abstract val bottomBar: View?

    /**
     * Height of the bottom bar in pixels (0 without one).
     */
    abstract val bottomBarSize: Int

    /**
     * Height of the toolbar in pixels.
     */
    abstract val toolbarSize: Int

    /**
     * The config that was applied last.
     */
    var currentFragmentConfig: BaseFragment.FragmentConfig? = null
        private set

    private var defaultToolbarElevation: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentScreen()?.onBackPressed() != true) navigateUpOrFinish()
            }
        })
    }

    /**
     * Shows the toolbar, title, home icon, toolbar overlay and bottom bar as [config] says. With
     * [invalidateMenu] the options menu is built again (the screen adds its own menu).
     */
    open fun applyFragmentConfig(config: BaseFragment.FragmentConfig, invalidateMenu: Boolean = true) {
        currentFragmentConfig = config

        toolbarGroup.visibility = if (config.isToolbarVisible) View.VISIBLE else View.GONE
        toolbar.title = config.titleText ?: if (config.title != 0) getString(config.title) else null
        if (config.homeIcon != 0) toolbar.setNavigationIcon(config.homeIcon) else toolbar.navigationIcon = null
        val defaultElevation = defaultToolbarElevation ?: toolbar.elevation.also { defaultToolbarElevation = it }
        if (config.toolbarElevation != 0) {
            toolbar.elevation = resources.getDimension(config.toolbarElevation)
        } else {
            toolbar.elevation = defaultElevation
        }

        val overlay = config.toolbarOverlay
        if (overlay == null || overlay.parent !== toolbarOverlay) {
            toolbarOverlay.removeAllViews()
            if (overlay != null) {
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                toolbarOverlay.addView(overlay)
            }
        }
        toolbarOverlay.visibility = if (overlay != null) View.VISIBLE else View.GONE

        bottomBar?.visibility = if (config.botBarVisible) View.VISIBLE else View.GONE

        toolbarGroup.background?.mutate()?.alpha = if (config.translucentToolbar) 0 else 255
        WindowCompat.setDecorFitsSystemWindows(window, !config.translucentStatusBar)
        if (config.secure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        if (invalidateMenu) invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (currentScreen()?.onHomePressed() != true) navigateUpOrFinish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The screen shown in the activity's nav host, if it is a [BaseFragment].
     */
    fun currentScreen(): BaseFragment<*>? =
        navHost()?.childFragmentManager?.primaryNavigationFragment as? BaseFragment<*>

    private fun navHost(): NavHostFragment? =
        supportFragmentManager.primaryNavigationFragment as? NavHostFragment
            ?: supportFragmentManager.fragments.firstOrNull { it is NavHostFragment } as NavHostFragment?

    private fun navigateUpOrFinish() {
        if (navHost()?.navController?.popBackStack() != true) finish()
    }
}
