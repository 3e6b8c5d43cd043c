/*
 * Registers TicketsModule with Dagger's object graph. The adapter lists the classes the module may
 * inject and creates module instances. It contributes one binding under the TicketsProvider key.
 * That binding's attach step requests the TicketsProviderImpl binding from the Linker, and
 * getDependencies reports it to the graph. get() then passes the resolved implementation through
 * providesTicketProvider.
 */
package com.belrelia.android.tickets;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for TicketsModule.
 */
public final class TicketsModule$$ModuleAdapter extends ModuleAdapter<TicketsModule> {
  /**
   * The members/ keys name the classes whose members this module may inject. They match the
   * injects list on TicketsModule.
   */
  private static final String[] INJECTS = { "members/com.belrelia.android.fragment.detail.TicketStubFragment", "members/com.belrelia.android.activity.TicketDetailActivity", "members/com.belrelia.android.api.AXSApiService", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public TicketsModule$$ModuleAdapter() {
    // The last two flags mirror complete = false and library = false on the @Module, so unresolved
    // dependencies may be supplied elsewhere.
    super(TicketsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public TicketsModule newModule() {
    return new TicketsModule();
  }

  @Override
  public void getBindings(BindingsGroup map, TicketsModule module) {
    map.contributeProvidesBinding("com.belrelia.android.tickets.TicketsProvider", new ProvidesTicketProviderProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}, so that
   * {@link dagger.ObjectGraph} can inject dependencies directly.
   */
  public static final class ProvidesTicketProviderProvidesAdapter extends ProvidesBinding<TicketsProvider>
      implements Provider<TicketsProvider> {
    private final TicketsModule module;

    private Binding<TicketsProviderImpl> ticketsProvider;

    public ProvidesTicketProviderProvidesAdapter(TicketsModule module) {
      // The true flag makes the binding a singleton, matching @Singleton on
      // providesTicketProvider. The last two arguments name the providing module and method.
      super("com.belrelia.android.tickets.TicketsProvider", true, "com.belrelia.android.tickets.TicketsModule", "providesTicketProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Must run before get(), since ticketsProvider stays null until attach resolves it.
      ticketsProvider = (Binding<TicketsProviderImpl>) linker.requestBinding("com.belrelia.android.tickets.TicketsProviderImpl", TicketsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(ticketsProvider);
    }

    @Override
    public TicketsProvider get() {
      return module.providesTicketProvider(ticketsProvider.get());
    }
  }
}
