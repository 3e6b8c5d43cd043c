/*
 * Unchecked exception carrying a reason message and, optionally, the exception that caused it.
 */
package com.belrelia.android.core.errors;

public final class AXSException extends RuntimeException {

    public AXSException(String reason) {
        super(reason);
    }

    public AXSException(String reason, Exception e) {
        super(reason, e);
    }
}
