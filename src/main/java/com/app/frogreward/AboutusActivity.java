/*
 * Shows an about screen whose content comes from the server. onCreate shows a banner ad and, if
 * Method.isConnected reports a connection, sends a GET to Constant_Api.ABOUT. The success callback
 * fills the visible text views and stores email, phone, fb and telegram in fields. The public
 * click handlers read those fields to open a browser, mail app or dialer. A tap before the request
 * succeeds finds the fields still null.
 */
package com.app.frogreward;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.app.frogreward.Config.Config;
import com.app.frogreward.databinding.ActivityAboutusBinding;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.GetRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutusActivity extends AppCompatActivity {

    ActivityAboutusBinding binding;
    Activity activity;
    String email, phone, fb, telegram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  ActivityAboutusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // The banner is requested before the connectivity check, so it loads whatever the network
        // state is.
        load_bannerads();

        if (Method.isConnected(activity)) {
            about();
        } else {
            Method.alert(activity, getString(R.string.no_internet));
        }

    }

    /**
     * Only the first enabled flag is used: AdMob wins over Facebook, which wins over StartApp. If
     * no flag is set, BANNER is left untouched.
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

    private void about() {
        // The Authorization header carries the stored token exactly as saved, with no prefix such
        // as Constant_Api.AUTH added here.
        new GetRequest(this)
                .setContentType(Constant_Api.CONTENT_TYPE)
                .addHeader(Constant_Api.Authorization, Session.getUser(Constant_Api.TOKEN, this))
                .url(Constant_Api.ABOUT).execute(String.class, new RestVolleyCallback<String>() {
            @Override
            public void onSuccess(int code, String rawData, Map<String, String> headers, boolean isFromCache, long timeCost, String error) {
                // Both callbacks hide the progress bar, but only success reveals the scroll view.
                // After a failure the screen shows just the alert.
                binding.pb.setVisibility(View.GONE);
                binding.scroll.setVisibility(View.VISIBLE);
                try {
                    JSONObject json = new JSONObject(rawData);
                    JSONArray objs = json.getJSONArray(Constant_Api.DATA);
                    // optString does not throw when the array has fewer than three elements, so
                    // this debug print is harmless for short arrays.
                    System.out.println("objs data" + objs.optString(2));

                    // Each element overwrites the same views and fields, so the last element wins.
                    // A missing key stops only that element's updates. With two elements where the
                    // second lacks "fb", the views, email and phone come from the second, and fb
                    // and telegram from the first.
                    for (int i = 0; i < objs.length(); i++) {
                        try {

                            JSONObject jsonObject = objs.getJSONObject(i);
                            // The description and website are rendered as HTML, while the author
                            // name is set as plain text.
                            binding.desc.setText(Html.fromHtml(jsonObject.getString(Constant_Api.ABOUT_INFO)));
                            binding.company.setText(jsonObject.getString("app_author"));
                            binding.website.setText(Html.fromHtml(jsonObject.getString(Constant_Api.ABOUT_WEBSITE)));
                            email = jsonObject.getString(Constant_Api.ABOUT_EMAIL);
                            phone = jsonObject.getString(Constant_Api.ABOUT_PHONE);
                            fb = jsonObject.getString("fb");
                            telegram = jsonObject.getString("telegram");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String rawData, Map<String, String> headers, boolean isFromCache, long timeCost, String error) {
                binding.pb.setVisibility(View.GONE);
                Method.alert(activity, getResources().getString(R.string.wrong));
            }
        });
    }


    public void Fb(View view) {
        // fb stays null until a response has been parsed, so a tap before then does nothing.
        if (fb != null) {
            try {
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(fb))
                );
            } catch (ActivityNotFoundException e) {
                Method.alert(activity, getResources().getString(R.string.wrong));
            }
        }
    }

    public void Telegram(View view) {
        try {
            String url = telegram;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception e) {
            Method.alert(activity, getResources().getString(R.string.wrong));
        }

    }

    public void emailsend(View view) {

        try {
            // The address travels only in EXTRA_EMAIL. The mailto: URI is left empty so that mail
            // apps answer the intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String[] recipients = {email};
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.setData(Uri.parse("mailto:"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Method.alert(activity, getResources().getString(R.string.wrong));
        }
    }

    public void phone(View view) {

        try {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);

        } catch (Exception e) {
            Method.alert(activity, getResources().getString(R.string.wrong));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void back(View view) {
        onBackPressed();
    }
}
