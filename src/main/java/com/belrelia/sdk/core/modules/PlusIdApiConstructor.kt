/*
 * Function-value wrapper around the PlusIdApi constructor, mapping a delegate and Gson onto named
 * arguments; PlusIdApiDefinition passes it to buildApi as create.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.user.auth.PlusIdApi
import com.google.gson.Gson

internal object PlusIdApiConstructor : (AxsApiDelegate, Gson) -> PlusIdApi {
    override fun invoke(delegate: AxsApiDelegate, gson: Gson) = PlusIdApi(
        delegate = delegate,
        gson = gson,
    )
}
