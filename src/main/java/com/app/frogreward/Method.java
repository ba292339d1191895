/*
 * Gathers static helpers shared by the screens. A static block reads settings.properties from the
 * classpath once, when the class is first used, and decryptIt and encryptIt map between its keys
 * and values. If the file is missing the table stays empty, and both methods return their input
 * unchanged. The dialog helpers need an Activity, and WinDialog acts on that activity when OK is
 * pressed. The ad helpers build or request a new ad on every call and keep nothing between calls.
 */
package com.app.frogreward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.app.frogreward.Config.Config;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Shared helpers: the settings behind the app's stored values, the network check, the message
 * and win dialogs, and the ad placements every screen asks for.
 */
public class Method {

    /**
     * Filled only by the static block and only read afterwards.
     */
    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = Method.class.getResourceAsStream("/settings.properties")) {
            if (in != null) {
                SETTINGS.load(in);
            }
        } catch (IOException e) {
            // A read error is printed and the class still loads, with the table as it stands.
            e.printStackTrace();
        }
    }

    /**
     * The setting that settings.properties gives for this stored value, or the value itself.
     */
    public static String decryptIt(String value) {
        // Looks the value up as a key and falls back to the argument itself. For example, with an
        // entry mapping "k" to "v", "k" gives "v" and "x" gives "x".
        return SETTINGS.getProperty(value, value);
    }

    /**
     * The stored value whose setting this is, or the value itself.
     */
    public static String encryptIt(String value) {
        // Reverse lookup by a linear scan over every key. If two keys share the value, which key
        // is returned depends on the key set's iteration order, which Properties does not define.
        for (String key : SETTINGS.stringPropertyNames()) {
            if (SETTINGS.getProperty(key).equals(value)) {
                return key;
            }
        }
        return value;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so the result is false instead of an
        // exception.
        return info != null && info.isConnected();
    }

    public static void alert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the server's message; OK finishes the screen for "close" and starts it anew for
     * "restart".
     */
    public static void WinDialog(Activity activity, String message, String show, String action) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Restart finishes the screen and then starts the same intent, so it is
                    // rebuilt with its original extras. Any action other than RESTART or CLOSE
                    // only closes the dialog.
                    if (Constant_Api.RESTART.equals(action)) {
                        activity.finish();
                        activity.startActivity(activity.getIntent());
                    } else if (Constant_Api.CLOSE.equals(action)) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void showGoogleBannerAd(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Config.ADMOB_BANNER_ID);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showFBBannerAd(Activity activity, LinearLayout layout) {
        // The Audience Network view takes its placement id and size in the constructor, unlike the
        // AdMob view above, which gets its id through a setter.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, Config.FACEBOOK_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }

    public static void STARTAPP_Banner(Activity activity, LinearLayout layout) {
        layout.addView(new Banner(activity));
    }

    public static void showADMOB_InterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(Config.ADMOB_INTERSTITAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showFB_InterstitialAd(Activity activity) {
        new com.facebook.ads.InterstitialAd(activity, Config.FACEBOOK_INTERSTITAL_ID).loadAd();
    }

    public static void STARTAPP_InterstitialAd(Activity activity) {
        // StartApp's static call is used directly, with no ad object kept here.
        StartAppAd.showAd(activity);
    }
}
