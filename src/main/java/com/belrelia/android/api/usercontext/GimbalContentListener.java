/*
 * Bridges Gimbal content events to a single OnContentListener. It registers itself with the
 * context core connector in startListening and removes itself in stopListening. Each event is
 * split into its content descriptors, which are passed on one by one.
 */
package com.belrelia.android.api.usercontext;

import android.content.Context;

import com.qualcommlabs.usercontext.ContentListener;
import com.qualcommlabs.usercontext.ContextCoreConnector;
import com.qualcommlabs.usercontext.ContextCoreConnectorFactory;
import com.qualcommlabs.usercontext.protocol.ContentDescriptor;
import com.qualcommlabs.usercontext.protocol.ContentEvent;

/**
 * Encapsulates the logic for receiving content from the Gimbal content listener.
 */
final class GimbalContentListener implements ContentListener {

    interface OnContentListener {
        void onContent(ContentDescriptor contentDescriptor);
    }

    private final ContextCoreConnector contextCoreConnector;
    private OnContentListener listener = null;

    public GimbalContentListener(Context context) {
        contextCoreConnector = ContextCoreConnectorFactory.get(context);
    }

    public void setContentListener(OnContentListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        contextCoreConnector.addContentListener(this);
    }

    public void stopListening() {
        contextCoreConnector.removeContentListener(this);
    }

    @Override
    public void contentEvent(ContentEvent event) {
        for (ContentDescriptor contentDescriptor : event.getContent()) {
            if (listener != null) {
                listener.onContent(contentDescriptor);
            }
        }
    }
}
