package com.ralrelix.android;

import androidx.annotation.NonNull;

import com.ralrelix.internal.j.b_2;

/**
 * Manages and changes the privacy settings for an app.
 */
public class PrivacyManager {
    /**
     * Lazily created singleton. The unsynchronized check can create more than one instance under
     * concurrent first calls.
     */
    private static PrivacyManager instance;
    /**
     * Type of user consent.
     */
    public enum ConsentType {
        /**
         * Consent to monitor geographic location.
         */
        PLACES_CONSENT
    }

    /**
     * Consent state for a given type of user consent.
     */
    public enum ConsentState {
        /**
         * Consent is neither granted or refused.
         */
        CONSENT_UNKNOWN,

        /**
         * Consent has been granted.
         */
        CONSENT_GRANTED,

        /**
         *  Consent has been refused.
         */
        CONSENT_REFUSED
    }

    /**
     * Whether or not GDPR regulations apply to the current user.
     */
    public enum GdprConsentRequirement {
        /**
         * The state of GDPR consent requirements is unknown.
         */
        REQUIREMENT_UNKNOWN,

        /**
         * GDPR regulations do not apply to the current user.
         */
        NOT_REQUIRED,

        /**
         * GDPR regulations do apply to the current user.
         */
        REQUIRED
    }

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        if (instance == null)
            instance = new PrivacyManager();
        return instance;
    }

    /**
     * The result is discarded by every caller, so calling this only forces the shared internal
     * instance to exist before its fields are used.
     */
    private b_2 getPrivacyProcessor() {
        return com.ralrelix.internal.b_2.a().q;
    }

    /**
     * Returns whether or not this app should be following GDPR regulations.
     * @return Whether GDPR consent is required, not required, or not yet known.
     */
    @NonNull
    public GdprConsentRequirement getGdprConsentRequirement() {
        getPrivacyProcessor();
        // Until this check passes the requirement cannot be known, so REQUIREMENT_UNKNOWN is
        // returned without reading the stored flag.
        if (!com.ralrelix.internal.b_2.a().r.a()) {
            return GdprConsentRequirement.REQUIREMENT_UNKNOWN;
        }
        // A missing stored flag defaults to false, giving NOT_REQUIRED.
        boolean requireConsent = com.ralrelix.internal.persistance.b_2.a(com.ralrelix.internal.b_2.a().d_3.a().getGdprOptInRequired(), false);
        return requireConsent ? GdprConsentRequirement.REQUIRED : GdprConsentRequirement.NOT_REQUIRED;
    }

    /**
     * Returns the given consent state for userConsentType.
     * @param userConsentType The type of consent to check.
     * @return The ConsentState for the given consent type.
     */
    @NonNull
    public ConsentState getUserConsent(@NonNull ConsentType userConsentType)
    {
        getPrivacyProcessor();
        return com.ralrelix.internal.b_2.a().e.a(userConsentType);
    }

    /**
     * Sets the given consent state for userConsentType.
     * Nothing is stored if the state is unchanged.
     * @param userConsentType The type of consent to set.
     * @param userConsentState The ConsentState from the user.
     */
    public void setUserConsent(@NonNull ConsentType userConsentType, @NonNull ConsentState userConsentState) {
        getPrivacyProcessor();
        ConsentState currentState = com.ralrelix.internal.b_2.a().e.a(userConsentType);
        // Returning early when the state is unchanged skips both the store write and the follow-up
        // call below.
        if (currentState == userConsentState) {
            return;
        }
        // The state is stored under the enum constant's name, so renaming a ConsentType constant
        // changes its storage key.
        com.ralrelix.internal.b_2.a().e.a.a(userConsentType.name(), userConsentState);
        com.ralrelix.internal.b_2.a().z.c.j();
    }
}
