/*
 * Describes CoreModule to Dagger at runtime: which members-injection keys it may serve, which
 * modules it pulls in, and a factory for the module instance.
 */
package com.belrelia.android.core;

import com.belrelia.android.core.errors.ErrorsModule;
import com.belrelia.android.core.http.HttpModule;

import dagger.internal.ModuleAdapter;

public final class CoreModule$$ModuleAdapter extends ModuleAdapter<CoreModule> {
  private static final String[] INJECTS = { "members/com.belrelia.android.notifications.views.HeroNotificationFragment", "members/com.belrelia.android.notifications.views.MessageDetailFragment", "members/com.belrelia.android.notifications.views.MessageNotificationFragment", "members/com.belrelia.android.activity.CalendarFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { ErrorsModule.class, HttpModule.class, };

  public CoreModule$$ModuleAdapter() {
    // The arguments follow CoreModule's @Module annotation: no static injections, not an override
    // module, ErrorsModule and HttpModule included, and complete and library both false.
    super(CoreModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public CoreModule newModule() {
    return new CoreModule();
  }
}
