/*
 * Exposes a subclass's optional data as error messages and a status code, reporting status 0 when
 * data is null.
 */
package com.belrelia.sdk.bank.api

abstract class BaseAccountResponse<T : BaseAccountResponseData> {
    var success: Boolean = false
        private set

    protected abstract val data: T?

    val errorMessages: List<String>?
        get() = data?.errorMessages

    val statusCode: Int
        get() = data?.statusCode ?: 0
}
