// Stand-in for the Gimbal SDK's place event types (com.qsl.faar, not served by any registry), called members only.
package com.qsl.faar.protocol;

public enum PlaceEventType {
    AT, LEFT
}
