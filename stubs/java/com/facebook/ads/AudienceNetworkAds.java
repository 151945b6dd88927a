// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// There is no ad server here, so initialize has nothing to set up.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
