/*
 * Dagger binding that creates TicketService with its no-arg constructor and then fills its api and
 * mDatastore fields. attach resolves both bindings, and getDependencies lists them as
 * members-injection dependencies rather than constructor ones. injectMembers also works on an
 * instance that Dagger did not create.
 */
package com.belrelia.android.api;

import com.belrelia.android.persistence.prefs.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} for the Ticket Service.
 */
@SuppressWarnings("unused")
public final class TicketService$$InjectAdapter extends Binding<TicketService> implements Provider<TicketService>, MembersInjector<TicketService> {
  private Binding<AXSApi> api;
  private Binding<Datastore> mDatastore;

  public TicketService$$InjectAdapter() {
    super("com.belrelia.android.api.TicketService", "members/com.belrelia.android.api.TicketService", false, TicketService.class);
  }
  @Override public void attach(Linker linker) {
    api = (Binding<AXSApi>) linker.requestBinding("com.belrelia.android.api.AXSApi", TicketService.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore", TicketService.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(mDatastore);
  }
  /**
   * Builds a fresh service on every call, because the binding is not a singleton.
   */
  @Override public TicketService get() {
    TicketService result = new TicketService();
    injectMembers(result);
    return result;
  }
  /**
   * Writes the package-visible fields directly. attach must run first, or the bindings are null.
   */
  @Override public void injectMembers(TicketService object) {
    object.api = api.get();
    object.mDatastore = mDatastore.get();
  }
}
