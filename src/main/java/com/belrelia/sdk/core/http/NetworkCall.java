package com.belrelia.sdk.core.http;

/**
 * A request of the older network clients: run it on the calling thread, or in the background with
 * the response handed to a callback.
 */
public interface NetworkCall<T> {

    void executeAsync(NetworkCallback<T> callback);

    NetworkResponse<T> execute();

    interface NetworkCallback<T> {
        void onReceived(NetworkResponse<T> response);
    }
}
