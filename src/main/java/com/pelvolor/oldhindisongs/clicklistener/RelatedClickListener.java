package com.pelvolor.oldhindisongs.clicklistener;

/**
 * Passes a tap on a related video (its position) to the video description screen. Holds one
 * listener; nothing happens while none is set.
 */
public class RelatedClickListener {
    private static final RelatedClickListener INSTANCE = new RelatedClickListener();
    private CustomStateRelatedClickListener listener;

    public interface CustomStateRelatedClickListener {
        void stateChangedRelatedVideos(int position);
    }

    private RelatedClickListener() {
    }

    public static RelatedClickListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateRelatedClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int position) {
        if (listener != null) {
            listener.stateChangedRelatedVideos(position);
        }
    }
}
