package com.belrelia.android.fragment;

import com.belrelia.android.events.MyEventsProvider;
import com.belrelia.android.persistence.prefs.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MyEventsFragmentOld>} implementation which satisfies
 * dependencies of instances of {@code MyEventsFragmentOld}, and knows how to inject
 * those dependencies to such instances.
 */
public final class MyEventsFragmentOld$$InjectAdapter
  extends Binding<MyEventsFragmentOld> implements Provider<MyEventsFragmentOld>, MembersInjector<MyEventsFragmentOld> {
  /**
   * Bindings obtained in attach and read on every injectMembers call.
   */
  private Binding<MyEventsProvider> myEventsProvider;
  private Binding<Datastore> datastore;
  private Binding<BaseAXSFragment> supertype;

  public MyEventsFragmentOld$$InjectAdapter() {
    // The second key is used for members-only injection. false marks the binding as not a
    // singleton, so each get() returns a new fragment.
    super("com.belrelia.android.fragment.MyEventsFragmentOld", "members/com.belrelia.android.fragment.MyEventsFragmentOld", false, MyEventsFragmentOld.class);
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
    myEventsProvider = (Binding<MyEventsProvider>) linker.requestBinding("com.belrelia.android.events.MyEventsProvider", MyEventsFragmentOld.class, getClass().getClassLoader());
    datastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore", MyEventsFragmentOld.class, getClass().getClassLoader());
    // The trailing flags request BaseAXSFragment's members binding without requiring that class to
    // declare injections itself.
    supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", MyEventsFragmentOld.class, getClass().getClassLoader(), false, true);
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
    // All three bindings are needed before injectMembers can run, so they are reported as
    // immediate members dependencies.
    injectMembersBindings.add(myEventsProvider);
    injectMembersBindings.add(datastore);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method returns a fully-initialzed instance of {@code MyEventsFragmentOld}.
   * When this method is invoked, the {@code injectMembers} method of this instance
   * has already been called, as has the {@code injectMembers} method of all
   * of this instance's dependencies.
   *
   * @return a fully-initialized instance of {@code MyEventsFragmentOld}.
   */
  @Override
  public MyEventsFragmentOld get() {
    // Relies on the implicit public no-argument constructor of MyEventsFragmentOld.
    MyEventsFragmentOld result = new MyEventsFragmentOld();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Injects dependencies into the fields and methods of {@code object}.
   *
   * @param object An instance of MyEventsFragmentOld on which
   *          to inject dependencies.
   */
  @Override
  public void injectMembers(MyEventsFragmentOld object) {
    // Subclass fields are set first, then the superclass members are injected.
    object.myEventsProvider = myEventsProvider.get();
    object.datastore = datastore.get();
    supertype.injectMembers(object);
  }
}
