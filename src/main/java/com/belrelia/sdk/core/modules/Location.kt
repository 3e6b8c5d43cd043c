package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.impl.location.LocationApi
import com.belrelia.sdk.repositories.impl.location.LocationApiRepository
import com.belrelia.sdk.repositories.location.LocationRepository
import com.belrelia.sdk.usecases.location.GetLocationById
import com.belrelia.sdk.usecases.location.GetLocationByIP
import com.belrelia.sdk.usecases.location.GetLocationsByKeyword
import org.koin.dsl.module

/** Koin module for the location use cases (by IP, id and keyword) and their API. */
val locationModule = module {
    factory { GetLocationByIP(get()) }
    factory { GetLocationById(get()) }
    factory { GetLocationsByKeyword(get()) }
    single { buildApi(::LocationApi) }
    single<LocationRepository> { LocationApiRepository(get()) }
}
