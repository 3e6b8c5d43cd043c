/*
 * Navigates through the NavController of the fragment's nav host and pops its back stack.
 * Exceptions thrown by navigate calls are caught and reported to the AXSErrorTracker resolved from
 * Koin, so the caller never sees them. The two navigateUp variants pop either to a given
 * destination or by one entry. When nothing was popped and finishing is allowed, they finish the
 * host activity, and the second variant can set RESULT_OK on it first.
 */
package com.belrelia.sdk.ui.base.utils

import android.app.Activity
import android.content.Intent
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.belrelia.sdk.analytics.errors.AXSErrorTracker
import org.koin.android.ext.android.getKoin

class FragmentNavigationController(
    private val fragment: Fragment
) {

    /**
     * Resolved again on each access rather than cached, so every call uses the fragment's current
     * nav host; findNavController throws if the fragment has no NavHostFragment above it.
     */
    private val rawController: NavController
        get() = NavHostFragment.findNavController(fragment)

    fun has(@IdRes destId: Int): Boolean {
        return has(rawController, destId)
    }

    fun navigate(directions: NavDirections) {
        try {
            rawController.navigate(directions)
        } catch (e: Throwable) {
            fragment.getKoin().get<AXSErrorTracker>().trackError(e, e.message.orEmpty())
        }
    }

    /**
     * Navigates by [actionId], handing [model] over to the destination: its getViewModel of the
     * model's class gets this instance.
     */
    fun navigate(@IdRes actionId: Int, model: ViewModel) {
        // The model is stored in the activity-scoped provider before navigating, so it stays set
        // even when the navigate call below fails and is only tracked.
        ViewModelProvider(fragment.requireActivity())[ModelProviderViewModel::class.java].setModel(model)
        try {
            rawController.navigate(actionId)
        } catch (e: Throwable) {
            fragment.getKoin().get<AXSErrorTracker>().trackError(e, e.message.orEmpty())
        }
    }

    fun navigateUp(
        destination: Int = 0,
        inclusive: Boolean = false,
        allowFinishActivity: Boolean = true,
        additionalSplitLevel: Boolean = false,
    ): Boolean {
        // With additionalSplitLevel the nested graph of the current screen is left too (popped with
        // it), unless that graph is the root one.
        val graph = rawController.currentDestination?.parent
        // A destination of 0 means no target, and it takes precedence over additionalSplitLevel;
        // for example, navigateUp(R.id.home, inclusive = true) pops home and everything above it.
        val result = if (destination != 0) {
            rawController.popBackStack(destination, inclusive)
        } else if (additionalSplitLevel && graph?.parent != null) {
            rawController.popBackStack(graph.id, true)
        } else {
            rawController.popBackStack()
        }
        // popBackStack returns false when nothing could be popped, such as at the last entry, and
        // only then is the activity finished.
        if (allowFinishActivity && !result) fragment.activity?.finish()
        return result
    }

    fun navigateUp(
        destination: Int = 0,
        inclusive: Boolean = false,
        allowFinishActivity: Boolean,
        activitySuccess: Boolean = false,
        intent: Intent? = null,
    ): Boolean {
        val result = if (destination != 0) {
            rawController.popBackStack(destination, inclusive)
        } else {
            rawController.popBackStack()
        }
        if (allowFinishActivity && !result) {
            val activity = fragment.activity
            if (activity != null) {
                // Without activitySuccess, the activity finishes with whatever result it already
                // had.
                if (activitySuccess) {
                    if (intent != null) activity.setResult(Activity.RESULT_OK, intent)
                    else activity.setResult(Activity.RESULT_OK)
                }
                activity.finish()
            }
        }
        return result
    }

}
