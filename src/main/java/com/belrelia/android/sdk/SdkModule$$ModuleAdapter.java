/*
 * Registers SdkModule's five provider methods with the Dagger 1 object graph. getBindings
 * contributes one nested adapter per key; each adapter requests its single dependency in attach,
 * reports it in getDependencies, and in get calls the matching SdkModule method with the resolved
 * value. The SdkClientManager and IdentityStore adapters depend on the concrete class bindings and
 * are marked singleton. The three client adapters depend on the application Context and are
 * unscoped, so every get produces a new client.
 */
package com.belrelia.android.sdk;

import android.content.Context;

import com.belrelia.android.api.identity.AXSIdentityClient;
import com.belrelia.android.api.push.AXSPushClient;
import com.belrelia.android.api.usercontext.AXSUserContextClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SdkModule$$ModuleAdapter extends ModuleAdapter<SdkModule> {
  /**
   * Members keys for AXSMainActivity and UserContextService, the classes whose fields this module
   * may inject; they mirror the injects attribute on SdkModule.
   */
  private static final String[] INJECTS = { "members/com.belrelia.android.activity.main.AXSMainActivity", "members/com.belrelia.android.usercontext.services.UserContextService", };
  /**
   * The module has no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SdkModule$$ModuleAdapter() {
    // Arguments are module class, injectable types, static injections, overrides false, includes,
    // complete false and library false; complete false lets bindings such as the @ForApplication
    // Context come from another module in the same graph.
    super(SdkModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public SdkModule newModule() {
    // SdkModule holds no state, so a plain new instance is all the adapters need.
    return new SdkModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, SdkModule module) {
    // Each key string must equal the key other bindings request, for example the IdentityStore key
    // that SdkClientManagerImpl's adapter asks for.
    bindings.contributeProvidesBinding("com.belrelia.android.sdk.SdkClientManager", new ProvidesSdkClientManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.belrelia.android.sdk.IdentityStore", new ProvidesIdentityStoreProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.belrelia.android.api.usercontext.AXSUserContextClient", new ProvidesUserContextClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.belrelia.android.api.identity.AXSIdentityClient", new ProvidesIdentityClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.belrelia.android.api.push.AXSPushClient", new ProvidesPushClientProvidesAdapter(module));
  }

  public static final class ProvidesSdkClientManagerProvidesAdapter extends ProvidesBinding<SdkClientManager> implements Provider<SdkClientManager> {
    private final SdkModule module;
    /**
     * Holds the SdkClientManagerImpl binding, which is itself singleton through its own adapter.
     */
    private Binding<SdkClientManagerImpl> manager;

    public ProvidesSdkClientManagerProvidesAdapter(SdkModule module) {
      // Arguments are the provided key, singleton true, the module class name and the provider
      // method name.
      super("com.belrelia.android.sdk.SdkClientManager", true, "com.belrelia.android.sdk.SdkModule", "providesSdkClientManager");
      this.module = module;
      // Mirrors library = false on SdkModule.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // SdkModule is passed as the requiring class, so a missing binding is reported against the
      // module.
      manager = (Binding<SdkClientManagerImpl>) linker.requestBinding("com.belrelia.android.sdk.SdkClientManagerImpl", SdkModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public SdkClientManager get() {
      // providesSdkClientManager returns its argument unchanged, so the graph hands out the
      // SdkClientManagerImpl instance under the interface key.
      return module.providesSdkClientManager(manager.get());
    }
  }

  public static final class ProvidesIdentityStoreProvidesAdapter extends ProvidesBinding<IdentityStore> implements Provider<IdentityStore> {
    private final SdkModule module;
    private Binding<IdentityStoreImpl> manager;

    public ProvidesIdentityStoreProvidesAdapter(SdkModule module) {
      // IdentityStoreImpl's own binding is not singleton, so this true flag is what shares one
      // store; without it each injection point would get a separate store with its own listener
      // list, and SdkClientManagerImpl would miss changes made through another instance.
      super("com.belrelia.android.sdk.IdentityStore", true, "com.belrelia.android.sdk.SdkModule", "providesIdentityStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      manager = (Binding<IdentityStoreImpl>) linker.requestBinding("com.belrelia.android.sdk.IdentityStoreImpl", SdkModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public IdentityStore get() {
      // Called at most once through the graph because the binding is singleton; the store's
      // constructor opens its preferences file then.
      return module.providesIdentityStore(manager.get());
    }
  }

  public static final class ProvidesUserContextClientProvidesAdapter extends ProvidesBinding<AXSUserContextClient> implements Provider<AXSUserContextClient> {
    private final SdkModule module;
    private Binding<Context> context;

    public ProvidesUserContextClientProvidesAdapter(SdkModule module) {
      // The false flag leaves this binding unscoped, so each get calls the factory again and
      // separate injection points receive separate clients.
      super("com.belrelia.android.api.usercontext.AXSUserContextClient", false, "com.belrelia.android.sdk.SdkModule", "providesUserContextClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", SdkModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AXSUserContextClient get() {
      // Passes the application Context to providesUserContextClient, which delegates to
      // AXSUserContextClientFactory.
      return module.providesUserContextClient(context.get());
    }
  }

  public static final class ProvidesIdentityClientProvidesAdapter extends ProvidesBinding<AXSIdentityClient> implements Provider<AXSIdentityClient> {
    private final SdkModule module;
    private Binding<Context> context;

    public ProvidesIdentityClientProvidesAdapter(SdkModule module) {
      // Unscoped like the user context client, so each injection builds a new identity client.
      super("com.belrelia.android.api.identity.AXSIdentityClient", false, "com.belrelia.android.sdk.SdkModule", "providesIdentityClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", SdkModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AXSIdentityClient get() {
      // Passes the application Context to providesIdentityClient, which delegates to
      // AXSIdentityClientFactory.
      return module.providesIdentityClient(context.get());
    }
  }

  public static final class ProvidesPushClientProvidesAdapter extends ProvidesBinding<AXSPushClient> implements Provider<AXSPushClient> {
    private final SdkModule module;
    private Binding<Context> context;

    public ProvidesPushClientProvidesAdapter(SdkModule module) {
      // Unscoped as well; only the client held by the singleton SdkClientManagerImpl receives
      // identity updates from the store.
      super("com.belrelia.android.api.push.AXSPushClient", false, "com.belrelia.android.sdk.SdkModule", "providesPushClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", SdkModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AXSPushClient get() {
      // Passes the application Context to providesPushClient, which delegates to
      // AXSPushClientFactory.
      return module.providesPushClient(context.get());
    }
  }
}
