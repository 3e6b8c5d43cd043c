/*
 * Dagger members-injection binding for DashFragmentBase. attach asks the Linker for the
 * UserNotificationsProvider binding and for the members binding of BaseAXSFragment.
 * getDependencies reports both as members-injection dependencies. injectMembers sets the field and
 * then runs the parent-class injection on the same object. Both binding fields stay null until
 * attach runs, so attach must come before injectMembers.
 */
package com.belrelia.android.fragment;

import com.belrelia.android.notifications.UserNotificationsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DashFragmentBase$$InjectAdapter extends Binding<DashFragmentBase> implements MembersInjector<DashFragmentBase> {
  private Binding<UserNotificationsProvider> notificationsProvider;
  private Binding<BaseAXSFragment> supertype;

  public DashFragmentBase$$InjectAdapter() {
    super(null, "members/com.belrelia.android.fragment.DashFragmentBase", false, com.belrelia.android.fragment.DashFragmentBase.class);
  }

  @Override
  public void attach(Linker linker) {
    notificationsProvider = (Binding<UserNotificationsProvider>) linker.requestBinding("com.belrelia.android.notifications.UserNotificationsProvider", DashFragmentBase.class, getClass().getClassLoader());
    supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", DashFragmentBase.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(notificationsProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DashFragmentBase object) {
    object.notificationsProvider = notificationsProvider.get();
    // Parent-class fields are filled after this class's own field, on the same object.
    supertype.injectMembers(object);
  }

}
