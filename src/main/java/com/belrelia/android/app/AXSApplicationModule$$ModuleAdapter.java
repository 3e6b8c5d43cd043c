/*
 * Describes AXSApplicationModule to Dagger 1 without reflection: the classes it may inject, the
 * modules it includes, and how to make its one provided binding. The constructor hands these
 * arrays to ModuleAdapter. newModule makes a module instance, and getBindings registers a Bus
 * binding, keyed by its type name, whose adapter calls back into that module instance. The arrays
 * mirror the injects and includes lists on the module's annotation, so the two must change
 * together.
 */
package com.belrelia.android.app;

import com.belrelia.android.analytics.AnalyticsModule;
import com.belrelia.android.core.CoreModule;
import com.belrelia.android.events.EventsModule;
import com.belrelia.android.notifications.NotificationsModule;
import com.belrelia.android.persistence.cache.CacheModule;
import com.belrelia.android.push.PushModule;
import com.belrelia.android.recommendations.RecommendationsModule;
import com.belrelia.android.sdk.SdkModule;
import com.belrelia.android.tickets.TicketsModule;
import com.squareup.otto.Bus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AXSApplicationModule$$ModuleAdapter extends ModuleAdapter<AXSApplicationModule> {
  /**
   * Each members/ key names a class whose fields may be injected through this module; these keys
   * must match the module's injects list.
   */
  private static final String[] INJECTS = { "members/com.belrelia.android.api.AXSApi", "members/com.belrelia.android.app.AXSApp", "members/com.belrelia.android.api.AXSApiService", "members/com.belrelia.android.activity.AXSBaseActivity", "members/com.belrelia.android.activity.main.AXSMainActivity", "members/com.belrelia.android.notifications.views.MessageDetailActivity", "members/com.belrelia.android.api.TicketService", "members/com.belrelia.android.notifications.views.MessagesCenterFragment", "members/com.belrelia.android.widget.EventCardView", "members/com.belrelia.android.activity.TicketStubPagerActivity", "members/com.belrelia.android.activity.EmailFormActivity", "members/com.belrelia.android.activity.LaunchActivity", "members/com.belrelia.android.fragment.myaxs.AlertsFragment", "members/com.belrelia.android.fragment.myaxs.BaseSettingsFragment", "members/com.belrelia.android.fragment.myaxs.ChangePasswordFragment", "members/com.belrelia.android.fragment.myaxs.EditProfileFragment", "members/com.belrelia.android.fragment.myaxs.SubscriptionsFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  private static final Class<?>[] INCLUDES = new Class<?>[] { CoreModule.class, AnalyticsModule.class, PushModule.class, NotificationsModule.class, TicketsModule.class, EventsModule.class, CacheModule.class, SdkModule.class, RecommendationsModule.class };

  public AXSApplicationModule$$ModuleAdapter() {
    // The flags say the module does not override other bindings, is complete, so every dependency
    // must resolve within the graph, and is not a library.
    super(AXSApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public AXSApplicationModule newModule() {
    return new AXSApplicationModule();
  }

  @Override
  public void getBindings(BindingsGroup map, AXSApplicationModule module) {
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvidesEventBusProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Bus>} which was generated
   * from {@code com.belrelia.android.app.AXSApplicationModule#providesEventBus()}.
   */
  public static final class ProvidesEventBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final AXSApplicationModule module;

    public ProvidesEventBusProvidesAdapter(AXSApplicationModule module) {
      // true makes the Bus binding a singleton, so the graph keeps the first Bus it gets and
      // reuses it. The class and method names identify where the binding comes from.
      super("com.squareup.otto.Bus", true, "com.belrelia.android.app.AXSApplicationModule", "providesEventBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Bus get() {
      return module.providesEventBus();
    }
  }
}
