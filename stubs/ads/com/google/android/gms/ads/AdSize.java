// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): the Play services ads SDK is an AAR not
// served here. Sizes only.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
