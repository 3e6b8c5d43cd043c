/*
 * Conversion failure whose getMessage always returns a fixed text asking that tickets be verified
 * before conversion.
 */
package com.belrelia.sdk.core.convert_tickets.exceptions;

public class FSConversionNotVerifiedException extends FSConversionException {
    @Override
    public String getMessage() {
        return "You should verify tickets before converting them!";
    }
}
