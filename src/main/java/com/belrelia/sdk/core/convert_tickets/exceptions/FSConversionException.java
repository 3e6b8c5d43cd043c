/*
 * Common checked base type, so callers can catch every ticket-conversion failure in one clause.
 */
package com.belrelia.sdk.core.convert_tickets.exceptions;

public class FSConversionException extends Exception {}
