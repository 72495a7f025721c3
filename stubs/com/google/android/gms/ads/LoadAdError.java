// Stand-in for Google's Mobile Ads SDK, which no registry here serves: the "no fill" answer that
// every request gets, as there is no ad service here.
package com.google.android.gms.ads;

public final class LoadAdError {
}
