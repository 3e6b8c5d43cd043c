/*
 * Connects Dagger 1's linker to the seven @Inject fields of AXSApiService. attach must run first:
 * it resolves each field's type to a Binding, getDependencies then reports those bindings as
 * members-injection dependencies, and injectMembers copies each binding's value into the matching
 * field. get builds a new service with the no-argument constructor and fills it the same way.
 */
package com.belrelia.android.api;

import com.belrelia.android.core.errors.ErrorReporter;
import com.belrelia.android.notifications.UserNotificationsProvider;
import com.belrelia.android.persistence.cache.AXSObjectCache;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.tickets.TicketsProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding/injector for the {@link AXSApiService}.
 */
public final class AXSApiService$$InjectAdapter extends Binding<AXSApiService> implements Provider<AXSApiService>, MembersInjector<AXSApiService> {
  /**
   * One binding per injected field of AXSApiService; all stay null until attach runs.
   */
  private Binding<AXSApi> api;
  private Binding<Datastore> mDatastore;
  private Binding<UserNotificationsProvider> userNotificationsProvider;
  private Binding<TicketsProvider> ticketsProvider;
  private Binding<Bus> eventBus;
  private Binding<AXSObjectCache> cache;
  private Binding<ErrorReporter> errorReporter;

  /**
   * The plain key and the "members/" key let the linker find this adapter both when an
   * AXSApiService is requested and when only its fields are injected. false means it is not a
   * singleton, so each get() builds a new instance.
   */
  public AXSApiService$$InjectAdapter() {
    super("com.belrelia.android.api.AXSApiService", "members/com.belrelia.android.api.AXSApiService", false, AXSApiService.class);
  }

  /**
   * Requests the bindings for all injected members from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request uses the field's type name as its key and names AXSApiService as the requester.
    // The bindings are read only in injectMembers, so attach must run before get or injectMembers.
    api = (Binding<AXSApi>) linker.requestBinding("com.belrelia.android.api.AXSApi", AXSApiService.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore", AXSApiService.class, getClass().getClassLoader());
    userNotificationsProvider = (Binding<UserNotificationsProvider>) linker.requestBinding("com.belrelia.android.notifications.UserNotificationsProvider", AXSApiService.class, getClass().getClassLoader());
    ticketsProvider = (Binding<TicketsProvider>) linker.requestBinding("com.belrelia.android.tickets.TicketsProvider", AXSApiService.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AXSApiService.class, getClass().getClassLoader());
    cache = (Binding<AXSObjectCache>) linker.requestBinding("com.belrelia.android.persistence.cache.AXSObjectCache", AXSApiService.class, getClass().getClassLoader());
    errorReporter = (Binding<ErrorReporter>) linker.requestBinding("com.belrelia.android.core.errors.ErrorReporter", AXSApiService.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the members of {@link AXSApiService}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled because AXSApiService is built with its no-argument
    // constructor and takes no constructor dependencies.
    injectMembersBindings.add(api);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(userNotificationsProvider);
    injectMembersBindings.add(ticketsProvider);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(cache);
    injectMembersBindings.add(errorReporter);
  }

  @Override public AXSApiService get() {
    AXSApiService result = new AXSApiService();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the service's package-private fields directly, which works only because both classes
   * share a package.
   */
  @Override public void injectMembers(AXSApiService object) {
    object.api = api.get();
    object.mDatastore = mDatastore.get();
    object.userNotificationsProvider = userNotificationsProvider.get();
    object.ticketsProvider = ticketsProvider.get();
    object.eventBus = eventBus.get();
    object.cache = cache.get();
    object.errorReporter = errorReporter.get();
  }
}
