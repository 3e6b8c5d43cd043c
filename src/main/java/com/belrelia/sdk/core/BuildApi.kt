package com.belrelia.sdk.core

import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.context.GlobalContext

/**
 * Builds an API client with the SDK's [AxsApiDelegate] (bound in the started Koin context) and a
 * Gson that [configureBuilder] sets up (its type adapters).
 */
internal fun <T> buildApi(
    create: (AxsApiDelegate, Gson) -> T,
    configureBuilder: GsonBuilder.() -> Any = EmptyGsonBuilderConfig,
): T = create(GlobalContext.get().get(), GsonBuilder().apply { configureBuilder() }.create())
