// Stand-in for the AdMob SDK (ad services are not rebuilt here): a grey 50dp "Ad" placeholder banner; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * Empty here; the AdMob SDK requests and shows a banner.
     */
    public void loadAd(AdRequest request) {}
}
