// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): banner sizes by height in dp.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) { this.heightDp = heightDp; }
}
