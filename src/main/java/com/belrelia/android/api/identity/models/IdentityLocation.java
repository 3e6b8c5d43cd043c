package com.belrelia.android.api.identity.models;

/**
 * Model objects representing a user's location.
 */
public class IdentityLocation
{
    public String city;
    public String country;
    public String postalCode;
    public String state;
    public double latitude;
    public double longitude;
}
