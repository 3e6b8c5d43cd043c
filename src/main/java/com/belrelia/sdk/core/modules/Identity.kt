/*
 * Registers the identity feature with Koin: use cases, WorkManager-backed schedulers, and one
 * shared API client and repository. Each factory builds a new object per request, while the two
 * singles are created on first use and then reused; get() fills each constructor argument by its
 * type.
 */
package com.belrelia.sdk.core.modules

import androidx.work.WorkManager
import com.belrelia.sdk.background.ScheduleIdentityUpdate
import com.belrelia.sdk.background.schedulers.LinkIdentityScheduler
import com.belrelia.sdk.background.schedulers.PublishIdentityScheduler
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.repositories.impl.identity.IdentityApi
import com.belrelia.sdk.repositories.impl.identity.IdentityApiRepository
import com.belrelia.sdk.usecases.identity.GenerateIdentity
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.identity.LinkExternalIdentity
import com.belrelia.sdk.usecases.identity.LinkIdentity
import com.belrelia.sdk.usecases.identity.PostIdentity
import com.belrelia.sdk.usecases.identity.PostIdentityLocation
import com.belrelia.sdk.usecases.identity.StoreIdentity
import com.belrelia.sdk.usecases.identity.UpdateLocationForIdentity
import com.belrelia.sdk.usecases.user.auth.LinkIdentityJob
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

internal val identityModule = module {
    // The short client id is read from AXSSDK.config each time a GenerateIdentity is created, so
    // the config must be set before anything requests one.
    // AXSSDK (the older layer) is not built: its config's short client id is the API delegate's.
    factory { GenerateIdentity(get<AxsApiDelegate>().shortClientId.toString(), get()) }
    factory { StoreIdentity(get()) }
    factory { GetCurrentIdentity(get(), get(), get()) }
    factory { LinkIdentity(get(), get(), get(), get(), get()) }
    factory { LinkExternalIdentity(get(), get()) }
    factory { PostIdentity(get(), get(), get(), get()) }
    factory { UpdateLocationForIdentity(get()) }
    factory { PostIdentityLocation(get()) }
    // androidContext() only resolves when Koin was started with an Android context.
    factory { WorkManager.getInstance(androidContext()) }
    factory { PublishIdentityScheduler(get()) }
    // bind lets requests for LinkIdentityJob also get a new LinkIdentityScheduler.
    factory { LinkIdentityScheduler(get()) }.bind<LinkIdentityJob>()

    factory { ScheduleIdentityUpdate(get(), get(), get(), get()) }
    single { buildApi(::IdentityApi) }
    // Registered under the IdentityRepository interface, so code asking for the interface gets
    // this one shared instance.
    single<IdentityRepository> { IdentityApiRepository(get(), get()) }
}
