// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here. Consent
// updates succeed at once, no consent form is required, and ads may be requested.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /** Nothing is sent to a consent server here, so the tag is not kept. */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
