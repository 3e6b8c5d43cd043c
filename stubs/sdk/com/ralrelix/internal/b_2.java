// Stand-in for the outside proximity SDK's internal state holder that PrivacyManager reads (com.ralrelix.internal.*;
// the SDK is served by no registry and its internals are not among the sources): called members only. The user's
// consents are kept in this process; the GDPR requirement, which the SDK learns from its server, is never received
// here, so it stays unknown; a changed consent is handed to the place monitoring, which sees no places here.
package com.ralrelix.internal;

import com.ralrelix.android.PrivacyManager;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {

    private static b_2 instance;

    public static synchronized b_2 a() {
        if (instance == null) instance = new b_2();
        return instance;
    }

    /** The privacy processor. */
    public final com.ralrelix.internal.j.b_2 q = new com.ralrelix.internal.j.b_2();
    /** Whether the server's settings (with the GDPR requirement) were received. */
    public final SettingsState r = new SettingsState();
    /** The server's settings. */
    public final SettingsSource d_3 = new SettingsSource();
    /** The user's consents. */
    public final Consents e = new Consents();
    /** The place monitoring that follows the consents. */
    public final Monitoring z = new Monitoring();

    private b_2() {
    }

    public final class SettingsState {
        public boolean a() {
            return d_3.settings != null;
        }
    }

    public static final class Settings {
        private final Boolean gdprOptInRequired;

        Settings(Boolean gdprOptInRequired) {
            this.gdprOptInRequired = gdprOptInRequired;
        }

        public Boolean getGdprOptInRequired() {
            return gdprOptInRequired;
        }
    }

    public static final class SettingsSource {
        /** Null until the server's settings arrive, which they do not here. */
        private Settings settings;

        public Settings a() {
            return settings != null ? settings : new Settings(null);
        }
    }

    public static final class ConsentStore {
        private final Map<String, PrivacyManager.ConsentState> states = new HashMap<>();

        public synchronized void a(String type, PrivacyManager.ConsentState state) {
            states.put(type, state);
        }

        synchronized PrivacyManager.ConsentState get(String type) {
            PrivacyManager.ConsentState state = states.get(type);
            return state != null ? state : PrivacyManager.ConsentState.CONSENT_UNKNOWN;
        }
    }

    public static final class Consents {
        public final ConsentStore a = new ConsentStore();

        public PrivacyManager.ConsentState a(PrivacyManager.ConsentType type) {
            return a.get(type.name());
        }
    }

    public static final class PlaceMonitoring {
        /** Re-reads the consents for the monitored places; no places are monitored here. */
        public void j() {
        }
    }

    public static final class Monitoring {
        public final PlaceMonitoring c = new PlaceMonitoring();
    }
}
