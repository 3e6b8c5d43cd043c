/*
 * Builds SdkClientManagerImpl for the Dagger 1 object graph from five dependencies: the
 * @ForApplication Context, the IdentityStore and the three AXS clients. The linker calls attach
 * first to fill the five binding fields, getDependencies lets the graph check that each can be
 * satisfied, and get reads each binding in constructor order. Because SdkModule binds
 * IdentityStore as a singleton, the store passed in is the same instance other injection points
 * receive.
 */
package com.belrelia.android.sdk;

import android.content.Context;

import com.belrelia.android.api.identity.AXSIdentityClient;
import com.belrelia.android.api.push.AXSPushClient;
import com.belrelia.android.api.usercontext.AXSUserContextClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory class that knows how to construct an instance
 * of the type and how to satisfy its constructor dependencies.
 */
@SuppressWarnings("all")
public final class SdkClientManagerImpl$$InjectAdapter extends Binding<SdkClientManagerImpl> implements Provider<SdkClientManagerImpl> {
  private Binding<Context> context;
  /**
   * Holds the IdentityStore binding despite the field name; the key matches the one SdkModule
   * contributes.
   */
  private Binding<IdentityStore> identityManager;
  private Binding<AXSIdentityClient> identityClient;
  private Binding<AXSUserContextClient> userContextClient;
  private Binding<AXSPushClient> pushClient;

  public SdkClientManagerImpl$$InjectAdapter() {
    // The true third argument marks this binding singleton, matching @Singleton on the class, so
    // the graph reuses the first instance it builds.
    super("com.belrelia.android.sdk.SdkClientManagerImpl", "members/com.belrelia.android.sdk.SdkClientManagerImpl", true, SdkClientManagerImpl.class);
  }

  /**
   * Requests the bindings of the constructor dependencies from the linker.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are plain strings: the Context key carries the ForApplication qualifier prefix, and a
    // key that matches no contributed binding fails linking.
    context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", SdkClientManagerImpl.class, getClass().getClassLoader());
    identityManager = (Binding<IdentityStore>) linker.requestBinding("com.belrelia.android.sdk.IdentityStore", SdkClientManagerImpl.class, getClass().getClassLoader());
    identityClient = (Binding<AXSIdentityClient>) linker.requestBinding("com.belrelia.android.api.identity.AXSIdentityClient", SdkClientManagerImpl.class, getClass().getClassLoader());
    userContextClient = (Binding<AXSUserContextClient>) linker.requestBinding("com.belrelia.android.api.usercontext.AXSUserContextClient", SdkClientManagerImpl.class, getClass().getClassLoader());
    pushClient = (Binding<AXSPushClient>) linker.requestBinding("com.belrelia.android.api.push.AXSPushClient", SdkClientManagerImpl.class, getClass().getClassLoader());
  }

  /**
   * Reports the bindings this class depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(identityManager);
    getBindings.add(identityClient);
    getBindings.add(userContextClient);
    getBindings.add(pushClient);
  }

  @Override
  public SdkClientManagerImpl get() {
    // Arguments follow the constructor's parameter order; the three client bindings are unscoped,
    // so this call makes a fresh client of each kind.
    SdkClientManagerImpl result = new SdkClientManagerImpl(context.get(), identityManager.get(), identityClient.get(), userContextClient.get(), pushClient.get());
    return result;
  }

}
