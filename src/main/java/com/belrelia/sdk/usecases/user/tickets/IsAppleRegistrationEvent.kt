/*
 * Reports whether an order counts as the registration event: it must come from the Veritix system,
 * carry the matching context id and have at least one ticket whose delivery isn't delayed.
 */
package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class IsAppleRegistrationEvent : SyncUseCase<IsAppleRegistrationEvent.Request, IsAppleRegistrationEvent.Response>() {
	companion object {
		private const val APPLE_CONTEXT_ID = "110867425"
	}

	override fun execute(request: Request): UseCase.Result<Response> {
		val order = request.order
    // An order with no tickets always yields false.
    val isAppleEvent = order.system == AXSOrder.System.Veritix
      && order.contextId == APPLE_CONTEXT_ID
      && order.tickets.any { !it.isDeliveryDelayed }
		return UseCase.Result(Response(isAppleEvent))
	}

	data class Request(val order: AXSOrder)

	data class Response(val isAppleEvent: Boolean)
}
