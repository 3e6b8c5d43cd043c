package com.belrelia.sdk.core.utils.time;

import com.belrelia.sdk.shared.models.AXSTime;

/**
 * The older layer's source of the current time (read as getCurrentTime() and as currentTime), so
 * that time-dependent rules can be checked at a chosen moment.
 */
public interface TimeProvider {
    long getCurrentTimeInMillis();

    AXSTime getCurrentTime();
}
