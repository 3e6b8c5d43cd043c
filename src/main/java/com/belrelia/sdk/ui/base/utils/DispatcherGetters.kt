/*
 * Returns the kit's UI, IO and BG dispatchers as plain function calls.
 */
package com.belrelia.sdk.ui.base.utils

import kotlinx.coroutines.CoroutineDispatcher

fun getUI(): CoroutineDispatcher = UI

fun getIO(): CoroutineDispatcher = IO

fun getBG(): CoroutineDispatcher = BG
