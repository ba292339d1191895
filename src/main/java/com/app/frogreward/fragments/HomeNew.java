/*
 * Builds the home screen: a greeting with the stored user name, a banner, and a list of offer rows
 * whose type string decides where a tap goes. Rewarded video providers enabled by Config flags are
 * prepared when the view is created. The daily check-in row plays whichever of them is loaded and
 * then credits the user through a GET request. The videoads flag ties showvideo, the ad reward
 * callbacks and dailycheckin together: it holds back another check-in while one is in flight and
 * is set back to true when the server answers, on success or failure.
 */
package com.app.frogreward.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.frogreward.Config.Config;
import com.app.frogreward.Constant_Api;
import com.app.frogreward.LoadingDialog;
import com.app.frogreward.Method;
import com.app.frogreward.R;
import com.app.frogreward.Session;
import com.app.frogreward.SpinActivity;
import com.app.frogreward.WeburlActivity;
import com.app.frogreward.WithdrawActivity;
import com.app.frogreward.databinding.FragmentHomeNewBinding;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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

public class HomeNew extends Fragment {
    /**
     * Set in onCreateView; load_bannerads reads binding.BANNER, so it must be inflated before the
     * banner is requested.
     */
    FragmentHomeNewBinding binding;
    /**
     * Created only when Config.ADMOB_REWARDED_ADS is true, and showvideo checks that same flag
     * before touching it, so it stays null otherwise.
     */
    private RewardedVideoAd ADMOB_ReardedVideo;
    /**
     * Created only when Config.FACEBOOK_REWARDED_ADS is true; showvideo guards every use with that
     * flag.
     */
    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;
    /**
     * Created only when Config.STARTAPP_REWARDED_ADS is true; showvideo guards every use with that
     * flag.
     */
    private StartAppAd rewardedVideo;
    /**
     * Shown by dailycheckin before its request and dismissed in both the success and failure
     * callbacks.
     */
    LoadingDialog loadingDialog;

    /**
     * Gate for the check-in flow: while true, a tap on the daily check-in row may start an ad or
     * request. It is cleared when most paths start one and set back to true by dailycheckin's
     * callbacks.
     */
    boolean videoads = true;
    /**
     * The rewarded ads are created before the list is wired, so by the time a row can be tapped,
     * each enabled provider's field that showvideo reads already exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeNewBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());
        binding.tvName.setText(Session.getUser("name", getActivity()));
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

        // Must follow the inflate above because it fills binding.BANNER.
        load_bannerads();
        binding.listView.setExpanded(true);
        // The three Constant_Api arrays are read in parallel by row position, so they need
        // matching lengths; the row count comes from offers_title.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), Constant_Api.offers_title, Constant_Api.offers_background, Constant_Api.type);
        binding.listView.setAdapter(customAdapter);
        return binding.getRoot();
    }

    /**
     * Adapter over three parallel arrays: title gives the text and the row count, background a
     * drawable resource per row, and type the action a tap performs. Row 2 shows title[2] on
     * background[2] and dispatches on type[2]. A type or background array shorter than title
     * throws ArrayIndexOutOfBoundsException when that row is drawn.
     */
    class CustomAdapter extends ArrayAdapter<String> {

        Context context;
        String[] title;
        String[] type;
        int[] background;

        public CustomAdapter(Context c, String[] title, int[] background, String[] type) {
            // Passing title to super makes getCount equal title.length.
            super(c, R.layout.item_offer, title);
            this.context = c;
            this.title = title;
            this.background = background;
            this.type = type;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            // A new row is inflated on every call instead of reusing convertView, and each row
            // gets its own click listener bound to its own type.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_offer, parent, false);
            TextView name = convertView.findViewById(R.id.title);

            RelativeLayout layout = convertView.findViewById(R.id.layout);
            // background holds drawable resource ids, since they go to setBackgroundResource.
            layout.setBackgroundResource(background[position]);

            name.setText(title[position]);
            // Copied to a local so the click lambda keeps this row's type.
            String offer_type = type[position];
            convertView.setOnClickListener(view -> {
                    // A switch on a String throws NullPointerException if type[position] is null.
                    // A type not listed here makes the tap do nothing. Every case except
                    // daily_checkin shows an interstitial before navigating.
                    switch (offer_type) {
                        case "video":
                            load_interstitalads();
                            // video and app swap the fragment in R.id.container, while spin,
                            // reward and visit open activities on top of this one.
                            loadFragment(new Video());
                            break;
                        case "spin":
                            load_interstitalads();
                            startActivity(new Intent(getActivity(), SpinActivity.class));
                            break;
                        case "reward":
                            load_interstitalads();
                            startActivity(new Intent(getActivity(), WithdrawActivity.class));
                            break;
                        case "app":
                            load_interstitalads();
                            loadFragment(new Home());
                            break;
                        case "visit":
                            load_interstitalads();
                            startActivity(new Intent(getActivity(), WeburlActivity.class));
                            break;
                        case "daily_checkin":
                            // No interstitial here: showvideo either plays a rewarded ad or shows
                            // its own fallback interstitial.
                            showvideo();
                            break;
                    }

            });

            return convertView;
        }
    }

