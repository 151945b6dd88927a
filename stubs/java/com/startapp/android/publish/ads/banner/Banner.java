// Stand-in for the StartApp ad SDK (not served). No ad is ever shown: this banner is an empty view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
