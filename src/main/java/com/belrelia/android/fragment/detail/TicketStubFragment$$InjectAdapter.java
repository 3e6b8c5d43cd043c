/*
 * Dagger binding that builds and injects TicketStubFragment: attach looks up the TicketsProvider
 * binding and the members-only binding of BaseAXSFragment, and getDependencies reports both as
 * members-injection dependencies. get creates a fragment and passes it to injectMembers, which
 * sets ticketsProvider and then hands the object to the superclass binding for the inherited
 * fields. attach must run before get or injectMembers, because both binding fields stay null until
 * then.
 */
package com.belrelia.android.fragment.detail;

import com.belrelia.android.fragment.BaseAXSFragment;
import com.belrelia.android.tickets.TicketsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Keep track of all the bindings that will need to be created for the {@link com.belrelia.android.fragment.detail.TicketStubFragment}.
 *
 * @see dagger.ObjectGraph
 */
public final class TicketStubFragment$$InjectAdapter extends Binding<TicketStubFragment> implements Provider<TicketStubFragment>, MembersInjector<TicketStubFragment> {
  private Binding<TicketsProvider> ticketsProvider;
  private Binding<BaseAXSFragment> supertype;

  public TicketStubFragment$$InjectAdapter() {
    // The provide key and the members/ key both name TicketStubFragment, and false marks the
    // binding as not a singleton, so each get returns a new fragment.
    super("com.belrelia.android.fragment.detail.TicketStubFragment", "members/com.belrelia.android.fragment.detail.TicketStubFragment", false, TicketStubFragment.class);
  }

  @Override public void attach(Linker linker) {
    ticketsProvider = (Binding<TicketsProvider>) linker.requestBinding("com.belrelia.android.tickets.TicketsProvider", TicketStubFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members/ key, so only the superclass field injection is
    // linked, not construction of a BaseAXSFragment.
    supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", TicketStubFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(ticketsProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public TicketStubFragment get() {
    TicketStubFragment result = new TicketStubFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TicketStubFragment object) {
    object.ticketsProvider = ticketsProvider.get();
    supertype.injectMembers(object);
  }

}
