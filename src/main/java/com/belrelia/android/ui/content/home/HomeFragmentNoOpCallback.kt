/*
 * Callback that does nothing, for parameters that require a () -> Unit.
 */
package com.belrelia.android.ui.content.home

object HomeFragmentNoOpCallback : () -> Unit { override fun invoke() {} }
