// Stand-in for the StartApp ad SDK (not served). No ad is ever shown: showAd answers
// adNotDisplayed at once. The Context may be null (TabsActivity builds one in a field).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /** Returns whether an ad was shown: never. */
    public boolean showAd(AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
        return false;
    }

    public void onPause() {
        // Nothing is showing, so there is nothing to pause.
    }

    public static void disableSplash() {
        // There is no splash ad to turn off.
    }

    public static void disableAutoInterstitial() {
        // There are no automatic interstitials to turn off.
    }
}
