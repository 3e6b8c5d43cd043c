package com.belrelia.sdk.ui.base.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/**
 * The fragment's navigation, with failures reported instead of thrown (see
 * [FragmentNavigationController]).
 */
fun Fragment.getNavController(): FragmentNavigationController = FragmentNavigationController(this)

@JvmName("getNavControllerOf")
fun getNavController(fragment: Fragment): FragmentNavigationController = fragment.getNavController()

val Fragment.navController: FragmentNavigationController
    @JvmName("navController") get() = getNavController()

/**
 * Whether [destId] (a destination or a graph) is on the back stack of [navController].
 */
fun has(navController: NavController, @IdRes destId: Int): Boolean =
    try {
        navController.getBackStackEntry(destId)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
