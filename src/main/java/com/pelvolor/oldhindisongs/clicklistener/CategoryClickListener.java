package com.pelvolor.oldhindisongs.clicklistener;

/**
 * Passes a tap on a home grid category (its position in the grid) to the home screen. Holds one
 * listener; nothing happens while none is set.
 */
public class CategoryClickListener {
    private static final CategoryClickListener INSTANCE = new CategoryClickListener();
    private CustomStateCategoryClickListener listener;

    public interface CustomStateCategoryClickListener {
        void stateChangedCategoryVideos(int clickedPosition);
    }

    private CategoryClickListener() {
    }

    public static CategoryClickListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateCategoryClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int clickedPosition) {
        if (listener != null) {
            listener.stateChangedCategoryVideos(clickedPosition);
        }
    }
}
