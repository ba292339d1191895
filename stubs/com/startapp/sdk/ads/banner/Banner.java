// Stand-in for the StartApp SDK (ad services are not rebuilt here): a grey 50dp "Ad" placeholder banner; nothing is
// fetched.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setHeight(Math.round(50 * activity.getResources().getDisplayMetrics().density));
    }
}
