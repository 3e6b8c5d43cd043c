/*
 * Describes ErrorsModule to Dagger and turns its three @Provides methods into bindings.
 * getBindings registers one adapter per interface key; at link time each adapter resolves the
 * binding for its concrete class and reports it as a dependency, and at get time passes that
 * instance through the module method. ErrorHandler, ErrorReporter and HttpRequestTracker thus
 * resolve to ErrorHandlerImpl, BugsnagErrorReporter and HttpRequestTrackerImpl.
 */
package com.belrelia.android.core.errors;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class ErrorsModule$$ModuleAdapter extends ModuleAdapter<ErrorsModule> {
  /**
   * Members-injection keys for the classes in ErrorsModule's injects list; the two lists have to
   * stay in step.
   */
  private static final String[] INJECTS = { "members/com.belrelia.android.activity.TicketPurchaseActivity", "members/com.belrelia.android.app.AXSApp", "members/com.belrelia.android.api.AXSApiService", "members/com.belrelia.android.activity.SignInActivity", "members/com.belrelia.android.activity.SignUpActivity", "members/com.belrelia.android.activity.TicketDetailActivity", "members/com.belrelia.android.activity.main.AXSMainActivity", "members/com.belrelia.android.fragment.detail.ManageTicketsFragment", "members/com.belrelia.android.fragment.detail.PromoFragment", "members/com.belrelia.android.fragment.myaxs.AccountInfoFragment", "members/com.belrelia.android.fragment.myaxs.ChangePasswordFragment", "members/com.belrelia.android.fragment.myaxs.EditProfileFragment", "members/com.belrelia.android.fragment.SponsorFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public ErrorsModule$$ModuleAdapter() {
    // Same flag order as in CoreModule's adapter: not an override module, no includes, and
    // complete and library both false.
    super(ErrorsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public ErrorsModule newModule() {
    return new ErrorsModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ErrorsModule module) {
    // Keys are the fully qualified interface names with no qualifier, the same strings that
    // ErrorHandlerImpl and HttpRequestTrackerImpl request through the linker.
    bindings.contributeProvidesBinding("com.belrelia.android.core.errors.ErrorHandler", new ProvidesErrorHandlerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.belrelia.android.core.errors.ErrorReporter", new ProvidersErrorReporterProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.belrelia.android.core.errors.HttpRequestTracker", new ProvidesHttpRequestTrackerProvidesAdapter(module));
  }

  /**
   * Binds HttpRequestTracker by passing the HttpRequestTrackerImpl instance through
   * providesHttpRequestTracker.
   */
  public static final class ProvidesHttpRequestTrackerProvidesAdapter extends ProvidesBinding<HttpRequestTracker> implements Provider<HttpRequestTracker> {
    private Binding<HttpRequestTrackerImpl> tracker;
    private final ErrorsModule module;

    public ProvidesHttpRequestTrackerProvidesAdapter(ErrorsModule module) {
      // true makes the provided value a singleton, matching @Singleton on the provider method; the
      // last two strings identify the module and the method.
      super("com.belrelia.android.core.errors.HttpRequestTracker", true, "com.belrelia.android.core.errors.ErrorsModule", "providesHttpRequestTracker");
      this.module = module;
      // Matches library = false on ErrorsModule.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the concrete class, whose own inject adapter builds it; ErrorsModule is passed as
      // the class that needs it.
      tracker = (Binding<HttpRequestTrackerImpl>) linker.requestBinding("com.belrelia.android.core.errors.HttpRequestTrackerImpl", ErrorsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(tracker);
    }

    @Override
    public HttpRequestTracker get() {
      // tracker is set only by attach, so the linker has to attach this binding before get.
      return module.providesHttpRequestTracker(tracker.get());
    }
  }

  /**
   * Binds ErrorReporter to BugsnagErrorReporter through providersErrorReporter; the method name
   * string in the constructor matches that spelling.
   */
  public static final class ProvidersErrorReporterProvidesAdapter extends ProvidesBinding<ErrorReporter> implements Provider<ErrorReporter> {
    private Binding<BugsnagErrorReporter> errorReporter;
    private final ErrorsModule module;

    public ProvidersErrorReporterProvidesAdapter(ErrorsModule module) {
      super("com.belrelia.android.core.errors.ErrorReporter", true, "com.belrelia.android.core.errors.ErrorsModule", "providersErrorReporter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // This binding and the BugsnagErrorReporter binding are both singletons, so every
      // ErrorReporter dependent gets the same reporter.
      errorReporter = (Binding<BugsnagErrorReporter>) linker.requestBinding("com.belrelia.android.core.errors.BugsnagErrorReporter", ErrorsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(errorReporter);
    }

    @Override
    public ErrorReporter get() {
      return module.providersErrorReporter(errorReporter.get());
    }
  }

  /**
   * Binds ErrorHandler to ErrorHandlerImpl. ErrorHandlerImpl's own binding is unscoped, so the
   * singleton flag here is what keeps one ErrorHandler per graph.
   */
  public static final class ProvidesErrorHandlerProvidesAdapter extends ProvidesBinding<ErrorHandler> implements Provider<ErrorHandler> {
    private Binding<ErrorHandlerImpl> errorHandler;
    private final ErrorsModule module;

    public ProvidesErrorHandlerProvidesAdapter(ErrorsModule module) {
      super("com.belrelia.android.core.errors.ErrorHandler", true, "com.belrelia.android.core.errors.ErrorsModule", "providesErrorHandler");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      errorHandler = (Binding<ErrorHandlerImpl>) linker.requestBinding("com.belrelia.android.core.errors.ErrorHandlerImpl", ErrorsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(errorHandler);
    }

    @Override
    public ErrorHandler get() {
      // The module method returns its argument unchanged; the scope comes from this binding, not
      // from the method body.
      return module.providesErrorHandler(errorHandler.get());
    }
  }
}
