/*
 * Shows a web page from the intent's url in a WebView while a countdown runs, then tries a
 * rewarded video and has the server credit the user for the page. onCreate starts loading each
 * rewarded ad that Config enables. It then reads timer, point, url and id from the intent, starts
 * the CountDownTimer and loads the page. When the countdown ends, showvideo picks the first ready
 * ad in AdMob, Facebook, StartApp order, and credit() runs from that ad's reward callback or
 * directly. The videoads flag limits this to one pass.
 */
package com.app.frogreward;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.app.frogreward.Config.Config;
import com.app.frogreward.databinding.ActivityWebviewBinding;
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
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    /**
     * url is the page loaded into the WebView, and id is appended to the credit request path.
     */
    String point, url, id;
    TextView tvTimer;
    Activity activity;
    LoadingDialog loadingDialog;
    ActivityWebviewBinding binding;

    LoadingDialog progressDialog;
    CircularProgressBar progressBars;
    /**
     * timer is the intent's duration in seconds and newtimer the same value in milliseconds.
     * newtimer is both the countdown length and the divisor for the ring progress.
     */
    int newtimer, timer;
    CountDownTimer timers;


    /**
     * Each rewarded ad object is created only when its Config flag is on, so showvideo reads each
     * one only behind that same flag.
     */
    private RewardedVideoAd ADMOB_ReardedVideo;

    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;

    private StartAppAd rewardedVideo;

    /**
     * Every branch of showvideo clears this, so the ad-and-credit step runs at most once per
     * activity instance.
     */
    boolean videoads = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        loadingDialog = new LoadingDialog(this);


        // Loading starts here so each ad has the whole countdown to become ready before showvideo
        // checks it.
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

        progressDialog = new LoadingDialog(activity);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.pb);
        tvTimer = findViewById(R.id.tvTimer);
        progressBars = findViewById(R.id.progressBars);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "timer" extra must be a decimal string of seconds; a missing or non-numeric value
        // makes parseInt throw here, inside onCreate.
        timer = Integer.parseInt(getIntent().getStringExtra("timer"));
        newtimer = timer * 1000;
        point = getIntent().getStringExtra("point");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        // Ticks once per second. For example, timer "30" gives newtimer 30000, and a tick with
        // 15000 ms left shows 15 in tvTimer and sets the ring to 15000 * 100f / 30000 = 50
        // percent.
        timers = new CountDownTimer(newtimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;

                progressBars.setProgress(millisUntilFinished * 100f / newtimer);
                if (tvTimer != null)
                    tvTimer.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // Runs only if the activity still exists, because onDestroy cancels the timer.
                showvideo();
            }
        }.start();



        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bar is made visible on every progress update and hidden when progress reaches 100,
        // so each new page load shows it again.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling showvideo and credit after the user has left the
        // page before the countdown ends.
        timers.cancel();
        super.onDestroy();
    }

    /**
     * Asks the server to credit this page for the logged-in user. The path is CREDIT_WEB, then the
     * stored user_id, a slash and the intent id, and the session token goes in the Authorization
     * header. The request times out after 20000 ms and retries up to 2 times. On success, the
     * response's "data" string is shown in a win dialog; a body that isn't JSON or lacks "data" is
     * only logged. Any failure shows a try-again alert.
     */
    private void credit() {
        new GetRequest(WebviewActivity.this)
                .setContentType("application/json")
                .addHeader("Authorization", Session.getUser("token", WebviewActivity.this))
                .setRetryPolicy(new DefaultRetryPolicy(20000,
                        2,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .url(Constant_Api.CREDIT_WEB + Session.getUser("user_id", WebviewActivity.this) + "/" + id)
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long timeStamp, String rawData) {
                        progressDialog.dismissDialog();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            Method.WinDialog(activity, object.getString("data"), "show", "close");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFail(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long timeStamp, String rawData) {
                        Method.alert(activity, "Try Again Later");
                    }
                });


    }

    /**
     * Shows at most one interstitial: Facebook is tried first, then AdMob, then StartApp,
     * depending on which Config flag is on.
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

    /**
     * Fills the BANNER container from the first enabled network, in AdMob, Facebook, StartApp
     * order.
     */
    private void load_bannerads() {
        if (Config.ENABLE_ADMOB_BANNER) {
            Method.showGoogleBannerAd(activity,binding.BANNER);
        } else if (Config.ENABLE_FACEBOOK_BANNER) {
            Method.showFBBannerAd(activity,binding.BANNER);
        } else if (Config.ENABLE_STARTAPP_BANNER) {
            Method.STARTAPP_Banner(activity,binding.BANNER);
        }
    }

    /**
     * Ends the viewing in one of two ways. If an ad among AdMob, Facebook and StartApp is enabled
     * and loaded, the first such ad is shown. Otherwise credit runs at once and an interstitial is
     * shown. AdMob and Facebook credit later from their reward callbacks, while StartApp credits
     * just before showAd because its video listener is empty. For example, with AdMob and Facebook
     * enabled but neither loaded and StartApp off, the innermost else runs credit and
     * load_interstitalads.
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
            } else if (Config.FACEBOOK_REWARDED_ADS) {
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
            } else if (Config.STARTAPP_REWARDED_ADS) {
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

    /**
     * The listener is attached through the load config. A load error requests another ad, and
     * credit runs only when the video completes.
     */
    private void fb_Video() {
        FB_RewardedVideo = new com.facebook.ads.RewardedVideoAd(activity, Config.FACEBOOK_VIDEO_ID);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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
        FB_RewardedVideo.loadAd(
                FB_RewardedVideo.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }


    /**
     * Both StartApp listeners are empty, so showvideo learns readiness only by polling isReady. No
     * credit comes from this ad's callbacks.
     */
    private void startAppvideo() {
        rewardedVideo = new StartAppAd(activity);
        rewardedVideo.setVideoListener(() -> {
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
     * Only onRewarded does work, calling credit once AdMob reports the reward. A failed load
     * leaves isLoaded false, so showvideo falls through to the next network.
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
}
