package com.belrelia.android.api.models;

/**
 * Common parent class for API model objects.
 *
 */
public class BaseAXSObject {
}
