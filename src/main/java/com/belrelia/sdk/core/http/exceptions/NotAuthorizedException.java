package com.belrelia.sdk.core.http.exceptions;

/**
 * A request that needs a signed-in user and was made without one (or whose token was refused).
 */
public class NotAuthorizedException extends NetworkException {

    private static final int CODE_UNAUTHORIZED = 401;

    public NotAuthorizedException() {
        super(CODE_UNAUTHORIZED);
    }

    public NotAuthorizedException(String message) {
        super(message, CODE_UNAUTHORIZED);
    }
}
