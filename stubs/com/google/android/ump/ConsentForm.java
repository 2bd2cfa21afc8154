// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here. Consent
// updates succeed at once, no consent form is required, and ads may be requested.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
