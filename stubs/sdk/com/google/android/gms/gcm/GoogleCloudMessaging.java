// Stand-in for Google Cloud Messaging (play-services-gcm, which no registry here serves), as the
// older app version calls it: registering gives a registration ID made on the device, since there
// is no push service to ask.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return "gcm-standin-" + UUID.randomUUID();
    }
}
