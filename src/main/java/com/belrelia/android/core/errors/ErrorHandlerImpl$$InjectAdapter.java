/*
 * Dagger binding that builds ErrorHandlerImpl around the ErrorReporter binding it resolves during
 * attach.
 */
package com.belrelia.android.core.errors;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ErrorHandlerImpl$$InjectAdapter extends Binding<ErrorHandlerImpl> implements Provider<ErrorHandlerImpl> {
  private Binding<ErrorReporter> reporter;

  public ErrorHandlerImpl$$InjectAdapter() {
    // false leaves it unscoped, so each get builds a new instance; the single shared ErrorHandler
    // comes from the @Singleton provider in ErrorsModule that wraps this binding.
    super("com.belrelia.android.core.errors.ErrorHandlerImpl", "members/com.belrelia.android.core.errors.ErrorHandlerImpl", false, ErrorHandlerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    reporter = (Binding<ErrorReporter>) linker.requestBinding("com.belrelia.android.core.errors.ErrorReporter", ErrorHandlerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(reporter);
  }

  @Override
  public ErrorHandlerImpl get() {
    // reporter stays null until attach has run.
    ErrorHandlerImpl result = new ErrorHandlerImpl(reporter.get());
    return result;
  }
}
