package com.belrelia.android.core.http;

import com.belrelia.android.config.ConfigurationProvider;
import com.belrelia.android.core.errors.ErrorReporter;
import com.belrelia.android.core.errors.HttpRequestTracker;
import com.squareup.okhttp.OkUrlFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AXSHttpClient$$InjectAdapter extends Binding<AXSHttpClient> implements Provider<AXSHttpClient> {
    private Binding<OkUrlFactory> okUrlFactory;
    private Binding<ConfigurationProvider> configurationProvider;
    private Binding<ErrorReporter> errorReporter;
    private Binding<HttpRequestTracker> httpRequestTracker;

    public AXSHttpClient$$InjectAdapter() {
        super("com.belrelia.android.core.http.AXSHttpClient", "members/com.belrelia.android.core.http.AXSHttpClient", false, AXSHttpClient.class);
    }

    /**
     * This method will be invoked by the framework to let the bindings establish links to
     * their dependencies.
     *
     * @param linker implementation that resolves a dependency to a binding of the type specified.
     */
    @Override public void attach(Linker linker) {
        okUrlFactory = (Binding<OkUrlFactory>) linker.requestBinding("com.squareup.okhttp.OkUrlFactory", AXSHttpClient.class, getClass().getClassLoader());
        configurationProvider = (Binding<ConfigurationProvider>) linker.requestBinding("com.belrelia.android.config.ConfigurationProvider", AXSHttpClient.class, getClass().getClassLoader());
        errorReporter = (Binding<ErrorReporter>) linker.requestBinding("com.belrelia.android.core.errors.ErrorReporter", AXSHttpClient.class, getClass().getClassLoader());
        httpRequestTracker = (Binding<HttpRequestTracker>) linker.requestBinding("com.belrelia.android.core.errors.HttpRequestTracker", AXSHttpClient.class, getClass().getClassLoader());
    }

    /**
     * This method will be invoked by the framework to get the dependencies of this binding.
     *
     * @param getBindings A set of dependencies to be added to as {@code get}'s constructor parameters.
     * @param injectMembersBindings A set of dependencies to be added as injected fields and methods.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(okUrlFactory);
        getBindings.add(configurationProvider);
        getBindings.add(errorReporter);
        getBindings.add(httpRequestTracker);
    }

    /**
     * Creates an instance with the linked dependencies. Invoked by the runtime to
     * inject the attached graph.
     *
     * @return A new instance of the type specified by this.
     * @throws RuntimeException The constructor for a type may throw an unchecked exception (such as
     *     an InvocationTargetException generated when the constructor throws an exception).
     */
    @Override public AXSHttpClient get() {
        AXSHttpClient result = new AXSHttpClient(okUrlFactory.get(), configurationProvider.get(), errorReporter.get(), httpRequestTracker.get());
        return result;
    }

}
