/*
 * Holds six composable lambdas in one object. The first three wrap separate lambda classes through
 * composableLambdaInstance, each under its own fixed key. The fourth renders an AXSCountry's name
 * as body1 text inside a row. The last two each render UI with a newly built
 * AddCreditCardContract.State.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.belrelia.sdk.tickets.models.AXSCountry
import com.belrelia.sdk.tickets.models.AXSState

/**
 * Each cast narrows the result of composableLambdaInstance to the function arity its field
 * declares, and the suppression silences the resulting unchecked-cast warnings.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$AddCreditCardScreenKt` {
  // Bodies of the first three lambdas live in their own lambda classes.
  internal var lambda_1: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
      composableLambdaInstance(-1780079755, false, `ComposableSingletons$AddCreditCardScreenKt$1`.INSTANCE)
          as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

  internal var lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1904024537, false, `ComposableSingletons$AddCreditCardScreenKt$2`.INSTANCE)
          as Function2<Composer, Int, Unit>

  internal var lambda_3: Function4<RowScope, AXSState, Composer, Int, Unit> =
      composableLambdaInstance(1055975480, false, `ComposableSingletons$AddCreditCardScreenKt$3`.INSTANCE)
          as Function4<RowScope, AXSState, Composer, Int, Unit>

  /**
   * Shows only the country's name, styled with the theme's body1 typography.
   */
  internal var lambda_4: @Composable RowScope.(AXSCountry) -> Unit =
      { country ->
        Text(text = country.name, style = MaterialTheme.typography.body1)
      }

  /**
   * Builds a fresh default State on each composition rather than sharing one instance.
   */
  internal var lambda_5: @Composable () -> Unit = {
    UI(AddCreditCardContract.State())
  }

  internal var lambda_6: @Composable () -> Unit = {
    UI(AddCreditCardContract.State())
  }
}
