package com.pelvolor.oldhindisongs.clicklistener;

import android.net.Uri;

/**
 * Passes a tap on a related app (its store page) to the video description screen. Holds one
 * listener; nothing happens while none is set.
 */
public class ReleatedAppsListner {
    private static final ReleatedAppsListner INSTANCE = new ReleatedAppsListner();
    private CustomStateReleatedAppsListner listener;

    public interface CustomStateReleatedAppsListner {
        void stateChangedReleatedApps(Uri uri);
    }

    private ReleatedAppsListner() {
    }

    public static ReleatedAppsListner getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateReleatedAppsListner listener) {
        this.listener = listener;
    }

    public void changeState(Uri uri) {
        if (listener != null) {
            listener.stateChangedReleatedApps(uri);
        }
    }
}
