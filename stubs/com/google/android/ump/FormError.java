// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here. Consent
// updates succeed at once, no consent form is required, and ads may be requested.
package com.google.android.ump;

/** No consent error arises here, so none is ever made. */
public final class FormError {
    private FormError() {
    }
}
