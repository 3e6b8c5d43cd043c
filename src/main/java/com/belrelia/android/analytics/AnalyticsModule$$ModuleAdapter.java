/*
 * Registers the three analytics bindings with Dagger's runtime graph and lists the classes that
 * may receive members injection from this module. Dagger creates the module through newModule,
 * then calls getBindings, which hands the graph one binding object per provider method under its
 * type-name key. Each binding is linked by attach, reports its one dependency through
 * getDependencies, and on get asks that dependency for an instance and passes it through the
 * matching AnalyticsModule method. attach has to run before get, because the dependency field is
 * only set in attach and get would otherwise dereference null.
 */
package com.belrelia.android.analytics;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides an entry point into the
 * dependency tree for creating concrete types of {@code AnalyticsModule}.
 */
public final class AnalyticsModule$$ModuleAdapter extends ModuleAdapter<AnalyticsModule> {
  /**
   * Keys of the classes this module may inject. The "members/" prefix marks members-injection keys
   * rather than provision keys, and the entries mirror the injects list of the module annotation,
   * so renaming or moving one of those classes needs the matching string changed here too.
   */
  private static final String[] INJECTS = { "members/com.belrelia.android.fragment.AboutFragment", "members/com.belrelia.android.activity.AXSBaseActivity", "members/com.belrelia.android.activity.AXSBaseActivity", "members/com.belrelia.android.fragment.MyEventsAttendingFragment", "members/com.belrelia.android.widget.adapters.pager.DetailPagerAdapter", "members/com.belrelia.android.activity.TicketPurchaseActivity", "members/com.belrelia.android.activity.PromoActivity", "members/com.belrelia.android.activity.SetLocationActivity", "members/com.belrelia.android.activity.SignInActivity", "members/com.belrelia.android.activity.TicketDetailActivity", "members/com.belrelia.android.activity.TicketPurchaseActivity", "members/com.belrelia.android.activity.main.AXSMainActivity", "members/com.belrelia.android.activity.VideoPlayerActivity", "members/com.belrelia.android.fragment.BrowseEventListFragment", "members/com.belrelia.android.fragment.SponsorFragment", "members/com.belrelia.android.fragment.DashFragment", "members/com.belrelia.android.fragment.DashFragmentBase", "members/com.belrelia.android.fragment.detail.EventInfoFragment", "members/com.belrelia.android.fragment.detail.PromoFragment", "members/com.belrelia.android.fragment.detail.TicketFragment", "members/com.belrelia.android.fragment.detail.VenueInfoFragment", "members/com.belrelia.android.fragment.myaxs.MyAXSFragment", "members/com.belrelia.android.widget.adapters.list.MyFollowingAdapter", "members/com.belrelia.android.widget.FlurryVideoView", "members/com.belrelia.android.notifications.views.HeroNotificationFragment", "members/com.belrelia.android.notifications.views.MessagesCenterFragment", "members/com.belrelia.android.notifications.views.MessageDetailFragment", };
  /**
   * Both arrays are empty, matching a module annotation that names no static injections and no
   * included modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  /**
   * The flags follow the module annotation: not an override module, and not complete, so its
   * bindings may depend on types, such as the cache CampaignManagerImpl needs, that no module here
   * provides.
   */
  public AnalyticsModule$$ModuleAdapter() {
    super(AnalyticsModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        false /*library*/);
  }

  /**
   * Builds the instance whose provider methods the bindings below call; AnalyticsModule has no
   * fields, so any new instance behaves the same.
   */
  @Override public AnalyticsModule newModule() {
    return new AnalyticsModule();
  }

  /**
   * Each key is the fully qualified name of the interface that injection sites ask for, and each
   * binding keeps this module instance to call back into.
   */
  @Override public void getBindings(BindingsGroup map, AnalyticsModule module) {
    map.contributeProvidesBinding("com.belrelia.android.analytics.AnalyticsProvider", new ProvidesAnalyticsProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.belrelia.android.analytics.CampaignManager", new ProvidesCampaignManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.belrelia.android.analytics.ExternalAnalyticsHelper", new ProvidesExternalAnalyticsHelperProvidesAdapter(module));
  }

