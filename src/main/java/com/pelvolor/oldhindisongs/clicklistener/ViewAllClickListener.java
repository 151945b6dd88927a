package com.pelvolor.oldhindisongs.clicklistener;

/**
 * Passes a tap on "view all" of the featured (0) or trending (1) section to the home screen. Holds
 * one listener; nothing happens while none is set.
 */
public class ViewAllClickListener {
    private static final ViewAllClickListener INSTANCE = new ViewAllClickListener();
    private CustomStateViewAllClickListener listener;

    public interface CustomStateViewAllClickListener {
        void stateChangedViewAllVideos(int viewAllType);
    }

    private ViewAllClickListener() {
    }

    public static ViewAllClickListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateViewAllClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int viewAllType) {
        if (listener != null) {
            listener.stateChangedViewAllVideos(viewAllType);
        }
    }
}
