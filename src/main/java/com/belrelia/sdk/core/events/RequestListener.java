package com.belrelia.sdk.core.events;

import com.belrelia.sdk.core.http.exceptions.NetworkException;

/**
 * The answer of one of the older managers' requests.
 */
public interface RequestListener<T> {

    void onSuccess(T data);

    void onFailure(NetworkException exception);
}
