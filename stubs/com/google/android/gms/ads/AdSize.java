// Stand-in for Google's Mobile Ads SDK, which no registry here serves: the banner size the app
// asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
