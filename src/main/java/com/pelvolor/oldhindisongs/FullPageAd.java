/*
 * Wraps one AdMob interstitial bound to a unit id: the caller builds it, may set its own listener
 * on the public interstitialAd, calls StartLoadingAds, then shows the ad once isLoaded reports
 * true.
 */
package com.pelvolor.oldhindisongs;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullPageAd {
    private Context context;
    public InterstitialAd interstitialAd;

    public FullPageAd(Context context, String unitId) {
        this.context = context;
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(unitId);
    }
    public AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int error) {
        }

        @Override
        public void onAdClosed() {
        }

    };
    /**
     * Each call sends a new default request with no targeting.
     */
    public void StartLoadingAds(){
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
    }

    /**
     * Does nothing when no ad has loaded yet, so no callback follows.
     */
    public void displayInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
