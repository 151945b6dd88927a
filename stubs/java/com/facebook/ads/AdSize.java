// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// Here: the banner size passed to AdView.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
