// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// There is no ad server here: loadAd answers onError later on the main thread (unless destroy()
// came first), isAdLoaded stays false and show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill: no ad server"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether an ad was shown: never, as none loads. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
