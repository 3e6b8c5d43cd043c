/*
 * Koin definition that builds GetSellStartDate around the TimeProvider resolved from the calling
 * scope; the parameters holder is never read here.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.usecases.user.tickets.GetSellStartDate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetSellStartDateDefinition : (Scope, ParametersHolder) -> GetSellStartDate {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder) : GetSellStartDate {
    return GetSellStartDate(scope.get<TimeProvider>())
  }
}
