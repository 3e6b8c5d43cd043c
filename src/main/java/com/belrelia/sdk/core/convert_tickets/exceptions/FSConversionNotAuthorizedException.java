/*
 * Conversion failure whose getMessage always returns a fixed text saying only authorized users may
 * convert.
 */
package com.belrelia.sdk.core.convert_tickets.exceptions;

public class FSConversionNotAuthorizedException extends FSConversionException {
    @Override
    public String getMessage() {
        return "Only authorized users can convert tickets";
    }
}
