package com.pelvolor.oldhindisongs.listadapters;

import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Base of the card slider's adapter: the page count follows the list, or in carousel mode runs to
 * a large multiple of it, which the subclass folds back onto the list with a modulo.
 */
public abstract class EnchantedViewPagerAdapter extends PagerAdapter {
    private static final int CARROUSEL_FACTOR = 1000;

    private final List<?> list;
    private boolean carrousel;

    public EnchantedViewPagerAdapter(List<?> list) {
        this.list = list;
    }

    public void enableCarrousel() {
        carrousel = true;
        // The count changes, and ViewPager insists on hearing of it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carrousel ? list.size() * CARROUSEL_FACTOR : list.size();
    }
}
