// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// Here: the callbacks of AdView (and base of InterstitialAdListener).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
