package com.pelvolor.oldhindisongs.clicklistener;

/**
 * Passes a tap on an item of a view-all or favourites grid (its position) to that screen. Holds one
 * listener; nothing happens while none is set.
 */
public class ViewAllCatClickListener {
    private static final ViewAllCatClickListener INSTANCE = new ViewAllCatClickListener();
    private CustomStateViewAllCatClickListener listener;

    public interface CustomStateViewAllCatClickListener {
        void stateChangedCatVideos(int index);
    }

    private ViewAllCatClickListener() {
    }

    public static ViewAllCatClickListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateViewAllCatClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int index) {
        if (listener != null) {
            listener.stateChangedCatVideos(index);
        }
    }
}
