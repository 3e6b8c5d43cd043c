/*
 * A ViewModel that is also its own LifecycleOwner, so lifecycle-aware observers can be bound to
 * it. Its lifecycle is RESUMED from construction until onCleared sets it to DESTROYED.
 */
package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

open class LifecycleViewModel : ViewModel(), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    val scope: CoroutineScope = viewModelScope

    init {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Setting DESTROYED removes any observers registered against this lifecycle.
     */
    public override fun onCleared() {
        super.onCleared()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