    /**
     * Shows at most one interstitial by checking the Config flags in the order Facebook, AdMob,
     * StartApp; the first enabled flag wins, and with none enabled nothing happens.
     */
    private void load_interstitalads()

    {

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
     * which differs from the interstitial order above.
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
     * Tries the rewarded providers in the order AdMob, Facebook, StartApp and takes the first
     * enabled one whose ad is ready. AdMob and Facebook only show the ad here; the credit comes
     * later from their reward callbacks, which call dailycheckin. StartApp and the fallback call
     * dailycheckin directly, and the fallback also shows an interstitial. For example, AdMob
     * enabled but not loaded, Facebook disabled and StartApp ready leads to the branch that calls
     * dailycheckin and then showAd.
     */
    private void showvideo() {
        // While false, a tap does nothing, so a second request is not started before the first one
        // returns.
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
                                        dailycheckin();
                                        rewardedVideo.showAd();
                                    } else {
                                        dailycheckin();
                                        load_interstitalads();
                                    }
                                } else {
                                    videoads = false;
                                    dailycheckin();
                                    load_interstitalads();
                                }
                            }
                        } else if (Config.STARTAPP_REWARDED_ADS && rewardedVideo.isReady()) {
                            videoads = false;
                            dailycheckin();
                            rewardedVideo.showAd();
                        } else {
                            videoads = false;
                            dailycheckin();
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
                                    rewardedVideo.showAd();
                                    dailycheckin();
                                } else {
                                    videoads = false;
                                    dailycheckin();
                                    load_interstitalads();
                                }
                            } else {
                                videoads = false;
                                dailycheckin();
                                load_interstitalads();
                            }
                        }
                    } else {
                        if (Config.STARTAPP_REWARDED_ADS) {
                            if (rewardedVideo.isReady()) {
                                videoads = false;
                                dailycheckin();
                                rewardedVideo.showAd();
                            } else {
                                videoads = false;
                                dailycheckin();
                                load_interstitalads();
                            }
                        }else {
                            videoads = false;
                            dailycheckin();
                            load_interstitalads();
                        }
                }
            }
        }
    }

    /**
     * Credits the check-in on the server with a GET to CREDIT_DAILY. The stored user id is
     * appended with no separator, so a user_id of 42 gives CREDIT_DAILY + "42". The stored token
     * is sent as the Authorization header. The loading dialog stays up until one of the two
     * callbacks runs.
     */
    private void dailycheckin() {

        loadingDialog.showDialog();

        new GetRequest(getActivity())
                .setContentType("application/json")
                .addHeader("Authorization", Session.getUser("token", getActivity()))
                .url(Constant_Api.CREDIT_DAILY + Session.getUser("user_id", getActivity()))
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, @Nullable String response, Map<String, String> headers, boolean isCache, long took, String url) {
                        loadingDialog.dismissDialog();
                        // Re-armed before parsing, so a body that is not JSON still leaves the
                        // check-in usable. A failure re-arms it too.
                        videoads = true;

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be a JSON object with a string field named data,
                            // whose text goes into the win dialog. A missing field or a body that
                            // is not JSON lands in the catch, and no dialog appears.
                            Method.WinDialog(getActivity(), jsonObject.getString("data"), "show", "close");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(int statusCode, @Nullable String response, Map<String, String> headers, boolean isCache, long took, String exception) {
                        // Every failure gets the same generic message; the status code and body
                        // are not inspected.
                        loadingDialog.dismissDialog();
                        videoads = true;
                        Method.alert(getActivity(), "Try Again Later");
                    }
                });
    }

    /**
     * Replaces the fragment in R.id.container through getFragmentManager. The transaction is
     * committed without addToBackStack.
     */
    private void loadFragment(Fragment fragment) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Prepares the Facebook rewarded video. Its completion callback is what credits the check-in
     * when showvideo picked Facebook.
     */
    private void fb_Video() {
        FB_RewardedVideo = new com.facebook.ads.RewardedVideoAd(getActivity(), Config.FACEBOOK_VIDEO_ID);
        com.facebook.ads.RewardedVideoAdListener rewardedVideoAdListener = new com.facebook.ads.RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // A failed load immediately asks for another one.
                FB_RewardedVideo.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion, not close, triggers the credit request.
                dailycheckin();
            }

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onRewardedVideoClosed() {
                Log.d("TAG", "Rewarded video ad closed!");
            }
        };

        // The listener travels inside the load config, so it has to be built before this call.
        FB_RewardedVideo.loadAd(
                FB_RewardedVideo
                        .buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Loads a StartApp rewarded video with empty callbacks; showvideo only checks isReady and
     * calls dailycheckin itself instead of waiting for a reward event.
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
     * Prepares the AdMob rewarded video; onRewarded is the only callback that acts, calling
     * dailycheckin once the user earns the reward.
     */
    private void admob_video() {
        ADMOB_ReardedVideo = MobileAds.getRewardedVideoAdInstance(getActivity());
        AdRequest adRequest = new AdRequest.Builder().build();
        ADMOB_ReardedVideo.loadAd(Config.ADMOB_VIDEO_ID, adRequest);

        ADMOB_ReardedVideo.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                dailycheckin();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
