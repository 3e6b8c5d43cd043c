/*
 * Provides a companion `open` entry point that always throws a RuntimeException when called.
 */
package com.belrelia.android.debug

import androidx.navigation.NavController

class DebugFragment {
    companion object {
        fun open(navController: NavController) {
            throw RuntimeException("You are not permitted to call this")
        }
    }
}
