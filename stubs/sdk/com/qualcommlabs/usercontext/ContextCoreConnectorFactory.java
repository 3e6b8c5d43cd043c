// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: gives the one core connection; enabling always succeeds, and no content ever arrives since there is no service behind it.
package com.qualcommlabs.usercontext;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ContextCoreConnectorFactory {

    private static ContextCoreConnector connector;

    private ContextCoreConnectorFactory() {
    }

    public static synchronized ContextCoreConnector get(Context context) {
        if (connector == null) {
            connector = new StandInConnector();
        }
        return connector;
    }

    private static final class StandInConnector implements ContextCoreConnector {
        private boolean enabled;
        private final List<ContentListener> listeners = new ArrayList<>();

        @Override
        public boolean isPermissionEnabled() {
            return enabled;
        }

        @Override
        public void enable(Activity activity, Callback<Void> callback) {
            enabled = true;
            callback.success(null);
        }

        @Override
        public void setCurrentActivity(Activity activity) {
        }

        @Override
        public void addContentListener(ContentListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeContentListener(ContentListener listener) {
            listeners.remove(listener);
        }
    }
}
