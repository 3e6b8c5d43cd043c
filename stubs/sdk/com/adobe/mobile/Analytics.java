// Stand-in for the Adobe Mobile SDK's Analytics (not served by the registries here), called
// members only: tracking calls are accepted and dropped.
package com.adobe.mobile;

import android.location.Location;

import java.util.Map;

public final class Analytics {

    private Analytics() {
    }

    public interface TimedActionBlock<T> {
        T call(long inAppDuration, long totalDuration, Map<String, Object> contextData);
    }

    public static void trackState(String state, Map<String, Object> contextData) {
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
    }

    public static void trackLocation(Location location, Map<String, Object> contextData) {
    }

    public static void trackTimedActionStart(String action, Map<String, Object> contextData) {
    }

    public static void trackTimedActionEnd(String action, TimedActionBlock<Boolean> logic) {
    }
}
