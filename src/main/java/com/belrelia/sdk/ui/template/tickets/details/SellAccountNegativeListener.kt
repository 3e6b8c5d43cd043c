/*
 * The negative button of the sell account alert, which only dismisses the dialog.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.content.DialogInterface

internal val SellAccountNegativeListener = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
