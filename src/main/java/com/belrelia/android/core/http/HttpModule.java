/*
 * Supplies OkHttp objects to the graph: one shared OkHttpClient, which also becomes the handler
 * for all java.net.URL connections in the process, and a new OkUrlFactory around it for each
 * request.
 */
package com.belrelia.android.core.http;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import dagger.Module;
import dagger.Provides;

import java.net.URL;

import javax.inject.Singleton;

@Module(injects = AXSHttpClient.class, complete = false, library = false)
public class HttpModule {

    @Provides
    @Singleton
    public OkHttpClient providesClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Java allows this factory to be set only once per JVM and throws an Error on a second
        // call, so this depends on the @Singleton scope.
        URL.setURLStreamHandlerFactory(new OkUrlFactory(okHttpClient));
        return okHttpClient;
    }

    @Provides
    public OkUrlFactory providesOkUrlFactory(OkHttpClient okHttpClient) {
        return new OkUrlFactory(okHttpClient);
    }

}
