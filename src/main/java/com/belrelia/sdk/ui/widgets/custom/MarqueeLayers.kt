/*
 * File-private enum naming two text layers: main and secondary.
 */
package com.belrelia.sdk.ui.widgets.custom

private enum class MarqueeLayers {
	MainText,
	SecondaryText,
}
