/*
 * Pairs a text's width with its container's width, both as Int values.
 */
package com.belrelia.sdk.ui.widgets.custom

private data class TextLayoutInfo(
	val textWidth: Int,
	val containerWidth: Int,
)
