// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: a delivery of content.
package com.qualcommlabs.usercontext.protocol;

import java.util.ArrayList;
import java.util.List;

public class ContentEvent {

    private final List<ContentDescriptor> content = new ArrayList<>();

    public List<ContentDescriptor> getContent() {
        return content;
    }
}
