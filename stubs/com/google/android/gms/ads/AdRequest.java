// Stand-in for the Google Mobile Ads SDK, which is not available here. There is no ad network,
// so every ad load reports no fill.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code of a request that returned no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
