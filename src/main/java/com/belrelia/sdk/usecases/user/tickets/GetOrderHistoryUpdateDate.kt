package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.usecases.base.SyncUseCase
import java.util.Date

/**
 * When the stored order history was loaded from the server; null when none is stored.
 */
class GetOrderHistoryUpdateDate(
    private val getCachedOrderHistory: GetCachedOrderHistory
) : SyncUseCase<GetOrderHistoryUpdateDate.Request, GetOrderHistoryUpdateDate.Response>() {

    class Request

    data class Response(val date: Date?)

    override fun execute(request: Request): Result<Response> =
        Result(Response(getCachedOrderHistory(GetCachedOrderHistory.Request()).data?.orderHistory?.updated))
}
