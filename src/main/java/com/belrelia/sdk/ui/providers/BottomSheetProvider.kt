/*
 * Lets any composable under AxsBottomSheetHost drive one shared modal bottom sheet. The host keeps
 * the sheet state and the current sheet content in composition state. It publishes an object over
 * both through LocalBottomSheet. A screen calls setupContent, then show, and later hide.
 */
package com.belrelia.sdk.ui.providers

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.layout.Box
import kotlinx.coroutines.launch

/**
 * The host's bottom sheet: a screen sets its content, then shows and hides it.
 */
interface BottomSheetProvider {
    fun setupContent(content: @Composable () -> Unit)
    fun show()
    fun hide()
    fun isVisible(): Boolean
}

/**
 * The default factory throws, so reading this outside an AxsBottomSheetHost fails at composition
 * rather than returning a do-nothing sheet.
 */
val LocalBottomSheet: ProvidableCompositionLocal<BottomSheetProvider> =
    staticCompositionLocalOf { error("No BottomSheetProvider provided") }

/**
 * Hosts [content] over a modal bottom sheet that [LocalBottomSheet] controls.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AxsBottomSheetHost(content: @Composable () -> Unit) {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    // Starts as an empty Box so the sheet slot has content before any setupContent. Assigning a
    // new lambda recomposes the sheet.
    var sheetContent by remember { mutableStateOf<@Composable () -> Unit>({ Box {} }) }
    // Keyed on sheetState, so the same provider instance is kept across recompositions and the
    // static local does not force the whole content to recompose.
    val provider = remember(sheetState) {
        object : BottomSheetProvider {
            override fun setupContent(content: @Composable () -> Unit) {
                sheetContent = content
            }

            override fun show() {
                // The sheet's show and hide suspend while animating, so they run in the host's
                // scope and these methods return before the sheet has moved.
                scope.launch { sheetState.show() }
            }

            override fun hide() {
                scope.launch { sheetState.hide() }
            }

            /**
             * Reads the sheet state directly, so a call right after show can still see the sheet
             * as hidden until its animation updates the state.
             */
            override fun isVisible(): Boolean = sheetState.isVisible
        }
    }
    CompositionLocalProvider(LocalBottomSheet provides provider) {
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = { sheetContent() },
            content = content,
        )
    }
}
