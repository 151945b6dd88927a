// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// There is no ad server here: the banner stays empty and loadAd answers onError later on the main
// thread, unless destroy() came first.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, new AdError(1001, "No fill: no ad server"));
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
