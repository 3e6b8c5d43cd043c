/*
 * Singleton that hands out three AXS clients and keeps the identity each one holds in step with
 * IdentityStore. The constructor pushes the store's current identity, possibly null, into all
 * three clients, then registers a listener so every later setter call on the store is forwarded
 * through setIdentity. setEnvironment maps the app's Environment to an AXSEnvironment and applies
 * it to the AXSConfig instance for the application context.
 */
package com.belrelia.android.sdk;

import android.content.Context;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.identity.AXSIdentityClient;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.push.AXSPushClient;
import com.belrelia.android.api.usercontext.AXSUserContextClient;
import com.belrelia.android.config.Environment;
import com.belrelia.android.dagger.ForApplication;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class SdkClientManagerImpl implements SdkClientManager {
    private final AXSUserContextClient userContextClient;
    private final AXSIdentityClient identityClient;
    private final AXSPushClient pushClient;
    private final Context context;

    /**
     * Filled once in the constructor with four pairs; a lookup for any other Environment value
     * returns null.
     */
    private final HashMap<Environment, AXSEnvironment> environmentsMap;

    @Inject
    public SdkClientManagerImpl(@ForApplication Context context,
                                IdentityStore identityManager,
                                AXSIdentityClient identityClient,
                                AXSUserContextClient userContextClient,
                                AXSPushClient pushClient) {
        this.context = context;

        this.identityClient = identityClient;

        this.userContextClient = userContextClient;

        this.pushClient = pushClient;

        environmentsMap = new HashMap<>();
        environmentsMap.put(Environment.PRODUCTION, AXSEnvironment.PRODUCTION);
        environmentsMap.put(Environment.STAGING, AXSEnvironment.STAGING);
        environmentsMap.put(Environment.QA, AXSEnvironment.QA);
        environmentsMap.put(Environment.QA_HOTFIX, AXSEnvironment.QA_HOTFIX);

        // The clients get the stored identity before the listener exists, so they hold a value
        // even if no setter is called later; it is null while no app id is stored.
        setIdentity(identityManager.getIdentity());
        // The store keeps this listener, and through it this manager, for the store's lifetime,
        // since listeners are never removed.
        identityManager.addIdentityListener(new IdentityStore.IdentityListener() {
            @Override
            public void onIdentitySet(UserIdentity identity) {
                setIdentity(identity);
            }
        });
    }

    @Override
    public AXSUserContextClient getUserContextClient() {
        return userContextClient;
    }

    @Override
    public AXSIdentityClient getIdentityClient() {
        return identityClient;
    }

    @Override
    public AXSPushClient getPushClient() {
        return pushClient;
    }

    @Override
    public void setEnvironment(Environment environment) {
        // For example, Environment.QA maps to AXSEnvironment.QA, which is then applied through
        // AXSConfig.
        AXSEnvironment axsEnvironment = environmentsMap.get(environment);
        AXSConfig.getInstance(context)
                .setEnvironment(axsEnvironment);
    }

    /**
     * All three clients receive the same identity object, in the order identity, user context,
     * push.
     */
    private void setIdentity(UserIdentity identity) {
        identityClient.setIdentity(identity);
        userContextClient.setIdentity(identity);
        pushClient.setIdentity(identity);
    }
}
