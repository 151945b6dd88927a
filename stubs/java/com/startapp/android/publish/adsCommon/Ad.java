// Stand-in for the StartApp ad SDK (not served). Here: the ad handed to AdDisplayListener.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
