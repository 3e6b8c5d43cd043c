/*
 * Leaves any GsonBuilder passed to it unchanged: a no-op configurator.
 */
package com.belrelia.sdk.core

import com.google.gson.GsonBuilder

internal object EmptyGsonBuilderConfig : Function1<GsonBuilder, Unit> {
    override fun invoke(builder: GsonBuilder) {
        // Empty gson configurator
    }
}
