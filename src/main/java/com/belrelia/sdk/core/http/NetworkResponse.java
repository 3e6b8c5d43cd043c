package com.belrelia.sdk.core.http;

import com.belrelia.sdk.core.http.exceptions.NetworkException;

/**
 * The result of a {@link NetworkCall}: its data, or the error that stopped it.
 */
public class NetworkResponse<T> {

    private final T data;
    private final NetworkException error;

    public NetworkResponse(T data) {
        this.data = data;
        this.error = null;
    }

    public NetworkResponse(NetworkException error) {
        this.data = null;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public NetworkException getError() {
        return error;
    }

    public boolean isSuccessful() {
        return error == null;
    }
}
