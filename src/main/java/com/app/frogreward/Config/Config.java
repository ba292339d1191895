/*
 * Holds the app-wide switches and IDs that activities and adapters read. They cover which ad
 * network serves rewarded videos, interstitials and banners, the unit or placement IDs those
 * networks load, and fixed label strings. The enable flags are plain static fields. Readers such
 * as YTVideoActivity check them in their own priority order, so when several are true the reader's
 * order decides which network is used.
 */
package com.app.frogreward.Config;

public class Config {
    /**
     * These are non-final and can be switched at runtime. YTVideoActivity creates a rewarded ad
     * object only for flags that are true during its onCreate, so flipping one later without
     * recreating that screen leaves that network's ad object null.
     */
    public static boolean ADMOB_REWARDED_ADS = true,
            STARTAPP_REWARDED_ADS = false,
            FACEBOOK_REWARDED_ADS = false;


    public static final String REWARD = "Rewards";
    public static final String TASK = "Task";
    public static final String spin = "Spin & Win";
    public static final String video = "VideoWall";
    public static final String visitearn = "Visit & Earn";


    //  Admob Interstital Ad....................................

    public static boolean ENABLE_ADMOB_INTERSTITAL = true;
    public static String ADMOB_INTERSTITAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";


    // Start App Interstital Ads.............................

    public static boolean ENABLE_STARTAPP_INTERSTITAL = false;


    // Facebook Id and Enable Or disable........................

    public static String FACEBOOK_INTERSTITAL_ID = "YOUR_FACEBOOK_AD_PLACEMENT_ID";
    public static boolean ENABLE_FACEBOOK_INTERSTITAL = false;


    // Admob Banner Id
    public static boolean ENABLE_ADMOB_BANNER = true;
    public static String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";

    // StartApp Banner.......................................
    public static boolean ENABLE_STARTAPP_BANNER = false;

    // Facebook Banner.....................................
    public static boolean ENABLE_FACEBOOK_BANNER = false;
    public static String FACEBOOK_BANNER_ID = "YOUR_FACEBOOK_AD_PLACEMENT_ID";


    // // Rewarded videos Admob

    public static String ADMOB_VIDEO_ID = "YOUR_ADMOB_VIDEO_ID";


    //// Rewarded videos FaceBOOK //////

    public static String FACEBOOK_VIDEO_ID = "YOUR_FACEBOOK_VIDEO_PLACEMENT_ID";


    public static final boolean call = true;

    //   Privacy POLICY

    public static final String PRIVACY_POLICY_URL = "https://app-host.example/privacypolicy.html";


    public static final String daily_checkin = "Daily Checkin";






}
