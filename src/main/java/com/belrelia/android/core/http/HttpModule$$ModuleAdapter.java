/*
 * Dagger adapter for HttpModule. It declares the module as injecting AXSHttpClient members, with
 * no includes or static injections. getBindings registers two providers keyed by type name.
 * OkHttpClient is a singleton built by providesClient. OkUrlFactory is not a singleton: its
 * adapter links to the OkHttpClient binding in attach and calls providesOkUrlFactory on each get.
 * So every OkUrlFactory request gets a new factory around the one shared client.
 */
package com.belrelia.android.core.http;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A factory of graph fragments that uses static analysis of {@code @Module}-annotated classes.
 * This class is used by the Dagger compiler and should not be referenced by user code.
 */
public final class HttpModule$$ModuleAdapter extends ModuleAdapter<HttpModule> {
  private static final String[] INJECTS = { "members/com.belrelia.android.core.http.AXSHttpClient" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public HttpModule$$ModuleAdapter() {
    super(HttpModule.class, INJECTS, STATIC_INJECTIONS, 
			/* overrides= */false, INCLUDES, /* complete= */false, /* library= */false);
  }

    /**
     * Get a module instance.
     *
     * @return the module instance.
     */
    @Override
    public HttpModule newModule() {
        return new HttpModule();
    }

    /** This module's contributed bindings and static analysis. */
  @Override public void getBindings(BindingsGroup map, HttpModule module) {
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvidesClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkUrlFactory", new ProvidesOkUrlFactoryProvidesAdapter(module));
  }

  /**
   * Injects {@link HttpModule#providesClient()}.
   */
  public static final class ProvidesClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final HttpModule module;

    public ProvidesClientProvidesAdapter(HttpModule module) {
      // singleton=true means providesClient runs once per graph, so its process-wide URL handler
      // installation happens once.
      super("com.squareup.okhttp.OkHttpClient", /* singleton= */true, "com.belrelia.android.core.http.HttpModule", "providesClient");
      this.module = module;
      setLibrary(false);
    }

    @Override public OkHttpClient get() {
      return module.providesClient();
    }
  }

  /**
   * Injects {@link HttpModule#providesOkUrlFactory(OkHttpClient)}.
   */
  public static final class ProvidesOkUrlFactoryProvidesAdapter extends ProvidesBinding<OkUrlFactory> implements Provider<OkUrlFactory> {
    private final HttpModule module;
    private Binding<OkHttpClient> client;

    public ProvidesOkUrlFactoryProvidesAdapter(HttpModule module) {
      // singleton=false means each get builds a new OkUrlFactory, but around the same cached
      // client.
      super("com.squareup.okhttp.OkUrlFactory", /* singleton= */false, "com.belrelia.android.core.http.HttpModule", "providesOkUrlFactory");
      this.module = module;
      setLibrary(false);
    }

    /**
     * Must run before get, because get reads client and it stays null until linked.
     */
    @Override public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", HttpModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Declaring the client lets the graph link and check it before this binding is used.
      getBindings.add(client);
    }

    @Override public OkUrlFactory get() {
      return module.providesOkUrlFactory(client.get());
    }
  }
}
