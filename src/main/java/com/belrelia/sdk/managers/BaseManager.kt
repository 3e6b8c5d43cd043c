package com.belrelia.sdk.managers

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSResponse

/**
 * What the managers share: a response of a call turned into a [Result] (its data, else its error,
 * else an undefined API error) and the chaining of such results.
 */
abstract class BaseManager {

    fun <Data, Error : Throwable> AXSResponse<Data, Error>.toResult(): Result<Data> =
        if (error == null && data != null) Result.success(data) else Result.failure(error ?: AXSApiError())

    /** Runs the call and gives its response as a result. */
    suspend fun <Data, Error : Throwable> AXSCall<Data, Error>.toResult(): Result<Data> = executeAsync().toResult()

    @JvmName("toResultOf")
    fun <Data, Error : Throwable> toResult(response: AXSResponse<Data, Error>): Result<Data> = response.toResult()

    /** The data of a successful response, else what [onFailure] makes of the response. */
    inline fun <Data, Error> AXSResponse<Data, Error>.getOrElse(onFailure: (AXSResponse<Data, Error>) -> Data): Data =
        if (error == null && data != null) data else onFailure(this)

    /** A call whose success carries no data (an empty body) succeeds with null. */
    fun <Data, Error> AXSResponse<Data, Error>.mapSuccessNull(): AXSResponse<Data?, Error> =
        if (error == null && responseCode in SUCCESS_CODES) AXSResponse(data, null, responseCode, headers) else this

    /** The data of a successful response, else the result that [block] makes of the failed response. */
    inline fun <Data, Error> AXSResponse<Data, Error>.flatMapFailure(block: (AXSResponse<Data, Error>) -> Result<Data>): Result<Data> =
        if (error == null && responseCode in SUCCESS_CODES) Result.success(data as Data) else block(this)

    inline fun <Data, Error : Throwable, T> AXSResponse<Data, Error>.flatMap(block: (Data) -> Result<T>): Result<T> =
        toResult().mapSuccess(block)

    inline fun <T, R> Result<T>.mapSuccess(block: (T) -> Result<R>): Result<R> =
        fold(onSuccess = { block(it) }, onFailure = { Result.failure(it) })

    inline fun <T, R> Result<T>.flatMap(block: (T) -> Result<R>): Result<R> = mapSuccess(block)

    /** The first of the failures, else [defaultValue]. */
    fun List<Throwable>.toResultFailure(defaultValue: Throwable): Throwable = firstOrNull() ?: defaultValue

    companion object {
        val SUCCESS_CODES = 200..299
    }
}
