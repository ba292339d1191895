/*
 * Lists the redeemable rewards fetched from the server and tries to show a rewarded video when the
 * user leaves. onCreate attaches an adapter to an initially empty list and starts loading the
 * banner and whichever rewarded ads Config enables. It calls getdata only when a connection is
 * present. getdata fills the shared list and refreshes the adapter. onBackPressed, also reached
 * through back, runs showvideo before the activity finishes, and no reward callback here credits
 * anything.
 */
package com.app.frogreward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.app.frogreward.Config.Config;
import com.app.frogreward.adapters.RedeemAdapter;
import com.app.frogreward.databinding.ActivityWithdrawBinding;
import com.app.frogreward.model.RedeemModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {


    ActivityWithdrawBinding binding;
    Activity activity;
    RedeemAdapter adapter;
    /**
     * The adapter holds this same list, so getdata adds rows here and then only needs
     * notifyDataSetChanged to show them.
     */
    List<RedeemModel> redeemModelList;
    LoadingDialog loadingDialog;

    private RewardedVideoAd ADMOB_ReardedVideo;

    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;

    private StartAppAd rewardedVideo;

    /**
     * Cleared only when an ad is actually shown, so a second back press shows no other ad. If
     * nothing was ready, it stays true.
     */
    boolean videoads = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWithdrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        redeemModelList = new ArrayList<>();
        // A grid with a span of 1 lays out one reward per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new RedeemAdapter(this, redeemModelList);
        binding.recyclerView.setAdapter(adapter);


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

        // Without a connection only an alert is shown. Nothing here hides pb; only getdata's
        // callbacks do that.
        if (Method.isConnected(this)) {
            getdata();
        } else {
            Method.alert(activity, getString(R.string.no_internet));
        }

    }

    /**
     * Requests the rewards list with the session token, a 20000 ms timeout and up to 2 retries.
     * When success equals 1, each item in the data array becomes a RedeemModel, with id, title,
     * image, description, points and pointvalue read as strings. An item missing any of these keys
     * is skipped on its own and the rest are kept. Any other success value, or a body that can't
     * be parsed or lacks success or data, shows nodata. An empty data array simply leaves the list
     * empty.
     */
    private void getdata() {
        new GetRequest(WithdrawActivity.this)
                .setContentType("application/json")
                .addHeader("Authorization", Session.getUser("token", WithdrawActivity.this))
                .setRetryPolicy(new DefaultRetryPolicy(20000,
                        2,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .url(Constant_Api.REWARDS)
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long timeStamp, String rawData) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("success") == 1) {
                                JSONArray itemlist = jsonObject.getJSONArray("data");
                                for (int i = 0; i < itemlist.length(); i++) {
                                    try {
                                        JSONObject itemobjects = itemlist.getJSONObject(i);
                                        RedeemModel model = new RedeemModel();
                                        model.setId(itemobjects.getString("id"));
                                        model.setTitle(itemobjects.getString("title"));
                                        model.setImage(itemobjects.getString("image"));
                                        model.setDescription(itemobjects.getString("description"));
                                        model.setPoints(itemobjects.getString("points"));
                                        model.setPointvalue(itemobjects.getString("pointvalue"));

                                        redeemModelList.add(model);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                binding.nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.nodata.setVisibility(View.VISIBLE);
                        }
                        // Runs after both the parsed and the failed-parse branches, so the spinner
                        // is hidden and the list refreshed either way.
                        binding.pb.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long timeStamp, String rawData) {
                        // A failed request leaves the list empty and shows nodata in place of
                        // rewards.
                        binding.pb.setVisibility(View.GONE);
                        binding.nodata.setVisibility(View.VISIBLE);

                    }
                });


    }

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
     * Shows the first enabled and loaded rewarded ad among AdMob, Facebook and StartApp. Unlike
     * WebviewActivity, there is no interstitial fallback and no credit call. If nothing is ready,
     * nothing happens and videoads stays true for the next back press. For example, with AdMob
     * enabled but not loaded, Facebook disabled and StartApp ready, the StartApp ad is shown.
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
                                    rewardedVideo.showAd();
                                }

                            }
                        }
                    } else if (Config.STARTAPP_REWARDED_ADS && rewardedVideo.isReady()) {
                        videoads = false;
                        rewardedVideo.showAd();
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
                            rewardedVideo.showAd();
                        }
                    }
                }
            } else if (Config.STARTAPP_REWARDED_ADS) {
                if (rewardedVideo.isReady()) {
                    videoads = false;
                    rewardedVideo.showAd();
                }
            }
        }
    }

    /**
     * The Facebook listener reacts only to load errors, by requesting another ad; video completion
     * is ignored on this screen.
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
     * Both StartApp listeners are empty, so showvideo learns readiness only through isReady.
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
     * Every AdMob callback is empty, onRewarded included, so watching the video grants nothing
     * from this screen.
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
     * showvideo runs before super.onBackPressed, so any ad is launched as this activity closes.
     */
    @Override
    public void onBackPressed() {

        showvideo();
        super.onBackPressed();
    }

    /**
     * Sends a view click down the same path as the system back button, ad attempt included.
     */
    public void back(View view) {
        onBackPressed();
    }
}
