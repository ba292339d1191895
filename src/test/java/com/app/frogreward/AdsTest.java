package com.app.frogreward;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.app.frogreward.Config.Config;

import org.junit.After;
import org.junit.Test;

public class AdsTest extends AppTest {

    private final boolean admob = Config.ENABLE_ADMOB_BANNER, facebook = Config.ENABLE_FACEBOOK_BANNER,
            startapp = Config.ENABLE_STARTAPP_BANNER;

    @After
    public void restoreFlags() {
        Config.ENABLE_ADMOB_BANNER = admob;
        Config.ENABLE_FACEBOOK_BANNER = facebook;
        Config.ENABLE_STARTAPP_BANNER = startapp;
    }

    /** The banner class each screen puts into its BANNER slot (Profile is the first screen). */
    private static Class<?> banner() throws InterruptedException {
        ViewGroup slot = mainScreen().findViewById(R.id.BANNER);
        assertEquals(1, slot.getChildCount());
        return slot.getChildAt(0).getClass();
    }

    @Test
    public void theFirstEnabledNetworkFillsTheBanner() throws InterruptedException {
        Config.ENABLE_FACEBOOK_BANNER = true;
        Config.ENABLE_STARTAPP_BANNER = true;
        assertEquals(com.google.android.gms.ads.AdView.class, banner());

        Config.ENABLE_ADMOB_BANNER = false;
        assertEquals(com.facebook.ads.AdView.class, banner());

        Config.ENABLE_FACEBOOK_BANNER = false;
        assertEquals(com.startapp.sdk.ads.banner.Banner.class, banner());
    }
}
