package com.pelvolor.oldhindisongs.clicklistener;

import android.net.Uri;

/**
 * Passes a tap on a slider page to the home screen: clickType 0 opens uri, 1 plays clickedVideoId,
 * 2 lists the playlist clickedVideoId with maxRecords. Holds one listener; nothing happens while
 * none is set.
 */
public class ClickCallbackListener {
    private static final ClickCallbackListener INSTANCE = new ClickCallbackListener();
    private CustomStateClickListener listener;

    public interface CustomStateClickListener {
        void stateChangedClicked(int clickType, Uri uri, String clickedVideoId, String maxRecords);
    }

    private ClickCallbackListener() {
    }

    public static ClickCallbackListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int clickType, Uri uri, String clickedVideoId, String maxRecords) {
        if (listener != null) {
            listener.stateChangedClicked(clickType, uri, clickedVideoId, maxRecords);
        }
    }
}
