/*
 * File-private enum with three selection modes: single, start and end.
 */
package com.belrelia.sdk.ui.widgets.custom

private enum class SelectionMode {
	Single,
	Start,
	End,
}
