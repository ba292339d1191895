/*
 * Lists web-visit entries fetched from the server in a single-column RecyclerView. onCreate shows
 * a banner, binds WebAdapter to webModelList and calls getdata when a connection exists, and
 * onResume calls getdata again. getdata clears and refills the same list instance and then
 * notifies the adapter. Each entry's id, title, url, point and timer are copied into a WebModel as
 * strings.
 */
package com.app.frogreward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.app.frogreward.Config.Config;
import com.app.frogreward.adapters.WebAdapter;
import com.app.frogreward.databinding.ActivityWeburlBinding;
import com.app.frogreward.model.WebModel;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeburlActivity extends AppCompatActivity {

    ActivityWeburlBinding binding;
    /**
     * The adapter receives this same list object, so updates happen in place by clearing and
     * adding, and notifyDataSetChanged then redraws it.
     */
    List<WebModel> webModelList;
    WebAdapter adapter;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeburlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        load_bannerads();

        webModelList = new ArrayList<>();
        // A span count of 1 puts one item on each row.
        binding.recyclerview.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new WebAdapter(this, webModelList);
        binding.recyclerview.setAdapter(adapter);


        // onResume runs after onCreate, so with a connection getdata is called twice on first
        // start. Without one, the alert appears but onResume still calls getdata once.
        if (Method.isConnected(this)) {
            getdata();
        } else {
            Method.alert(activity, getString(R.string.no_internet));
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
     * The URL is WEB followed by user_id, with the session token as the Authorization header. The
     * request uses the same 20000 ms timeout and 2 retries as the other screens' requests.
     */
    private void getdata() {
        GetRequest getRequest = new GetRequest(this);
        getRequest.setContentType("application/json");
        getRequest.addHeader("Authorization", Session.getUser("token", this));
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequest.url(Constant_Api.WEB+Session.getUser("user_id",WeburlActivity.this));
        getRequest.execute(String.class, new RestVolleyCallback<String>() {
            @Override
            public void onSuccess(int code, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {

                System.out.println("web visit"+response);
                try {
                    JSONObject jsonObjectMain = new JSONObject(response);
                    int success = jsonObjectMain.getInt("success");
                    // Any success value other than 1 clears the list and shows the no-data view.
                    if (success == 1) {
                        webModelList.clear();
                        JSONArray jsonArray = jsonObjectMain.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry is parsed inside its own try block, so an entry missing a
                            // key is skipped and the rest are still added.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                WebModel webModel = new WebModel();
                                webModel.setId(jsonObject.getString("id"));
                                webModel.setTitle(jsonObject.getString("title"));
                                webModel.setUrl(jsonObject.getString("url"));
                                webModel.setPoint(jsonObject.getString("point"));
                                webModel.setTimer(jsonObject.getString("timer"));
                                webModelList.add(webModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        webModelList.clear();
                        binding.nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both branches and after an outer parse failure, so every success
                // callback hides the spinner and refreshes the list.
                binding.pb.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {

                // On failure the spinner is hidden, the no-data view is shown and the list keeps
                // its previous contents.
                binding.pb.setVisibility(View.GONE);
                binding.nodata.setVisibility(View.VISIBLE);


            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads the list each time the activity returns to the foreground.
        getdata();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void back(View view) {
        onBackPressed();
    }
}
