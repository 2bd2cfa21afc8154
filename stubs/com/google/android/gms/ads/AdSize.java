// Stand-in for the Google Mobile Ads SDK, which is not available here. There is no ad network,
// so every ad load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
