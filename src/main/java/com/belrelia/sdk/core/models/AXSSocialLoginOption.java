/*
 * Two social login options with no extra data: FACEBOOK and BLIZZARD.
 */
package com.belrelia.sdk.core.models;

public enum AXSSocialLoginOption {
    FACEBOOK,
    BLIZZARD
}
