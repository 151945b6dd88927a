// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// Here: the banner size passed to AdView (width -1 = fill the parent, height in dp).
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
