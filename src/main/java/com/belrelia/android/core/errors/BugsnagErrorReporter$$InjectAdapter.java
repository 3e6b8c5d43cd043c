/*
 * Dagger binding that builds the singleton BugsnagErrorReporter from a Context, resolved at link
 * time and listed as its only dependency.
 */
package com.belrelia.android.core.errors;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BugsnagErrorReporter$$InjectAdapter extends Binding<BugsnagErrorReporter> implements Provider<BugsnagErrorReporter> {
  private Binding<Context> context;

  public BugsnagErrorReporter$$InjectAdapter() {
    super("com.belrelia.android.core.errors.BugsnagErrorReporter", "members/com.belrelia.android.core.errors.BugsnagErrorReporter", true, BugsnagErrorReporter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only a Context bound with that annotation
    // satisfies it, not a plain Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.belrelia.android.dagger.ForApplication()/android.content.Context", BugsnagErrorReporter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public BugsnagErrorReporter get() {
    // Relies on attach having linked context first.
    BugsnagErrorReporter result = new BugsnagErrorReporter(context.get());
    return result;
  }
}
