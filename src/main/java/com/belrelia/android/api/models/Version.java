/*
 * Plain holder for an error flag, a message and a version string.
 */
package com.belrelia.android.api.models;

public class Version {

	public boolean error;


	public String message;

	public String version;
}
