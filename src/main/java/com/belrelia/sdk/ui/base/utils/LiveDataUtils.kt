package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { observer(it) })
}

/**
 * Observes only the values set after this call: the value the LiveData holds now is not
 * delivered.
 */
fun <T> LiveData<T>.observeLater(owner: LifecycleOwner, observer: (T) -> Unit) {
    val current: Any? = if (isInitialized) value else NOTHING
    var first = true
    observe(owner, Observer {
        if (first) {
            first = false
            // The first delivery after subscribing replays the held value; a value set while the
            // owner was inactive is delivered.
            if (it === current) return@Observer
        }
        observer(it)
    })
}

private val NOTHING = Any()

/**
 * Sends the held value to the observers again, e.g. after the object it holds was changed in
 * place.
 */
fun <T> MutableLiveData<T>.notifyObservers() {
    value = value
}

/**
 * Calls [block] with the data of each load of [loader] that finishes, as long as [owner] is
 * active.
 */
fun <T> observeLoaded(loader: LoadableLiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    loader.observe(owner, Observer { state ->
        if (!state.isLoading) block(state.data)
    })
}
