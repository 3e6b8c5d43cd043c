/*
 * Holds the two drawer states, DRAWER_OPEN and DRAWER_CLOSED.
 */
package com.belrelia.android.enums;

public enum NavigationDrawerStatus {
	DRAWER_OPEN, DRAWER_CLOSED
}
