/*
 * Drives BaseFragment and BaseActivity together under Robolectric with a paused main looper. Host
 * builds its toolbar group, overlay container, content frame and bottom bar in code, then installs
 * a NavHostFragment whose graph starts on Screen. Screen sets its title, home icon and bottom bar
 * in its init block. The tests read back what the resumed screen applied to the host's views. They
 * also show that a later configureFragment takes effect only after invalidateFragmentConfig, and
 * that a back press is offered to the screen's onBackPressed before the host acts on it.
 */
package com.belrelia.sdk.ui.base.template

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.LooperMode

@RunWith(AndroidJUnit4::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BaseFragmentHostTest {

    class Screen : BaseFragment<ViewBinding>() {
        /**
         * handlesBack is the value onBackPressed returns. backPresses counts the calls, so the
         * test can see that the screen was asked even when it declines.
         */
        var handlesBack = true
        var backPresses = 0

        init {
            configureFragment {
                layout = android.R.layout.simple_list_item_1
                titleText = "Screen"
                homeIcon = android.R.drawable.ic_menu_close_clear_cancel
                botBarVisible = false
            }
        }

        override fun bind(view: View) = ViewBinding { view }

        override fun onBackPressed(): Boolean {
            backPresses++
            return handlesBack
        }
    }

    class Host : BaseActivity() {
        override lateinit var toolbar: Toolbar
        override lateinit var toolbarGroup: ViewGroup
        override lateinit var toolbarOverlay: ViewGroup
        override lateinit var bottomBar: View
        /**
         * The tests check only visibility, so both sizes are left at zero.
         */
        override val bottomBarSize = 0
        override val toolbarSize = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            // A no-action-bar AppCompat theme must be set before super.onCreate, because
            // setSupportActionBar below is given the hand-built Toolbar and would reject a window
            // that already has an action bar.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            toolbar = Toolbar(this)
            toolbarOverlay = FrameLayout(this)
            toolbarGroup = FrameLayout(this).apply { addView(toolbar); addView(toolbarOverlay) }
            bottomBar = View(this)
            // A generated id lets the fragment transaction below target this frame.
            val content = FrameLayout(this).apply { id = View.generateViewId() }
            setContentView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(toolbarGroup); addView(content); addView(bottomBar)
            })
            setSupportActionBar(toolbar)
            val navHost = NavHostFragment()
            // commitNow attaches the NavHostFragment synchronously, so its navController exists on
            // the next line. Making it the primary navigation fragment lets it take part in back
            // handling.
            supportFragmentManager.beginTransaction().add(content.id, navHost).setPrimaryNavigationFragment(navHost).commitNow()
            navHost.navController.graph = navHost.navController.createGraph(startDestination = "screen") {
                fragment<Screen>("screen")
            }
        }
    }

    private fun start() = Robolectric.buildActivity(Host::class.java).setup().get()

    @Test
    fun theResumedScreenConfiguresTheHost() {
        val host = start()
        assertEquals("Screen", host.toolbar.title)
        assertNotNull(host.toolbar.navigationIcon)
        assertEquals(View.VISIBLE, host.toolbarGroup.visibility)
        assertEquals(View.GONE, host.bottomBar.visibility)
        assertEquals(View.GONE, host.toolbarOverlay.visibility)

        val screen = host.currentScreen() as Screen
        val overlay = View(host)
        // These settings are stored but not yet applied: the title still reads "Screen" until
        // invalidateFragmentConfig runs. A null title and a homeIcon of 0 then clear both the
        // title and the navigation icon, and the overlay view is moved into the host's
        // toolbarOverlay.
        screen.configureFragment {
            titleText = null
            isToolbarVisible = false
            botBarVisible = true
            toolbarOverlay = overlay
            homeIcon = 0
        }
        assertEquals("Screen", host.toolbar.title)
        screen.invalidateFragmentConfig()
        assertNull(host.toolbar.title)
        assertNull(host.toolbar.navigationIcon)
        assertEquals(View.GONE, host.toolbarGroup.visibility)
        assertEquals(View.VISIBLE, host.bottomBar.visibility)
        assertEquals(host.toolbarOverlay, overlay.parent)
    }

    @Test
    fun backGoesToTheScreenFirstThenUp() {
        val host = start()
        val screen = host.currentScreen() as Screen

        // On the first press the screen returns true, so the host stays open. On the second press
        // handlesBack is false, so the press falls through; with nothing on the back stack the
        // activity finishes.
        host.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, screen.backPresses)
        assertFalse(host.isFinishing)

        screen.handlesBack = false
        host.onBackPressedDispatcher.onBackPressed()
        assertEquals(2, screen.backPresses)
        assertTrue(host.isFinishing)
    }
}
