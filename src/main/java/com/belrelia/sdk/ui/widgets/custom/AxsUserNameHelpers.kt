package com.belrelia.sdk.ui.widgets.custom

/**
 * Formats people's names for display.
 */
object AxsUserNameHelpers {

    /**
     * First and last name, with whichever is missing left out.
     */
    fun formatUserName(firstName: String?, lastName: String?): String =
        listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
