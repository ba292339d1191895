/*
 * Shows a list of apps fetched from the server and credits the user when they install one of them.
 * onCreateView preloads the rewarded video ads enabled in Config, places a banner, builds one
 * reusable app dialog and wires the list, while onResume fetches the list each time the fragment
 * resumes. Tapping an app not yet on the device opens the dialog, whose download button records
 * the package and app id in fields and opens the app's launch URL. When the user comes back,
 * onResume checks that the recorded package is now installed, shows one ad and sends the credit
 * request, which clears the recorded fields on success.
 */
package com.app.frogreward.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.frogreward.Config.Config;
import com.app.frogreward.Constant_Api;
import com.app.frogreward.LoadingDialog;
import com.app.frogreward.Method;
import com.app.frogreward.R;
import com.app.frogreward.RecyclerTouchListener;
import com.app.frogreward.Session;
import com.app.frogreward.adapters.AppsAdapter;
import com.app.frogreward.databinding.FragmentHomeBinding;
import com.app.frogreward.model.AppsItem;
import com.bumptech.glide.Glide;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment {
    private final String TAG = Home.class.getSimpleName();
    private AppsAdapter obj_adapterApps;
    /**
     * Created in admob_video only when Config.ADMOB_REWARDED_ADS is set; showvideo reads it under
     * the same flag.
     */
    private RewardedVideoAd ADMOB_ReardedVideo;

    /**
     * Backing list shared with obj_adapterApps; getData clears and refills it in place so the
     * adapter keeps the same reference, and click positions index straight into it.
     */
    ArrayList<AppsItem> world4Apps;
    FragmentHomeBinding binding;
    /**
     * With packageSent and appIdSent, remembers which offer the user left to install; the download
     * button sets all three and onResume reads them.
     */
    Boolean isValidInstall = false;
    String packageSent = "";
    String appIdSent = "";
    Dialog appdialog;
    LoadingDialog loadingDialog;
    Boolean isBtnEnabled = true;
    private StartAppAd rewardedVideo;
    /**
     * Created in fb_Video only when Config.FACEBOOK_REWARDED_ADS is set, and read by showvideo
     * under the same flag.
     */
    private com.facebook.ads.RewardedVideoAd FB_RewardedVideo;
    private boolean showonetime = true;
    Boolean shouldExit = true;
    /**
     * Limits showvideo to a single attempt: every branch there sets it false and nothing in this
     * class sets it back, so later installs in the same fragment instance get no ad.
     */
    Boolean videoads = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());

        // Each enabled rewarded provider starts loading now, so an ad may be ready by the time
        // showvideo runs after an install.
        if (Config.ADMOB_REWARDED_ADS) {
            admob_video();
        }
        if (Config.FACEBOOK_REWARDED_ADS) {
            fb_Video();
        }
        if (Config.STARTAPP_REWARDED_ADS) {
            startAppvideo();
        }

        // Runs after the binding exists because the banner is placed into binding.BANNER.
        load_bannerads();

        // One dialog is built here and reused for every tap; showDownloadInfo only refills its
        // views and rebinds the download button.
        appdialog = new Dialog(getActivity());
        appdialog.setContentView(R.layout.appdialog);
        appdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        appdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        appdialog.setCancelable(true);


        // The adapter starts empty; getData fills the list when onResume runs.
        world4Apps = new ArrayList<>();
        obj_adapterApps = new AppsAdapter(world4Apps, getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerViewApps.setLayoutManager(mLayoutManager);
        Log.d("setAdapter", "" + world4Apps.size());
        binding.recyclerViewApps.setAdapter(obj_adapterApps);
        binding.recyclerViewApps.setNestedScrollingEnabled(false);
        binding.recyclerViewApps.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), binding.recyclerViewApps, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from the touch listener and indexes world4Apps, so the list must
                // match what the adapter currently shows.
                AppsItem appsItem = world4Apps.get(position);

                // The item's url field is used as the package name for the install check, and
                // appurl as the link the download button opens.
                String packageName = appsItem.getUrl();
                String launchurl = appsItem.getAppurl();
                String appdesciption = appsItem.getDetails();
                String appname = appsItem.getApp_name();
                String image = appsItem.getImage();

                // An app already on the device cannot start this flow, so only an alert is shown
                // and no offer is recorded.
                if (isAppInstalled(getActivity(), packageName)) {
                    Method.alert(getActivity(), "This App is already installed in this device!");
                } else {
                    String appId = appsItem.getApp_id();
                    showDownloadInfo(appname, image, packageName, appId, launchurl, appdesciption);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return binding.getRoot();

    }


    /**
     * getApplicationInfo throws NameNotFoundException when the package is not found; any normal
     * return counts as installed.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the server to credit the user for appId with a GET to CREDIT_APP followed by user_id, a
     * slash and appId, sending the stored token as Authorization; for example user 7 and app 42
     * give CREDIT_APP + "7/42".
     */
    private void installApp(Context context, String appId) {
        // The loading dialog is dismissed in both the success and the failure callback.
        loadingDialog.showDialog();


        new GetRequest(getActivity()).setContentType("application/json").addHeader("Authorization", Session.getUser("token", getActivity())).url(Constant_Api.CREDIT_APP + Session.getUser("user_id", getActivity()) + "/" + appId).execute(String.class, new RestVolleyCallback<String>() {
            @Override
            public void onSuccess(int code, String data, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                loadingDialog.dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The server's message is read from the data field and shown as is; a missing
                    // field throws JSONException and lands in the catch below.
                    String msg = jsonObject.getString("data");

                    Method.WinDialog(getActivity(), msg, "show", "close");
                    // Clearing the recorded offer stops the next onResume from asking for the same
                    // credit again.
                    isValidInstall = false;
                    packageSent = "";
                    appIdSent = "";

                } catch (JSONException e) {
                    e.printStackTrace();
                    isValidInstall = false;
                    Method.alert(getActivity(), "Try Again Later");
                }

            }

            @Override
            public void onFail(int code, String data, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String message) {
                // The recorded offer is left as it was, so if the app is still installed the next
                // onResume sends the request again.
                loadingDialog.dismissDialog();
                Method.alert(getActivity(), "Try Again Later");
            }
        });
    }

    /**
     * Fills the shared dialog with one app's name, image and description and binds its download
     * button to that app.
     */
    private void showDownloadInfo(String appName, String image, String packageName, String appId, String launchUrl, String appdesciption) {

        appdialog.show();
        // Views are looked up on every call because the same dialog instance is reused for each
        // app.
        TextView appname = appdialog.findViewById(R.id.appname);
        TextView appdesc = appdialog.findViewById(R.id.appdesc);

        ImageView appimg = appdialog.findViewById(R.id.appimg);
        Button download = appdialog.findViewById(R.id.download);

        // The image file name is appended after "/images/" to a prefix returned by
        // Method.decryptIt.
        String imageURL = Method.decryptIt("DprmiHt7aFKhzKMG6kn4U1cI3C9kkPGS") + "/images/" + image;

        Glide.with(getActivity()).load(imageURL).placeholder(R.drawable.placdeholder).into(appimg);
        appname.setText(appName);

        // The description is rendered as HTML, so markup sent by the server is formatted rather
        // than shown as text.
        appdesc.setText(Html.fromHtml(appdesciption));
        // The listener is replaced on each call, so it captures the values of the app most
        // recently shown.
        download.setOnClickListener(view -> {
            // These three fields are the only record of the pending install, and they live only as
            // long as this fragment instance.
            packageSent = packageName;
            appIdSent = appId;
            isValidInstall = true;

            // ACTION_VIEW on launchUrl takes the user out of the app; the install check happens
            // when they return and onResume runs.
            Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
            startActivity(install);
        });

    }


    @Override
    public void onResume() {

        // The list is reloaded on every resume while a connection is available.
        if (Method.isConnected(getActivity())) {
            getData();
        }

        // A credit is requested only after the download button was pressed and the recorded
        // package now shows as installed; otherwise the fields stay and are checked again on the
        // next resume.
        if (isValidInstall && packageSent.trim().length() > 0) {
            if (isAppInstalled(getActivity(), packageSent)) {
                // The ad starts before the credit request and both proceed together; after its
                // first call showvideo does nothing.
                showvideo();
                installApp(getActivity(), appIdSent);
            }
        }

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
     * Fetches the current user's offers from APPS followed by user_id and rebuilds world4Apps in
     * place.
     */
    private void getData() {

        binding.pb.setVisibility(View.VISIBLE);
        String userId = Session.getUser("user_id", getActivity());
        new GetRequest(getActivity()).setContentType("application/json").addHeader("Authorization", Session.getUser("token", getActivity())).url(Constant_Api.APPS + userId).execute(String.class, new RestVolleyCallback<String>() {
            @Override
            public void onSuccess(int code, String data, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                // A null body leaves the spinner visible and the list unchanged.
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        JSONArray jsonArray = json.getJSONArray("data");
                        System.out.println("app data" + jsonArray);


                        // Cleared only after the body parsed as an object with a data array, so a
                        // failure there keeps the old list.
                        world4Apps.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A malformed entry is skipped and the remaining entries are still
                            // added.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AppsItem appsItem = new AppsItem(jsonObject);
                                world4Apps.add(appsItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Also reached after the outer catch, so the spinner hides and the adapter
                    // refreshes with whatever list remains.
                    binding.pb.setVisibility(View.GONE);
                    obj_adapterApps.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String data, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String message) {
                // On failure the nodata view is shown; the success path never hides it again.
                binding.pb.setVisibility(View.GONE);
                binding.nodata.setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 12 with RESULT_OK reloads the list; the result extra is only logged.
        if (requestCode == 12) {

            if (resultCode == Activity.RESULT_OK) {
                Log.d("result", data.getStringExtra("result"));
                if (Method.isConnected(getActivity())) {
                    getData();
                }
            }

        }
    }

    /**
     * Picks one interstitial provider in the fixed order Facebook, AdMob, StartApp; nothing is
     * shown when all three are off.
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

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Banner order differs from the interstitial order: AdMob, then Facebook, then StartApp.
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
     * Tries rewarded providers in the order AdMob, Facebook, StartApp, showing the first enabled
     * one that reports a loaded ad, and falls back to an interstitial otherwise; for example with
     * AdMob and StartApp enabled and Facebook off, an unloaded AdMob ad leads to the StartApp
     * readiness check, and if that fails too load_interstitalads runs.
     */
    private void showvideo() {

        if (videoads) {
            // Every branch below dismisses this dialog, whether an ad is shown or not.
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
                } else if (Config.STARTAPP_REWARDED_ADS && rewardedVideo.isReady()) {
                    videoads = false;
                    loadingDialog.dismissDialog();
                    rewardedVideo.showAd();
                } else {
                    loadingDialog.dismissDialog();
                    videoads = false;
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
            } else if (Config.STARTAPP_REWARDED_ADS) {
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
                // No rewarded provider is enabled, so the interstitial is used directly.
                loadingDialog.dismissDialog();
                videoads = false;
                load_interstitalads();
            }
        }
    }

    /**
     * Creates the Facebook rewarded ad for Config.FACEBOOK_VIDEO_ID and starts loading it with a
     * listener whose only action is to call loadAd again on an error.
     */
    private void fb_Video() {


        FB_RewardedVideo = new com.facebook.ads.RewardedVideoAd(getActivity(), Config.FACEBOOK_VIDEO_ID);
        // Create the reward video ad loading callback.
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Rewarded video ad failed to load

                FB_RewardedVideo.loadAd();


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed - this can occur during the video
                // by closing the app, or closing the end card.
            }
        };

        // Load the rewarded video ad
        FB_RewardedVideo.loadAd(FB_RewardedVideo.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());


    }

    /**
     * Loads a StartApp rewarded video once; its video and ad listeners do nothing, so showvideo
     * relies only on isReady.
     */
    private void startAppvideo() {

        rewardedVideo = new StartAppAd(getActivity());
        rewardedVideo.setVideoListener(() -> {
            // empty
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Failed to receive a Rewarded Video
            }
        });


    }

    /**
     * Loads an AdMob rewarded video for Config.ADMOB_VIDEO_ID and attaches a listener after
     * starting the load; every callback is empty, so readiness is only seen through isLoaded in
     * showvideo.
     */
    private void admob_video() {


        ADMOB_ReardedVideo = MobileAds.getRewardedVideoAdInstance(getActivity());

        ADMOB_ReardedVideo.loadAd(Config.ADMOB_VIDEO_ID,
                new AdRequest.Builder().build());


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

}
