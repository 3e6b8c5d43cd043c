/*
 * Builds AboutFragment instances for Dagger and fills their injected fields. attach asks the
 * linker for bindings to EnvironmentProvider, Datastore and the members injector of
 * BaseAXSFragment, and getDependencies reports all three as member dependencies. get constructs
 * the fragment and passes it to injectMembers, which sets the two fields and then hands off to the
 * superclass binding. attach must run before get or injectMembers, since until then the three
 * binding fields are null.
 */
package com.belrelia.android.fragment;

import com.belrelia.android.config.EnvironmentProvider;
import com.belrelia.android.persistence.prefs.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} that creates and injects {@code AboutFragment}
 */
public final class AboutFragment$$InjectAdapter extends Binding<AboutFragment> implements Provider<AboutFragment>, MembersInjector<AboutFragment> {

    private Binding<EnvironmentProvider> environmentProvider;
    private Binding<Datastore> datastore;
    private Binding<BaseAXSFragment> supertype;

    public AboutFragment$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call returns a new
        // fragment.
        super("com.belrelia.android.fragment.AboutFragment", "members/com.belrelia.android.fragment.AboutFragment", false, AboutFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        environmentProvider = (Binding<EnvironmentProvider>) linker.requestBinding("com.belrelia.android.config.EnvironmentProvider", AboutFragment.class, getClass().getClassLoader());
        datastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore", AboutFragment.class, getClass().getClassLoader());
        // The false flag lets this lookup succeed even if BaseAXSFragment declares no injected
        // members of its own.
        supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", AboutFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set and none into the get set, because the fragment is
        // built with its no-argument constructor.
        injectMembersBindings.add(environmentProvider);
        injectMembersBindings.add(datastore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AboutFragment get() {
        AboutFragment result = new AboutFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AboutFragment object) {
		// Direct assignment works because the fields are package-private and this class is in the
		// same package.
		object.environmentProvider = environmentProvider.get();
        object.datastore = datastore.get();
        // The superclass members are injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
