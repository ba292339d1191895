/*
 * Shows the user's referral code with two actions: copying it to the clipboard and sharing an
 * invite message through the system chooser. Rewarded video providers enabled in Config are
 * prepared when the view is created. The first copy tap tries to play one of them through
 * showvideo, while the share tap shows an interstitial. No ad callback here grants anything; they
 * only log or do nothing, and the copy happens whether or not an ad plays.
 */
package com.app.frogreward.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.frogreward.Config.Config;
import com.app.frogreward.LoadingDialog;
import com.app.frogreward.Method;
import com.app.frogreward.R;
import com.app.frogreward.Session;
import com.app.frogreward.databinding.FragmentInviteBinding;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class Invite extends Fragment {
    /**
     * Set in onCreateView; both click listeners and load_bannerads read views from it.
     */
    FragmentInviteBinding binding;
    /**
     * Created only when Config.ADMOB_REWARDED_ADS is true, the same flag showvideo checks before
     * using it.
     */
    private RewardedVideoAd ADMOB_ReardedVideo;
    /**
     * Created only when Config.FACEBOOK_REWARDED_ADS is true, matching the guard in showvideo.
     */
    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;
    /**
     * Created only when Config.STARTAPP_REWARDED_ADS is true, matching the guards in showvideo.
     */
    private StartAppAd rewardedVideo;
    /**
     * Covers only the readiness checks in showvideo; every branch there dismisses it before
     * anything is shown.
     */
    LoadingDialog loadingDialog;

    /**
     * Cleared on every path through showvideo, and nothing in this class sets it back to true, so
     * only the first copy tap per fragment instance tries an ad.
     */
    private boolean videoads = true;

    /**
     * Ads are created before the click listeners exist, so showvideo finds each enabled provider's
     * field already set.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInviteBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());
        if (Config.ADMOB_REWARDED_ADS)
        {
            admob_video();
        }
        if (Config.FACEBOOK_REWARDED_ADS)
        {
            fb_Video();
        }
        if (Config.STARTAPP_REWARDED_ADS)
        {
            startAppvideo();
        }
        load_bannerads();
        // The code comes from Session.getData under referid; the copy and share actions read it
        // back from this TextView, not from Session.
        binding.txtcode.setText(Session.getData("referid", getContext()));

        binding.txtcopy.setOnClickListener(view -> {
            // showvideo only starts an ad or interstitial and returns, so the clipboard copy below
            // runs at once on every tap.
            showvideo();
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("link", binding.txtcode.getText().toString());
                    // Replaces whatever the clipboard held with the plain-text referral code.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "Code coppied to clipboard!", Toast.LENGTH_SHORT).show();
                });

        binding.txtinvite.setOnClickListener(view -> {
            // The interstitial is requested before the chooser opens.
            load_interstitalads();

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareIntro ="";
                    // The message embeds the code shown on screen; the next line adds a store link
                    // built from this app's package name, so a package a.b gives
                    // ...details?id=a.b.
                    String shareMessage = Html.fromHtml(shareIntro) + " Download Reward App and earn daliy pocket money. Hurry! Use my referral code "+ binding.txtcode.getText().toString() +" on signup.\n\n";
                    shareMessage = shareMessage + "Download link: https://play.google.com/store/apps/details?id="+ getActivity().getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    intent.setType("text/plain");
                    // createChooser shows the app picker on every share.
                    startActivity(Intent.createChooser(intent, "Share"));
                });

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows at most one interstitial, checking Facebook, then AdMob, then StartApp; the first
     * enabled flag wins, and with none enabled nothing happens.
     */
    private void load_interstitalads() {

        if (Config.ENABLE_FACEBOOK_INTERSTITAL) {
            Method.showFB_InterstitialAd(getActivity());
        } else if (Config.ENABLE_ADMOB_INTERSTITAL) {
            Method.showADMOB_InterstitialAd(getActivity());
        } else if (Config.ENABLE_STARTAPP_INTERSTITAL) {
            Method.STARTAPP_InterstitialAd(getActivity());
        }
    }

    /**
     * Fills binding.BANNER from the first enabled provider in the order AdMob, Facebook, StartApp,
     * so binding must already be inflated.
     */
    private void load_bannerads() {

        if (Config.ENABLE_ADMOB_BANNER) {
            Method.showGoogleBannerAd(getActivity(), binding.BANNER);
        } else if (Config.ENABLE_FACEBOOK_BANNER) {
            Method.showFBBannerAd(getActivity(), binding.BANNER);
        } else if (Config.ENABLE_STARTAPP_BANNER) {
            Method.STARTAPP_Banner(getActivity(), binding.BANNER);
        }
    }

    /**
     * Tries the rewarded providers in the order AdMob, Facebook, StartApp and shows the first
     * enabled one whose ad is ready; otherwise it falls back to an interstitial. The loading
     * dialog is shown on entry and dismissed on every branch before anything is displayed.
     */
    private void showvideo() {
        if (videoads) {
            loadingDialog.showDialog();

            if (Config.ADMOB_REWARDED_ADS) {
                if (ADMOB_ReardedVideo.isLoaded()) {
                    videoads = false;
                    loadingDialog.dismissDialog();
                    ADMOB_ReardedVideo.show();
                } else {
                    if (Config.FACEBOOK_REWARDED_ADS) {
                        if (FB_RewardedVideo.isAdLoaded()) {
                            videoads = false;
                            loadingDialog.dismissDialog();
                            FB_RewardedVideo.show();
                        } else {
                            if (Config.STARTAPP_REWARDED_ADS) {
                                if (rewardedVideo.isReady()) {
                                    videoads = false;
                                    loadingDialog.dismissDialog();
                                    rewardedVideo.showAd();
                                } else {
                                    loadingDialog.dismissDialog();
                                    videoads = false;
                                    load_interstitalads();
                                }
                            } else {
                                loadingDialog.dismissDialog();
                                videoads = false;
                                load_interstitalads();
                            }
                        }
                    } else if (Config.STARTAPP_REWARDED_ADS && rewardedVideo.isReady()) {
                        videoads = false;
                        loadingDialog.dismissDialog();
                        rewardedVideo.showAd();
                    } else {
                        loadingDialog.dismissDialog();
                        videoads = false;
                        load_interstitalads();
                    }
                }
            } else {
                if (Config.FACEBOOK_REWARDED_ADS) {
                    if (FB_RewardedVideo.isAdLoaded()) {
                        videoads = false;
                        loadingDialog.dismissDialog();
                        FB_RewardedVideo.show();
                    } else {
                        if (Config.STARTAPP_REWARDED_ADS) {
                            if (rewardedVideo.isReady()) {
                                videoads = false;
                                loadingDialog.dismissDialog();
                                rewardedVideo.showAd();
                            } else {
                                loadingDialog.dismissDialog();
                                videoads = false;
                                load_interstitalads();
                            }
                        } else {
                            loadingDialog.dismissDialog();
                            videoads = false;
                            load_interstitalads();
                        }
                    }
                } else {
                    if (Config.STARTAPP_REWARDED_ADS) {
                        if (rewardedVideo.isReady()) {
                            videoads = false;
                            loadingDialog.dismissDialog();
                            rewardedVideo.showAd();
                        } else {
                            loadingDialog.dismissDialog();
                            videoads = false;
                            load_interstitalads();
                        }
                    } else {
                        loadingDialog.dismissDialog();
                        videoads = false;
                        load_interstitalads();
                    }
                }
            }
        }
    }

    /**
     * Loads the Facebook rewarded video. Every callback only logs, except onError, which also
     * starts a new load.
     */
    private void fb_Video() {
        FB_RewardedVideo = new com.facebook.ads.RewardedVideoAd(getActivity(), Config.FACEBOOK_VIDEO_ID);
        com.facebook.ads.RewardedVideoAdListener rewardedVideoAdListener = new com.facebook.ads.RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                FB_RewardedVideo.loadAd();
                Log.e("TAG", "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("TAG", "Rewarded video completed!");

            }
            @Override
            public void onRewardedVideoClosed() {

                Log.d("TAG", "Rewarded video ad closed!");
            }
        };

        FB_RewardedVideo.loadAd(
                FB_RewardedVideo
                        .buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Loads a StartApp rewarded video with empty callbacks; showvideo relies on isReady alone.
     */
    private void startAppvideo() {
        rewardedVideo = new StartAppAd(getActivity());
        rewardedVideo.setVideoListener(() -> {

        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {

            @Override
            public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        });
    }

    /**
     * Loads the AdMob rewarded video with a listener whose callbacks are all empty, so showing it
     * changes nothing in this fragment.
     */
    private void admob_video() {
        ADMOB_ReardedVideo = MobileAds.getRewardedVideoAdInstance(getActivity());
        AdRequest adRequest = new AdRequest.Builder().build();
        ADMOB_ReardedVideo.loadAd(Config.ADMOB_VIDEO_ID, adRequest);

        ADMOB_ReardedVideo.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
