// Stand-in for the StartApp ad SDK (not served). There is no ad server, so init has nothing to
// set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
