package com.belrelia.sdk.core.http.exceptions;

/**
 * A failed request: its HTTP code (-1 when none came back) and the error body, if it was read.
 */
public class NetworkException extends Exception {

    private final int code;
    private final String body;

    public NetworkException(int code) {
        this(null, code);
    }

    public NetworkException(String message, int code) {
        super(message);
        this.code = code;
        this.body = null;
    }

    public NetworkException(int code, String body) {
        super(body);
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
