/*
 * Clears the bound text field whenever the view this listener is attached to is clicked.
 */
package com.belrelia.android.ui.content.search

import android.view.View
import android.widget.EditText

class ClearInputClickListener(
        private val input: EditText
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        input.setText("")
    }
}
