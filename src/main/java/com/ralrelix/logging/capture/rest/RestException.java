/*
 * Carries an HTTP status code and an optional error map along with the message. The message-only
 * and message-status constructors chain to the three-argument form, and -1 is used when no status
 * is given.
 */
package com.ralrelix.logging.capture.rest;

import java.util.Map;

public class RestException extends Exception {
    public int status;
    public Map<String, Object> error;

    public RestException(String message) {
        this(message, -1);
    }

    public Map<String, Object> getError() {
        return error;
    }

    public int getStatusCode() {
        return status;
    }

    public RestException(String message, int status) {
        this(message, status, null);
    }

    public RestException(String message, int status, Map<String, Object> error) {
        super(message);
        this.status = status;
        this.error = error;
    }

    /**
     * Leaves status at its default of 0, not -1, and error as null.
     */
    public RestException(String message, Throwable cause) {
        super(message, cause);
    }

}
