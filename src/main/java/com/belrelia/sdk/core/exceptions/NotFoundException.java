package com.belrelia.sdk.core.exceptions;

/**
 * classed used to provide an exceptions when the desired resource could
 * not be found
 */
public class NotFoundException extends Exception {
    public NotFoundException(String message) {
        super(message);
    }
}
