/*
 * Dagger binding that builds the singleton HttpRequestTrackerImpl, resolving ErrorReporter during
 * attach and passing that instance to the constructor.
 */
package com.belrelia.android.core.errors;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HttpRequestTrackerImpl$$InjectAdapter extends Binding<HttpRequestTrackerImpl> implements Provider<HttpRequestTrackerImpl> {
  private Binding<ErrorReporter> errorReporter;

  public HttpRequestTrackerImpl$$InjectAdapter() {
    super("com.belrelia.android.core.errors.HttpRequestTrackerImpl", "members/com.belrelia.android.core.errors.HttpRequestTrackerImpl", true, HttpRequestTrackerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Requests the interface key, so the reporter arrives through ErrorsModule's singleton
    // provider rather than a separate BugsnagErrorReporter binding.
    errorReporter = (Binding<ErrorReporter>) linker.requestBinding("com.belrelia.android.core.errors.ErrorReporter", HttpRequestTrackerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(errorReporter);
  }

  @Override
  public HttpRequestTrackerImpl get() {
    // Fails with a null reference if called before attach.
    HttpRequestTrackerImpl result = new HttpRequestTrackerImpl(errorReporter.get());
    return result;
  }
}
