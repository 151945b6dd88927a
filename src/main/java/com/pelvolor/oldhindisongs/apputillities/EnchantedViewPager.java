package com.pelvolor.oldhindisongs.apputillities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that scales and fades its pages as they move to and from the centre. The adapter
 * tags each page "ENCHANTED_VIEWPAGER_POSITION" + position.
 */
public class EnchantedViewPager extends ViewPager {
    private static final String PAGE_TAG = "ENCHANTED_VIEWPAGER_POSITION";
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    private boolean useAlpha = true;
    private boolean useScale;

    public EnchantedViewPager(Context context) {
        super(context);
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeAlpha() {
        useAlpha = false;
    }

    public void useScale() {
        useScale = true;
    }

    public void addSwipeToDismiss(Object listener) {
    }

    public void removeSwipe() {
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // offset runs 0..1 as the page at position leaves and the next one comes to the centre.
        transform(findViewWithTag(PAGE_TAG + (position - 1)), 0f);
        transform(findViewWithTag(PAGE_TAG + position), 1f - offset);
        transform(findViewWithTag(PAGE_TAG + (position + 1)), offset);
    }

    private void transform(View page, float centred) {
        if (page == null) return;
        if (useScale) {
            float scale = MIN_SCALE + (1f - MIN_SCALE) * centred;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        if (useAlpha) page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * centred);
    }
}
