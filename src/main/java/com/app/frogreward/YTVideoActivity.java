/*
 * Plays a YouTube video for a set number of seconds, then credits the user through the server,
 * trying to show a rewarded video ad first. onCreate starts preloading the rewarded ad of each
 * enabled network and loads a banner. It then reads the video, duration and item id from the
 * Intent and starts a countdown that drives a circular progress bar and a seconds label. When the
 * countdown ends, showvideo makes a single attempt to show an ad. Credit comes either from that
 * ad's reward callback or directly when no rewarded ad is ready.
 */
package com.app.frogreward;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.app.frogreward.Config.Config;
import com.app.frogreward.databinding.ActivityYTVideoBinding;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.GetRequest;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YTVideoActivity extends AppCompatActivity {

    YouTubePlayerView youTubePlayerView;
    String point,video_id,userid;
    CountDownTimer timers;
    /**
     * timer is the watch time in seconds from the Intent; newtimer is the same in milliseconds,
     * used both as the countdown length and as the divisor for progress.
     */
    int timer,newtimer;
    LoadingDialog loadingDialog;
    Activity activity;
    private StartAppAd rewardedVideo;
    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;
    private RewardedVideoAd ADMOB_ReardedVideo;
    /**
     * One-shot guard: every branch of showvideo clears it before showing or crediting, so a second
     * call does nothing.
     */
    private boolean videoads = true;
    ActivityYTVideoBinding binding;
    int retryAttempt;
    TextView tvTimer;
    CircularProgressBar progressBars;
    String id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYTVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;
        loadingDialog = new LoadingDialog(activity);

        // Ads are requested before the countdown starts, so a rewarded video has the whole watch
        // time to load. An ad object exists only if its flag is true here, and showvideo relies on
        // that.
        if (Config.ADMOB_REWARDED_ADS) {
            admob_video();
        }
        if (Config.FACEBOOK_REWARDED_ADS) {
            fb_Video();
        }
        if (Config.STARTAPP_REWARDED_ADS) {
            startAppvideo();
        }

        load_bannerads();
        tvTimer = findViewById(R.id.tvTimer);
        progressBars = findViewById(R.id.progressBars);
        // The "timer" extra must be a decimal integer string; a missing or non-numeric value
        // throws NumberFormatException and the activity fails to open.
        timer=Integer.parseInt(getIntent().getStringExtra("timer"));
        point=getIntent().getStringExtra("point");
        video_id=getIntent().getStringExtra("video_id");
        id=getIntent().getStringExtra("id");
        userid = Session.getUser("user_id", activity);


        // For a timer of 30 this gives 30000 ms, with a tick every 1000 ms.
        newtimer=timer*1000;

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer, the player view follows the activity's lifecycle without manual
        // release calls.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Starts playback at second 1.
                youTubePlayer.loadVideo(video_id,1);
            }
        });
        timers=new CountDownTimer(newtimer,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;

                // Progress falls from 100 toward 0 as the remaining share of the total; for
                // example, 12000 ms left of 30000 gives 40.
                progressBars.setProgress(millisUntilFinished * 100f / newtimer);

                if (tvTimer != null)
                    tvTimer.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {

                // The reward path starts only after the full countdown. Backing out earlier
                // cancels the timer, so this callback is never reached then.
                showvideo();


            }
        };
        timers.start();
    }

    /**
     * Records the view on the server with a GET to CREDIT_VIDEO followed by user_id, a slash and
     * id, authorised with the stored token, with a 20 second timeout and up to 2 retries. A
     * loading dialog covers the request. On success the "data" text of the JSON reply is shown in
     * the win dialog; on failure a try-again alert is shown.
     */
    private void credit() {
        loadingDialog.showDialog();
        GetRequest getRequest=new GetRequest(activity);
        getRequest.setContentType("application/json")
                .addHeader("Authorization", Session.getUser("token",activity))
                .setRetryPolicy(new DefaultRetryPolicy(20000,
                        2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .url(Constant_Api.CREDIT_VIDEO+Session.getUser("user_id",activity)+"/"+id)
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int resultCode, String response, Map<String, String> headers,
                                          boolean isCache, long cacheTime, String cacheKey) {
                        loadingDialog.dismissDialog();

                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // If the reply is not JSON or lacks "data", the exception is only
                            // logged, and the user sees nothing more because the loading dialog is
                            // already closed.
                            Method.WinDialog(activity,jsonObject.getString("data"),"show","close");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorResponse, Map<String, String> headers,
                                        boolean isCache, long cacheTime, String cacheKey) {
                        Method.alert(activity,"Try Again Later");
                        loadingDialog.dismissDialog();
                    }
                });

    }




    /**
     * Routes through onBackPressed, so the interstitial and the timer cancel also run for this
     * exit.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Shows at most one interstitial, checking Facebook, then AdMob, then StartApp and using the
     * first enabled one; banners use a different order, with AdMob first.
     */
    private void load_interstitalads() {

        if (Config.ENABLE_FACEBOOK_INTERSTITAL) {
            Method.showFB_InterstitialAd(activity);
        } else if (Config.ENABLE_ADMOB_INTERSTITAL) {
            Method.showADMOB_InterstitialAd(activity);
        } else if (Config.ENABLE_STARTAPP_INTERSTITAL) {
            Method.STARTAPP_InterstitialAd(activity);
        }
    }

    private void load_bannerads() {

        if (Config.ENABLE_ADMOB_BANNER) {
            Method.showGoogleBannerAd(activity, binding.BANNER);

        } else if (Config.ENABLE_FACEBOOK_BANNER) {
            Method.showFBBannerAd(activity, binding.BANNER);
        } else if (Config.ENABLE_STARTAPP_BANNER) {
            Method.STARTAPP_Banner(activity, binding.BANNER);
        }

    }

    /**
     * Checks networks in the order AdMob, Facebook, StartApp and uses the first that is enabled
     * and ready. For AdMob and Facebook, credit comes later from their reward callbacks. For
     * StartApp, and when nothing is ready, credit is called immediately, and the nothing-ready
     * case also shows an interstitial. With the shipped Config only AdMob is on: a loaded ad is
     * shown; otherwise the user is credited and an AdMob interstitial follows.
     */
    private void showvideo() {
        if (videoads) {
            if (Config.ADMOB_REWARDED_ADS) {
                if (ADMOB_ReardedVideo.isLoaded()) {
                    videoads = false;
                    ADMOB_ReardedVideo.show();
                } else {
                    if (Config.FACEBOOK_REWARDED_ADS) {
                        if (FB_RewardedVideo.isAdLoaded()) {
                            videoads = false;
                            FB_RewardedVideo.show();
                        } else {
                            if (Config.STARTAPP_REWARDED_ADS) {
                                if (rewardedVideo.isReady()) {
                                    videoads = false;

                                    // Credit is requested before showAd, so the StartApp path
                                    // credits whether or not the video is watched to the end.
                                    credit();
                                    rewardedVideo.showAd();

                                } else {
                                    videoads = false;
                                    credit();
                                    load_interstitalads();

                                }

                            } else {
                                videoads = false;
                                credit();
                                load_interstitalads();
                            }
                        }
                    } else if (Config.STARTAPP_REWARDED_ADS && rewardedVideo.isReady()) {
                        videoads = false;
                        credit();
                        rewardedVideo.showAd();
                    } else {
                        videoads = false;
                        credit();
                        load_interstitalads();
                    }
                }
            } else {

                if (Config.FACEBOOK_REWARDED_ADS) {
                    if (FB_RewardedVideo.isAdLoaded()) {
                        videoads = false;
                        FB_RewardedVideo.show();
                    } else {
                        if (Config.STARTAPP_REWARDED_ADS) {
                            if (rewardedVideo.isReady()) {
                                videoads = false;
                                credit();
                                rewardedVideo.showAd();
                            } else {
                                videoads = false;
                                credit();
                                load_interstitalads();

                            }
                        } else {
                            videoads = false;
                            credit();
                            load_interstitalads();
                        }
                    }
                } else {
                    if (Config.STARTAPP_REWARDED_ADS) {
                        if (rewardedVideo.isReady()) {
                            videoads = false;

                            credit();
                            rewardedVideo.showAd();

                        } else {
                            videoads = false;
                            credit();
                            load_interstitalads();

                        }

                    } else {
                        videoads = false;
                        credit();
                        load_interstitalads();
                    }
                }
            }
        }
    }



    /**
     * Creates the Facebook rewarded video and starts loading it with a listener. Only completing
     * the video triggers credit, so showing it from showvideo does not credit by itself.
     */
    private void fb_Video() {


        FB_RewardedVideo = new com.facebook.ads.RewardedVideoAd(activity, Config.FACEBOOK_VIDEO_ID);

        com.facebook.ads.RewardedVideoAdListener rewardedVideoAdListener = new com.facebook.ads.RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Each load or playback error calls loadAd again, so errors lead to repeated load
                // attempts.
                FB_RewardedVideo.loadAd();
            }


            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                credit();
            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };


        FB_RewardedVideo.loadAd(FB_RewardedVideo.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build());
    }

    /**
     * Loads a StartApp rewarded video. Its listeners take no action, because showvideo credits
     * before showing this ad.
     */
    private void startAppvideo() {
        rewardedVideo = new StartAppAd(activity);

        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {

            }
        });

        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        });
    }
    /**
     * Gets the shared AdMob rewarded video instance, requests an ad for ADMOB_VIDEO_ID and
     * attaches a listener. Only onRewarded acts, calling credit once the user earns the reward.
     */
    private void admob_video() {

        ADMOB_ReardedVideo = MobileAds.getRewardedVideoAdInstance(activity);
        ADMOB_ReardedVideo.loadAd(Config.ADMOB_VIDEO_ID, new AdRequest.Builder().build());
        ADMOB_ReardedVideo.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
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
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                credit();

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });


    }


    @Override
    public void onBackPressed() {
        load_interstitalads();
        timers.cancel();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also cancelled here to cover exits that bypass onBackPressed.
        timers.cancel();
        super.onDestroy();
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the toolbar's up button, is treated as back and reported as
        // handled.
        onBackPressed();
        return true;
    }

}
