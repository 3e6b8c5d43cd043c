/*
 * Dagger 1 module that binds SdkClientManager and IdentityStore to their concrete classes as
 * singletons and builds the three AXS clients from their factories on every request. It is marked
 * incomplete because the @ForApplication Context it needs comes from another module, and it names
 * AXSMainActivity and UserContextService as the classes it may inject.
 */
package com.belrelia.android.sdk;

import android.content.Context;

import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.identity.AXSIdentityClient;
import com.belrelia.android.api.identity.AXSIdentityClientFactory;
import com.belrelia.android.api.push.AXSPushClient;
import com.belrelia.android.api.push.AXSPushClientFactory;
import com.belrelia.android.api.usercontext.AXSUserContextClient;
import com.belrelia.android.api.usercontext.AXSUserContextClientFactory;
import com.belrelia.android.dagger.ForApplication;
import com.belrelia.android.usercontext.services.UserContextService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
        library = false,
        complete = false,
        injects = {AXSMainActivity.class, UserContextService.class})
public class SdkModule {
    // @Singleton here makes the graph cache the manager, so every injection shares one set of
    // clients.
    @Provides
    @Singleton
    public SdkClientManager providesSdkClientManager(SdkClientManagerImpl manager) {
        return manager;
    }

    // The store must be singleton so that its listener list and the manager registered on it are
    // shared.
    @Provides
    @Singleton
    public IdentityStore providesIdentityStore(IdentityStoreImpl manager) {
        return manager;
    }

    // No @Singleton, so each injection calls the factory and gets its own client.
    @Provides
    public AXSUserContextClient providesUserContextClient(@ForApplication Context context) {
        return AXSUserContextClientFactory.create(context);
    }

    @Provides
    public AXSIdentityClient providesIdentityClient(@ForApplication Context context) {
        return AXSIdentityClientFactory.create(context);
    }

    @Provides
    public AXSPushClient providesPushClient(@ForApplication Context context) {
        return AXSPushClientFactory.create(context);
    }
}
