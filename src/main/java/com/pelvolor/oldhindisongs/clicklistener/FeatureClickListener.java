package com.pelvolor.oldhindisongs.clicklistener;

/**
 * Passes a tap on a featured (featureType 0) or trending (1) item to the home screen. Holds one
 * listener; nothing happens while none is set.
 */
public class FeatureClickListener {
    private static final FeatureClickListener INSTANCE = new FeatureClickListener();
    private CustomStateFeatureClickListener listener;

    public interface CustomStateFeatureClickListener {
        void stateChangedFeatureVideos(int clickedPosition, int featureType);
    }

    private FeatureClickListener() {
    }

    public static FeatureClickListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateFeatureClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int clickedPosition, int featureType) {
        if (listener != null) {
            listener.stateChangedFeatureVideos(clickedPosition, featureType);
        }
    }
}
