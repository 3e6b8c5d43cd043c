/*
 * Dialog click listener that runs onAgree, whichever button was pressed.
 */
package com.belrelia.android.ui.content.home

import android.content.DialogInterface

class HomeFragmentAgreeClickListener(private val onAgree: () -> Unit) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface?, which: Int) = onAgree.invoke()
}
