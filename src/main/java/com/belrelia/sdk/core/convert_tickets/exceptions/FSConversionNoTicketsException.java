/*
 * Conversion failure whose getMessage always returns a fixed text asking for at least one ticket.
 */
package com.belrelia.sdk.core.convert_tickets.exceptions;

public class FSConversionNoTicketsException extends FSConversionException {
    @Override
    public String getMessage() {
        return "You should pass at least 1 ticket in order to operate with!";
    }
}
