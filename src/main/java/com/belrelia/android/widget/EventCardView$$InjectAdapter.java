/*
 * Injects the Otto Bus into EventCardView's eventBus field. attach asks the linker for the Bus
 * binding, getDependencies lists it as a member-injection dependency, and injectMembers assigns
 * its value.
 */
package com.belrelia.android.widget;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EventCardView$$InjectAdapter extends Binding<EventCardView> implements MembersInjector<EventCardView>
{
  private Binding<Bus> eventBus;

  public EventCardView$$InjectAdapter()
  {
    super(null, "members/com.belrelia.android.widget.EventCardView", false, EventCardView.class);
  }

  public void attach(Linker linker)
  {
    this.eventBus = ((Binding)linker.requestBinding("com.squareup.otto.Bus", EventCardView.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.eventBus);
  }

  public void injectMembers(EventCardView object)
  {
    // attach must have run before this, because the eventBus binding is only set there.
    object.eventBus = ((Bus)this.eventBus.get());
  }
}
