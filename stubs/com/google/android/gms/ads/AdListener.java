// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner's callbacks.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
