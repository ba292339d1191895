/*
 * Runs a prize wheel whose eight segments take their labels and colours from Session values, spins
 * it to a random segment, and credits that segment's points on the server. onCreate starts loading
 * every rewarded video provider that Config enables, asks the server how many spins remain, and
 * builds the wheel. When the wheel stops, the selection listener stores the segment's value in
 * points and calls showvideo. showvideo either shows a loaded rewarded video, whose reward
 * callback later calls credit, or calls credit at once. The videoads flag and the play button's
 * enabled state are shared by all these paths and gate each spin's ad and credit sequence.
 */
package com.app.frogreward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.app.frogreward.Config.Config;
import com.app.frogreward.databinding.ActivitySpinBinding;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinActivity extends AppCompatActivity {

    ActivitySpinBinding binding;
    Activity activity;
    LoadingDialog loadingDialog;
    /**
     * Wheel segments in display order, filled once in onCreate with exactly eight items built from
     * position_1 to position_8.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * Shows the remaining spin count that checklimit computes.
     */
    TextView spinvideopoint;
    /**
     * Point value of the last selected segment. The selection listener sets it, and credit reads
     * it later, including from ad callbacks that fire after a video ends.
     */
    private int points;
    /**
     * Gate for showvideo. True lets a new ad and credit sequence start; every showvideo branch
     * sets it false, and credit's callbacks or a rewarded video's close callback set it back to
     * true.
     */
    private boolean videoads = true;
    /**
     * Each rewarded handle is created only when its Config flag is set, which is why showvideo
     * checks the flag before touching the handle.
     */
    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;
    private RewardedVideoAd ADMOB_ReardedVideo;
    private StartAppAd rewardedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        loadingDialog = new LoadingDialog(this);

        // Providers start loading here, well before any spin, so that a video can already be ready
        // when showvideo runs.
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

        spinvideopoint = findViewById(R.id.spinvideopoint);
        // The request is asynchronous, so the counter text updates whenever the response arrives,
        // independently of the wheel setup below.
        checklimit();
        LuckyWheelView luckyWheelView = findViewById(R.id.luckyWheel);

        findViewById(R.id.play).setEnabled(true);
        // Full opacity marks the enabled state; the click handler uses alpha 0.5 to mark it
        // disabled.
        findViewById(R.id.play).setAlpha(1.0f);
        LuckyItem luckyItem1 = new LuckyItem();
        // The position_N value is both the label and, later, the point amount parsed with
        // Integer.parseInt, so it must be a plain whole number. The pc_N colour must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException and onCreate fails.
        luckyItem1.text = Session.getData("position_1", activity);
        luckyItem1.color = Color.parseColor(Session.getData("pc_1", activity));
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = Session.getData("position_2", activity);
        luckyItem2.color = Color.parseColor(Session.getData("pc_2", activity));
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = Session.getData("position_3", activity);
        luckyItem3.color = Color.parseColor(Session.getData("pc_3", activity));
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = Session.getData("position_4", activity);
        luckyItem4.color = Color.parseColor(Session.getData("pc_4", activity));
        data.add(luckyItem4);


        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = Session.getData("position_5", activity);
        luckyItem5.color = Color.parseColor(Session.getData("pc_5", activity));
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = Session.getData("position_6", activity);
        luckyItem6.color = Color.parseColor(Session.getData("pc_6", activity));
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = Session.getData("position_7", activity);
        luckyItem7.color = Color.parseColor(Session.getData("pc_7", activity));
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = Session.getData("position_8", activity);
        luckyItem8.color = Color.parseColor(Session.getData("pc_8", activity));
        data.add(luckyItem8);


        luckyWheelView.setData(data);
        // The number of turns comes from getRandomRound and falls in the range 15 to 24.
        luckyWheelView.setRound(getRandomRound());


        // Spins toward a random target from 1 to 8 and dims the button. Only credit's callbacks or
        // a rewarded video's close callback re-enable it.
        findViewById(R.id.play).setOnClickListener(v -> {
            luckyWheelView.startLuckyWheelWithTargetIndex(getRandomIndex());
            findViewById(R.id.play).setEnabled(false);
            findViewById(R.id.play).setAlpha(0.5f);
        });
        // Maps the reported index to the position_N value with the same number. For example, index
        // 3 with position_3 equal to "50" sets points to 50. An index outside 1 to 8 leaves points
        // at its previous value, and a non-numeric label throws NumberFormatException here.
        luckyWheelView.setLuckyRoundItemSelectedListener(index -> {
            if (index == 1) {
                points = Integer.parseInt(Session.getData("position_1", activity));
            }
            if (index == 2) {
                points = Integer.parseInt(Session.getData("position_2", activity));
            }
            if (index == 3) {
                points = Integer.parseInt(Session.getData("position_3", activity));
            }
            if (index == 4) {
                points = Integer.parseInt(Session.getData("position_4", activity));
            }
            if (index == 5) {
                points = Integer.parseInt(Session.getData("position_5", activity));
            }
            if (index == 6) {
                points = Integer.parseInt(Session.getData("position_6", activity));
            }
            if (index == 7) {
                points = Integer.parseInt(Session.getData("position_7", activity));
            }
            if (index == 8) {
                points = Integer.parseInt(Session.getData("position_8", activity));
            }

            showvideo();
        });

    }


    /**
     * Shows at most one banner. The first enabled flag wins, in the order AdMob, Facebook,
     * StartApp.
     */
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
     * Sends a GET whose path is CREDIT_SPIN followed by user_id, a slash and the point value, with
     * the session token as the Authorization header. For example, user_id 42 and point 50 give
     * CREDIT_SPIN + "42/50".
     */
    private void credit(int point) {
        loadingDialog.showDialog();
        GetRequest getRequest = new GetRequest(this);
        getRequest.setContentType("application/json");
        getRequest.addHeader("Authorization", Session.getUser("token", this));
        // Sets a 20000 ms initial timeout, up to 2 retries and Volley's default backoff
        // multiplier.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequest.url(Constant_Api.CREDIT_SPIN + Session.getUser("user_id", this) + "/" + point);
        getRequest.execute(String.class, new RestVolleyCallback<String>() {

            @Override
            public void onSuccess(int code, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                loadingDialog.dismissDialog();

                // The gate reopens before the body is parsed, so a malformed response still lets
                // the next spin reach showvideo.
                videoads = true;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Shows the response's "data" string in the win dialog.
                    Method.WinDialog(activity, jsonObject.getString("data"), "show", "restart");
                    findViewById(R.id.play).setEnabled(true);
                    findViewById(R.id.play).setAlpha(1.0f);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                // On failure the dialog closes, the gate and the play button are restored and an
                // alert appears. Nothing is resent, so those points are not credited.
                loadingDialog.dismissDialog();
                videoads = true;
                findViewById(R.id.play).setEnabled(true);
                findViewById(R.id.play).setAlpha(1.0f);
                Method.alert(activity, "Try Again Later");

            }
        });
    }


    /**
     * Runs only while videoads is true and tries providers in the order AdMob, Facebook, StartApp,
     * each only if its Config flag is set. AdMob and Facebook videos are shown without crediting
     * here, because their reward callbacks call credit. A ready StartApp video is shown right
     * after credit is called, so that credit does not depend on watching it. When no enabled
     * provider is ready, credit runs at once and an interstitial follows. For example, with AdMob
     * off, Facebook on but not loaded, and StartApp ready, the code calls credit(points) and then
     * showAd.
     */
    private void showvideo() {

        // Every branch below sets videoads to false, so a second selection event before the
        // sequence finishes does nothing.
        if (videoads) {
            // The dialog is dismissed in every branch before an ad shows or a request starts;
            // credit shows its own dialog.
            loadingDialog.showDialog();

            if (Config.ADMOB_REWARDED_ADS) {
                if (ADMOB_ReardedVideo.isLoaded()) {
                    videoads = false;
                    loadingDialog.dismissDialog();
                    ADMOB_ReardedVideo.show();
                } else if (Config.FACEBOOK_REWARDED_ADS) {
                    if (FB_RewardedVideo.isAdLoaded()) {
                        videoads = false;
                        loadingDialog.dismissDialog();
                        FB_RewardedVideo.show();
                    } else if (Config.STARTAPP_REWARDED_ADS) {
                        if (rewardedVideo.isReady()) {
                            videoads = false;
                            loadingDialog.dismissDialog();
                            credit(points);
                            rewardedVideo.showAd();
                        } else {
                            loadingDialog.dismissDialog();
                            videoads = false;
                            credit(points);
                            load_interstitalads();
                        }
                    } else {
                        loadingDialog.dismissDialog();
                        videoads = false;
                        credit(points);
                        load_interstitalads();
                    }
                } else if (Config.STARTAPP_REWARDED_ADS && rewardedVideo.isReady()) {
                    videoads = false;
                    loadingDialog.dismissDialog();
                    credit(points);
                    rewardedVideo.showAd();
                } else {
                    loadingDialog.dismissDialog();
                    videoads = false;
                    credit(points);
                    load_interstitalads();
                }
            } else if (Config.FACEBOOK_REWARDED_ADS) {
                if (FB_RewardedVideo.isAdLoaded()) {
                    videoads = false;
                    loadingDialog.dismissDialog();
                    FB_RewardedVideo.show();
                } else if (Config.STARTAPP_REWARDED_ADS) {
                    if (rewardedVideo.isReady()) {
                        videoads = false;
                        loadingDialog.dismissDialog();
                        credit(points);
                        rewardedVideo.showAd();
                    } else {
                        loadingDialog.dismissDialog();
                        videoads = false;
                        credit(points);
                        load_interstitalads();
                    }
                } else {
                    loadingDialog.dismissDialog();
                    videoads = false;
                    credit(points);
                    load_interstitalads();
                }
            } else if (Config.STARTAPP_REWARDED_ADS) {
                if (rewardedVideo.isReady()) {
                    videoads = false;
                    loadingDialog.dismissDialog();
                    credit(points);
                    rewardedVideo.showAd();
                } else {
                    loadingDialog.dismissDialog();
                    videoads = false;
                    credit(points);
                    load_interstitalads();
                }
            } else {
                loadingDialog.dismissDialog();
                videoads = false;
                credit(points);
                load_interstitalads();
            }
        }
    }

    /**
     * Shows at most one interstitial, in the order Facebook, AdMob, StartApp. This order differs
     * from the banner and rewarded order.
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
     * Creates the Facebook rewarded ad with its placement id and starts loading it with the
     * listener built below.
     */
    private void fb_Video() {
        FB_RewardedVideo = new com.facebook.ads.RewardedVideoAd(activity, Config.FACEBOOK_VIDEO_ID);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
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
                // For this provider, finishing the video is what credits the spin.
                credit(points);
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing restores the gate and the play button. This can run before credit's
                // response arrives, and credit's callbacks set the same state again.
                videoads = true;
                findViewById(R.id.play).setEnabled(true);
                findViewById(R.id.play).setAlpha(1.0f);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // After an error the ad is requested again with the no-argument loadAd.
                FB_RewardedVideo.loadAd();
            }
        };

        FB_RewardedVideo.loadAd(
                FB_RewardedVideo.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Loads a StartApp rewarded video with empty listeners. Readiness is seen only through isReady
     * in showvideo, and this provider is credited in showvideo rather than on completion.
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

    private void admob_video() {

        // The listener is attached after loadAd is called.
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
                // Closing the AdMob video restores the gate and the play button in the same way as
                // the Facebook close callback.
                videoads = true;
                findViewById(R.id.play).setEnabled(true);
                findViewById(R.id.play).setAlpha(1.0f);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Credits with the points stored when the wheel stopped.
                credit(points);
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


    /**
     * GETs CHECK_SPIN followed by user_id and shows the remaining spins. This request sets no
     * retry policy, and a failure leaves the counter text unchanged.
     */
    private void checklimit() {
        GetRequest getRequest = new GetRequest(this);
        getRequest.setContentType("application/json");
        getRequest.addHeader("Authorization", Session.getUser("token", this));
        getRequest.url(Constant_Api.CHECK_SPIN + Session.getUser("user_id", this));
        getRequest.execute(String.class, new RestVolleyCallback<String>() {
            @Override
            public void onSuccess(int code, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                System.out.println("spin limit==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int spinlimit = jsonObject.getInt("spinlimit");
                    int counter = jsonObject.getInt("count");
                    // A count of 0 shows the limit itself, which is what the subtraction would
                    // give anyway. Otherwise the limit minus the count is shown; for example,
                    // spinlimit 10 and count 3 show 7, and a count above the limit shows a
                    // negative number.
                    if (counter == 0) {
                        spinvideopoint.setText(String.valueOf(spinlimit));
                    } else {
                        int r = spinlimit - counter;
                        spinvideopoint.setText(String.valueOf(r));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
            }
        });
    }

    /**
     * Picks one of 1 to 8 uniformly, using the same numbering as the selection listener.
     */
    private int getRandomIndex() {
        Random rand = new Random();
        int[] num = {1, 2, 3, 4, 5, 6, 7, 8};
        return num[rand.nextInt(num.length)];
    }

    private int getRandomRound() {
        Random rand = new Random();
        // nextInt(10) yields 0 to 9, so the result is 15 to 24.
        return rand.nextInt(10) + 15;
    }

    /**
     * Finishes this screen and starts MainActivity explicitly instead of relying on the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent i = new Intent(SpinActivity.this, MainActivity.class);
        startActivity(i);
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a View so it can act as a click handler, and behaves like the back key.
     */
    public void back(View view) {
        onBackPressed();
    }

}
