/*
 * Builds IdentityStoreImpl for the Dagger 1 object graph by constructor injection. The linker
 * calls attach to resolve the @ForApplication Context binding, getDependencies reports that one
 * binding, and get passes its value to the constructor.
 */
package com.belrelia.android.sdk;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class IdentityStoreImpl$$InjectAdapter extends Binding<IdentityStoreImpl> implements Provider<IdentityStoreImpl> {
  private Binding<Context> context;

  public IdentityStoreImpl$$InjectAdapter() {
    // The false third argument marks this binding as not singleton; the store is shared only
    // because SdkModule's @Singleton provider wraps it.
    super("com.belrelia.android.sdk.IdentityStoreImpl", "members/com.belrelia.android.sdk.IdentityStoreImpl", false, IdentityStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", IdentityStoreImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public IdentityStoreImpl get() {
    // Each call builds a new store; attach must have run first or context is still null.
    IdentityStoreImpl result = new IdentityStoreImpl(context.get());
    return result;
  }
}
