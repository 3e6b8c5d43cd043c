// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: receives content the SDK delivers.
package com.qualcommlabs.usercontext;

import com.qualcommlabs.usercontext.protocol.ContentEvent;

public interface ContentListener {

    void contentEvent(ContentEvent event);
}
