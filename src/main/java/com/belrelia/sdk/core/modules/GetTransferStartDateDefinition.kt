/*
 * Koin definition that builds GetTransferStartDate around the TimeProvider resolved from the
 * calling scope; the parameters holder is never read here.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.usecases.user.tickets.GetTransferStartDate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetTransferStartDateDefinition : (Scope, ParametersHolder) -> GetTransferStartDate {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder) : GetTransferStartDate {
    return GetTransferStartDate(scope.get<TimeProvider>())
  }
}
