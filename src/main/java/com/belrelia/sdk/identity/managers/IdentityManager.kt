package com.belrelia.sdk.identity.managers

import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.identity.StoreIdentity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * This installation's identity (the SDK's cached one; generated and stored on first use), through
 * the SDK's identity use cases that the host starts in its Koin context.
 */
class IdentityManager : KoinComponent {

    val currentIdentity: AXSIdentity
        get() = get<GetCurrentIdentity>().invoke(GetCurrentIdentity.Request()).data!!.identity

    fun storeIdentity(identity: AXSIdentity) {
        get<StoreIdentity>().invoke(StoreIdentity.Request(identity))
    }
}
