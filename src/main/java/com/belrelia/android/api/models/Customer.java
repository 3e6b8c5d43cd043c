/*
 * Plain holder of a customer's email, first name and last name.
 */
package com.belrelia.android.api.models;

public class Customer {
    public String email;
    public String firstName;
    public String lastName;
}
