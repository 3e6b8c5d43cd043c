package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * `val scope by LifecycleCoroutineScope()`: a coroutine scope of the owner's lifecycle, cancelled
 * when the owner is destroyed.
 */
class LifecycleCoroutineScope : ReadOnlyProperty<LifecycleOwner, CoroutineScope> {
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): CoroutineScope = thisRef.lifecycleScope
}
