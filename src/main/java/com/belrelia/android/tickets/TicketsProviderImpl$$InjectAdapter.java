package com.belrelia.android.tickets;

import com.belrelia.android.persistence.prefs.Datastore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<TicketsProviderImpl>} which implements
 * {@link javax.inject.Provider}, so it can be used to obtain instances of
 * {@link com.belrelia.android.tickets.TicketsProviderImpl}.
 */
public final class TicketsProviderImpl$$InjectAdapter extends Binding<TicketsProviderImpl>
    implements Provider<TicketsProviderImpl> {
  /**
   * Filled in by attach; null until the linker has run.
   */
  private Binding<Datastore> datastore;

  public TicketsProviderImpl$$InjectAdapter() {
    // Provides the class key and members key; "false" means the binding is not a singleton,
    // scoping comes from the module.
    super("com.belrelia.android.tickets.TicketsProviderImpl", "members/com.belrelia.android.tickets.TicketsProviderImpl", false, TicketsProviderImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Requests the Datastore binding from the graph; it must resolve or linking fails.
    datastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore", TicketsProviderImpl.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies via {@code getBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(datastore);
  }

  @Override
  public TicketsProviderImpl get() {
    // Constructor injection only; no fields are injected afterwards, so each call builds a new
    // instance.
    TicketsProviderImpl result = new TicketsProviderImpl(datastore.get());
    return result;
  }

}
