/*
 * Koin definition returning a new GetContiguousTickets on each invoke; the use case takes no
 * dependencies and the parameters are unused.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.GetContiguousTickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// singleton
object GetContiguousTicketsDefinition : (Scope, ParametersHolder) -> GetContiguousTickets {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetContiguousTickets = GetContiguousTickets()
}
