package com.belrelia.sdk.usecases.user.profile.form1099

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Counts one more showing of the 1099 tooltip in the stored status; with no stored status there
 * is nothing to count.
 */
class Mark1099TooltipAsShown(
    private val cacheManager: CacheManager
) : SyncUseCase<Mark1099TooltipAsShown.Request, Mark1099TooltipAsShown.Response>() {

    class Request

    class Response

    override fun execute(request: Request): Result<Response> {
        cacheManager.form1099Data?.let { cacheManager.form1099Data = it.copy(tooltipsShown = it.tooltipsShown + 1) }
        return Result(Response())
    }
}
