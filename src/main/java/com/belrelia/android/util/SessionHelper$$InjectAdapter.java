package com.belrelia.android.util;

import android.content.Context;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.persistence.prefs.Datastore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that builds SessionHelper from its three constructor dependencies.
 */
public final class SessionHelper$$InjectAdapter extends Binding<SessionHelper> implements Provider<SessionHelper> {
  private Binding<Context> context;
  private Binding<Datastore> datastore;
  private Binding<AnalyticsProvider> analyticsProvider;

  public SessionHelper$$InjectAdapter() {
    // The true marks the binding as a singleton, matching @Singleton on the class.
    super("com.belrelia.android.util.SessionHelper", "members/com.belrelia.android.util.SessionHelper", true, SessionHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key string must match how the qualified Context is bound, or linking fails.
    context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", SessionHelper.class, getClass().getClassLoader());
    datastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore", SessionHelper.class, getClass().getClassLoader());
    analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", SessionHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather a complete list of the transitive dependencies
   * of this binding.  At this point, the list of dependent bindings is
   * incomplete; the linked bindings do not necessarily have their
   * transitive or injected members linked.  It's safe to iterate over the
   * list (to link the entire graph), but not over transitive or injected
   * members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(datastore);
    getBindings.add(analyticsProvider);
  }

  @Override
  public SessionHelper get() {
    // The three bindings are set in attach, which must run before get is called, or they are null.
    SessionHelper result = new SessionHelper(context.get(), datastore.get(), analyticsProvider.get());
    return result;
  }
}
