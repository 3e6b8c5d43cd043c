package com.belrelia.android.usercontext.services;

import com.belrelia.android.sdk.SdkClientManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that fills UserContextService's single injected field, sdkClientManager, from the
 * object graph.
 */
public final class UserContextService$$InjectAdapter extends Binding<UserContextService> implements Provider<UserContextService>, MembersInjector<UserContextService> {
  private Binding<SdkClientManager> sdkClientManager;

  public UserContextService$$InjectAdapter() {
    super("com.belrelia.android.usercontext.services.UserContextService", "members/com.belrelia.android.usercontext.services.UserContextService", false, UserContextService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Looks up the SdkClientManager binding by its class-name key; attach must run before
    // injectMembers, which dereferences this field.
    sdkClientManager = (Binding<SdkClientManager>) linker.requestBinding("com.belrelia.android.sdk.SdkClientManager", UserContextService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve dependencies of methods and constructor parameters.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a member-injection dependency, since the service takes it through a field rather
    // than a constructor.
    injectMembersBindings.add(sdkClientManager);
  }

  /**
   * Returns the fully-injected instance.
   */
  @Override
  public UserContextService get() {
    // Builds the service with its no-arg constructor, then fills its fields before returning it.
    UserContextService result = new UserContextService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members into the provided instance.
   */
  @Override
  public void injectMembers(UserContextService object) {
    object.sdkClientManager = sdkClientManager.get();
  }
}
