package com.pelvolor.oldhindisongs.clicklistener;

/**
 * Passes a tap on a favourite or like button to the screen that registered last: the item's current
 * state ("0" or "1", or "" from the favourites list), its position, and "0" from the video list (""
 * elsewhere). Holds one listener; nothing happens while none is set.
 */
public class CategoryFavUnFavListener {
    private static final CategoryFavUnFavListener INSTANCE = new CategoryFavUnFavListener();
    private CustomStateCategoryFavListener listener;

    public interface CustomStateCategoryFavListener {
        void stateChangedFavUnFav(String state, int position, String type);
    }

    private CategoryFavUnFavListener() {
    }

    public static CategoryFavUnFavListener getInstance() {
        return INSTANCE;
    }

    public void setListener(CustomStateCategoryFavListener listener) {
        this.listener = listener;
    }

    public void changeState(String state, int position, String type) {
        if (listener != null) {
            listener.stateChangedFavUnFav(state, position, type);
        }
    }
}
