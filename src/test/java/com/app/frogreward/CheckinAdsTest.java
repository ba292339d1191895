/*
 * Exercises the daily check-in from the offer list and the ad flags in Config. Each test may flip
 * the static flags, and restoreFlags puts back the values captured when the test instance was
 * made. checkIn taps the first offer row and returns the next dialog's message, while banner opens
 * a new main screen so the flags are read again.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.app.frogreward.Config.Config;
import com.app.frogreward.fragments.HomeNew;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The daily check-in behind a rewarded ad, and the ad networks' choice on each screen. */
public class CheckinAdsTest extends AppTest {

    private static final int DAILY_POINTS = 10; // seed.json "daily_points"

    /**
     * Captured per test instance, before any test body changes them; otherwise the static flags
     * would leak into later tests.
     */
    private final boolean admob = Config.ADMOB_REWARDED_ADS, facebook = Config.FACEBOOK_REWARDED_ADS,
            startapp = Config.STARTAPP_REWARDED_ADS, admobBanner = Config.ENABLE_ADMOB_BANNER,
            facebookBanner = Config.ENABLE_FACEBOOK_BANNER, startappBanner = Config.ENABLE_STARTAPP_BANNER;

    @After
    public void restoreFlags() {
        Config.ADMOB_REWARDED_ADS = admob;
        Config.FACEBOOK_REWARDED_ADS = facebook;
        Config.STARTAPP_REWARDED_ADS = startapp;
        Config.ENABLE_ADMOB_BANNER = admobBanner;
        Config.ENABLE_FACEBOOK_BANNER = facebookBanner;
        Config.ENABLE_STARTAPP_BANNER = startappBanner;
    }

    @Test
    public void checkinCreditsOnceADayAndOkClosesTheScreen() throws InterruptedException {
        loggedIn("demo@example.com", "demo123");
        FragHolderActivity holder = Robolectric.buildActivity(FragHolderActivity.class).setup().get();
        String message = checkIn(holder);
        assertTrue(message, message.contains("earned " + DAILY_POINTS));
        // User 1 starts with a seeded balance of 100, so one check-in makes 110.
        assertEquals(100 + DAILY_POINTS, server.balance("1"));

        pressOk();
        assertTrue(holder.isFinishing());
        // OK only finishes the holder; nothing new is started.
        assertNull(shadowOf(holder).getNextStartedActivity()); // closed, not restarted

        // A fresh holder on the same day is refused, and the balance stays at 110.
        String refusal = checkIn(Robolectric.buildActivity(FragHolderActivity.class).setup().get());
        assertTrue(refusal, refusal.contains("already"));
        assertEquals(100 + DAILY_POINTS, server.balance("1"));
    }

    @Test
    public void aSecondTapAfterAdMobsVideoWasShownIsStillAnswered() throws InterruptedException {
        loggedIn("demo@example.com", "demo123");
        FragHolderActivity holder = Robolectric.buildActivity(FragHolderActivity.class).setup().get();
        checkIn(holder);

        // The same holder, tapped again after its first check-in, must still answer with a dialog.
        String refusal = checkIn(holder);
        assertTrue(refusal, refusal.contains("already"));
    }

    @Test
    public void checkinIsCreditedWithoutAdMob() throws InterruptedException {
        // Facebook's rewarded video stands in for AdMob's.
        Config.ADMOB_REWARDED_ADS = false;
        // With AdMob off and Facebook on, the check-in still reaches the server.
        Config.FACEBOOK_REWARDED_ADS = true;
        Config.STARTAPP_REWARDED_ADS = false;
        loggedIn("demo@example.com", "demo123");
        checkIn(Robolectric.buildActivity(FragHolderActivity.class).setup().get());
        assertEquals(100 + DAILY_POINTS, server.balance("1"));

        // No rewarded network at all: the interstitial path still credits the check-in.
        Config.FACEBOOK_REWARDED_ADS = false;
        // A second user, id 2, whose balance starts at 0, so only the check-in's 10 points show.
        loggedIn("empty@example.com", "empty123");
        checkIn(Robolectric.buildActivity(FragHolderActivity.class).setup().get());
        assertEquals(DAILY_POINTS, server.balance("2"));
    }

    /** Taps the "Daily Checkin" row and gives the message of the dialog that follows. */
    private static String checkIn(FragHolderActivity holder) throws InterruptedException {
        HomeNew home = (HomeNew) MainScreenTest.shown(holder);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        MainScreenTest.row(home, 0).performClick();
        return awaitDialog(before);
    }

    /** The banner class each screen puts into its BANNER slot (Profile is the first screen). */
    private static Class<?> banner() throws InterruptedException {
        // A new main screen on each call, so the banner choice follows the flags as they stand at
        // that moment; the slot must hold exactly one view.
        ViewGroup slot = mainScreen().findViewById(R.id.BANNER);
        assertEquals(1, slot.getChildCount());
        return slot.getChildAt(0).getClass();
    }

    @Test
    public void theFirstEnabledNetworkFillsTheBanner() throws InterruptedException {
        Config.ENABLE_FACEBOOK_BANNER = true;
        Config.ENABLE_STARTAPP_BANNER = true;
        // AdMob is tried first, Facebook next and StartApp last; each later step turns off the
        // network that won before.
        assertEquals(com.google.android.gms.ads.AdView.class, banner());

        Config.ENABLE_ADMOB_BANNER = false;
        assertEquals(com.facebook.ads.AdView.class, banner());

        Config.ENABLE_FACEBOOK_BANNER = false;
        assertEquals(com.startapp.sdk.ads.banner.Banner.class, banner());
    }
}
