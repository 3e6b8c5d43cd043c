package com.belrelia.android.fragment;

import com.belrelia.android.events.MyEventsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MyEventsFragment>} implementation which satisfies
 * dependencies of instances of {@code MyEventsFragment}, and knows how to inject
 * those dependencies to such instances.
 */
public final class MyEventsFragment$$InjectAdapter
  extends Binding<MyEventsFragment> implements Provider<MyEventsFragment>, MembersInjector<MyEventsFragment> {
  /**
   * Resolved in attach and read each time injectMembers runs, so each fragment gets whatever the
   * provider binding returns at that point.
   */
  private Binding<MyEventsProvider> mMyEventsProvider;
  private Binding<BaseAXSFragment> supertype;

  public MyEventsFragment$$InjectAdapter() {
    // The second key is used for members-only injection. false marks the binding as not a
    // singleton, so each get() builds a new fragment.
    super("com.belrelia.android.fragment.MyEventsFragment", "members/com.belrelia.android.fragment.MyEventsFragment", false, MyEventsFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the injector as it starts assembling the
   * collection of bindings that it will later use to inject instances.
   * The method is invoked on all bindings in the collection at the same
   * time. Since each binding typically depends on others, it shouldn't
   * use those dependencies within this method. Instead such dependencies
   * should be saved for later, when {@link #injectMembers} or {@link #get}
   * methods are invoked.
   *
   * @param linker used to create injection bindings for dependencies.
   */
  @Override
  public void attach(Linker linker) {
    mMyEventsProvider = (Binding<MyEventsProvider>) linker.requestBinding("com.belrelia.android.events.MyEventsProvider", MyEventsFragment.class, getClass().getClassLoader());
    // The trailing flags request BaseAXSFragment's members binding without requiring it to declare
    // injections of its own.
    supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", MyEventsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the injector as it starts assembling the
   * collection of bindings that it will later use to inject instances.
   * The method is invoked on all bindings in the collection at the same
   * time. It should be used to populate the input {@code injectMembersBindings}
   * and {@code getBindings} collections with all of the bindings required
   * by {@link #injectMembers} and {@link #get}. The collection is unordered
   * but may suppport {@code contains} efficiently.
   *
   * @param getBindings the set of binding this binding may inject
   *          lazily.
   * @param injectMembersBindings the set of bindings this binding to
   *          inject immediately.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMyEventsProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method returns a fully-initialzed instance of {@code MyEventsFragment}.
   * When this method is invoked, the {@code injectMembers} method of this instance
   * has already been called, as has the {@code injectMembers} method of all
   * of this instance's dependencies.
   *
   * @return a fully-initialized instance of {@code MyEventsFragment}.
   */
  @Override
  public MyEventsFragment get() {
    // Relies on the public no-argument constructor of MyEventsFragment.
    MyEventsFragment result = new MyEventsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Injects dependencies into the fields and methods of {@code object}.
   *
   * @param object An instance of MyEventsFragment on which
   *          to inject dependencies.
   */
  @Override
  public void injectMembers(MyEventsFragment object) {
    // The subclass field is set first, then the superclass members are injected.
    object.mMyEventsProvider = mMyEventsProvider.get();
    supertype.injectMembers(object);
  }
}
