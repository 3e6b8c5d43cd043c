package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that always holds a value of its type, so value reads need no null check.
 */
open class AppLiveData<T>(initialValue: T) : MutableLiveData<T>(initialValue) {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T = super.getValue() as T

    fun asImmutable(): LiveData<T> = this
}

/**
 * The mutable side of a LiveData that was handed out with [AppLiveData.asImmutable]; null for
 * any other LiveData.
 */
fun <T> LiveData<T>.asMutable(): AppLiveData<T>? = this as? AppLiveData<T>
