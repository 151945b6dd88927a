// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// Here: the callbacks of InterstitialAd.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
