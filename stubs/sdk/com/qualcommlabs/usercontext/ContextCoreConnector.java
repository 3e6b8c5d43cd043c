// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: the SDK's core connection.
package com.qualcommlabs.usercontext;

import android.app.Activity;

public interface ContextCoreConnector {

    boolean isPermissionEnabled();

    void enable(Activity activity, Callback<Void> callback);

    void setCurrentActivity(Activity activity);

    void addContentListener(ContentListener listener);

    void removeContentListener(ContentListener listener);
}
