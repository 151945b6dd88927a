// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// Here: what AdView and InterstitialAd hand to their listeners.
package com.facebook.ads;

public interface Ad {
}
