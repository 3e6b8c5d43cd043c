/*
 * Lists the two sale kinds, SINGLE and MULTI_DAY.
 */
package com.belrelia.android.enums;

public enum EventSaleType {
	SINGLE, MULTI_DAY
}
