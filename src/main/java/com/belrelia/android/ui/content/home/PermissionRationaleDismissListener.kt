package com.belrelia.android.ui.content.home

import android.content.DialogInterface

/**
 * Used as the negative button listener, so the dialog simply closes.
 */
object PermissionRationaleDismissListener : DialogInterface.OnClickListener {

  // Dismissing the rationale dialog does nothing.
  override fun onClick(dialog: DialogInterface, which: Int) {
  }
}
