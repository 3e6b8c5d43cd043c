/*
 * Conversion failure whose getMessage always returns one fixed text for a failed conversion
 * request.
 */
package com.belrelia.sdk.core.convert_tickets.exceptions;

public class FSConversionRequestFailedException extends FSConversionException {
    @Override
    public String getMessage() {
        return "Conversation operation failed";
    }
}