  /**
   * Provides {@link AnalyticsProvider}.
   */
  public static final class ProvidesAnalyticsProviderProvidesAdapter extends ProvidesBinding<AnalyticsProvider> implements Provider<AnalyticsProvider> {
    private final AnalyticsModule module;
    /**
     * Set only by attach; before that, get would throw a NullPointerException.
     */
    private Binding<CompositeAnalyticsProvider> provider;

    public ProvidesAnalyticsProviderProvidesAdapter(AnalyticsModule module) {
      // Arguments are the key, a singleton flag of true to match @Singleton so the graph keeps one
      // AnalyticsProvider, and the module and method names that identify where the binding comes
      // from.
      super("com.belrelia.android.analytics.AnalyticsProvider", true, "com.belrelia.android.analytics.AnalyticsModule", "providesAnalyticsProvider");
      this.module = module;
      // Matches library=false on the module annotation.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the concrete composite by its key, naming AnalyticsModule as the requester; the
      // cast is unchecked, so the key string must name the same type as the field.
      provider = (Binding<CompositeAnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.CompositeAnalyticsProvider", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The only dependency is reported; there are no injected members, so the second set is left
      // untouched.
      getBindings.add(provider);
    }

    @Override
    public AnalyticsProvider get() {
      // Resolves the composite first, then passes it through the module method, which hands it
      // back as the interface type.
      return module.providesAnalyticsProvider(provider.get());
    }
  }

  /**
   * Provides {@link CampaignManager}.
   */
  public static final class ProvidesCampaignManagerProvidesAdapter extends ProvidesBinding<CampaignManager> implements Provider<CampaignManager> {
    private final AnalyticsModule module;
    private Binding<CampaignManagerImpl> manager;

    public ProvidesCampaignManagerProvidesAdapter(AnalyticsModule module) {
      // Same pattern as the binding above; the singleton flag means every injection site reads and
      // writes through one campaign manager.
      super("com.belrelia.android.analytics.CampaignManager", true, "com.belrelia.android.analytics.AnalyticsModule", "providesCampaignManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the concrete CampaignManagerImpl, whose own binding needs the object cache from
      // outside this module.
      manager = (Binding<CampaignManagerImpl>) linker.requestBinding("com.belrelia.android.analytics.CampaignManagerImpl", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public CampaignManager get() {
      // The module method returns the resolved implementation unchanged as the interface.
      return module.providesCampaignManager(manager.get());
    }
  }

  /**
   * Provides {@link ExternalAnalyticsHelper}.
   */
  public static final class ProvidesExternalAnalyticsHelperProvidesAdapter extends ProvidesBinding<ExternalAnalyticsHelper> implements Provider<ExternalAnalyticsHelper> {
    private final AnalyticsModule module;
    private Binding<ExternalAnalyticsHelperImpl> helper;

    public ProvidesExternalAnalyticsHelperProvidesAdapter(AnalyticsModule module) {
      // Singleton again, so the helper and the campaign manager it holds are built once.
      super("com.belrelia.android.analytics.ExternalAnalyticsHelper", true, "com.belrelia.android.analytics.AnalyticsModule", "providesExternalAnalyticsHelper");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The implementation's own binding in turn requests CampaignManager, which resolves through
      // the singleton binding registered alongside this one.
      helper = (Binding<ExternalAnalyticsHelperImpl>) linker.requestBinding("com.belrelia.android.analytics.ExternalAnalyticsHelperImpl", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(helper);
    }

    @Override
    public ExternalAnalyticsHelper get() {
      // Resolves the helper implementation and returns it through the module method as the
      // interface.
      return module.providesExternalAnalyticsHelper(helper.get());
    }
  }
}
