// Stand-in for Google's Mobile Ads SDK (see BaseAdView): a banner that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
