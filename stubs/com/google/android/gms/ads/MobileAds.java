// Stand-in for Google's Mobile Ads SDK, which no registry here serves: there is no ad service to
// start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
