package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable

// Drop-down arrow icon.
internal val lambda1: @Composable () -> Unit = { Icon(Icons.Filled.ArrowDropDown, contentDescription = "") }
