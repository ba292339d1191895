// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): a grey "Ad" placeholder banner
// of the given size's height; nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        int dp = size != null ? size.heightDp : 50;
        setHeight(Math.round(dp * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Empty in this stub; the Audience Network SDK's loadAd requests and shows a banner.
     */
    public void loadAd() {}
}
