package com.belrelia.sdk.ui.base.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The kit's coroutine dispatchers: UI for views and LiveData, IO for network and disk calls, BG
 * for computation.
 */
val UI: CoroutineDispatcher = Dispatchers.Main
val IO: CoroutineDispatcher = Dispatchers.IO
val BG: CoroutineDispatcher = Dispatchers.Default
