/*
 * Initializes the Facebook Audience Network SDK once per process, before any activity loads
 * Facebook banners or interstitials.
 */
package com.pelvolor.oldhindisongs;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
