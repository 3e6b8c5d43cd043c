/*
 * Describes ApiModule to Dagger at runtime. The constructor passes the entry-point keys and empty
 * static-injection and include lists, with the flags not-overriding, incomplete and library, which
 * match the module annotation. getBindings registers a single provides binding, for the
 * @ForActivity Context. Its adapter forwards get to the module instance it was built with.
 */
package com.belrelia.android.api;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApiModule.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * Members-injection keys for each class in the module's injects list, in the same order.
   */
  private static final String[] INJECTS = { "members/com.belrelia.android.app.AXSApp", "members/com.belrelia.android.activity.main.AXSMainActivity", "members/com.belrelia.android.api.AXSApiService", "members/com.belrelia.android.activity.SignUpActivity", "members/com.belrelia.android.activity.SignInActivity", "members/com.belrelia.android.activity.EventDetailActivity", "members/com.belrelia.android.activity.VenueDetailActivity", "members/com.belrelia.android.activity.SearchResultActivity", "members/com.belrelia.android.activity.ArtistDetailActivity", "members/com.belrelia.android.activity.SetLocationActivity", "members/com.belrelia.android.activity.TicketPurchaseActivity", "members/com.belrelia.android.activity.PromoActivity", "members/com.belrelia.android.activity.ManageTicketsActivity", "members/com.belrelia.android.activity.TicketDetailActivity", "members/com.belrelia.android.activity.TicketLinkActivity", "members/com.belrelia.android.api.TicketService", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ApiModule$$ModuleAdapter() {
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    // The key string joins the qualifier and the type. It must equal the key that injection sites
    // request, or the Context will not resolve.
    map.contributeProvidesBinding("@com.belrelia.android.dagger.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@code @Provides @Singleton @ForActivity android.content.Context()}
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApiModule module;

    public ProvideActivityContextProvidesAdapter(ApiModule module) {
      // The true argument makes this a singleton binding, so provideActivityContext is called at
      // most once per graph.
      super("@com.belrelia.android.dagger.ForActivity()/android.content.Context", true, "com.belrelia.android.api.ApiModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideActivityContext();
    }
  }
}
