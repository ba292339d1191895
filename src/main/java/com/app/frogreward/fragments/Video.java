/*
 * Lists the videos that earn points in the shared list layout and opens a tapped row in
 * YTVideoActivity through WebAdapter. onCreateView connects the adapter to videoList and fetches
 * only when a network is active; otherwise it shows the no-internet alert. The request carries the
 * stored token and user id. On a response code of 1, each element is copied field by field into a
 * WebModel. The video's id is kept in the url field, because WebAdapter forwards url as the
 * "video_id" extra. Any other code shows nodata.
 */
package com.app.frogreward.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.frogreward.Constant_Api;
import com.app.frogreward.Method;
import com.app.frogreward.R;
import com.app.frogreward.Session;
import com.app.frogreward.YTVideoActivity;
import com.app.frogreward.adapters.WebAdapter;
import com.app.frogreward.databinding.FragmentHomeBinding;
import com.app.frogreward.model.WebModel;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VideoWall: the videos to watch for points; a tap plays one in YTVideoActivity.
 */
public class Video extends Fragment {
    FragmentHomeBinding binding;
    /**
     * One list for the fragment's whole life, shared with the adapter, so adding here and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    List<WebModel> videoList = new ArrayList<>();
    WebAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        adapter = new WebAdapter(getActivity(), videoList, YTVideoActivity.class);
        binding.recyclerViewApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerViewApps.setAdapter(adapter);

        // The check runs before any request is built, so with no network nothing is sent and the
        // layout stays as it was inflated.
        if (Method.isConnected(getActivity())) {
            getdata();
        } else {
            Method.alert(getActivity(), getString(R.string.no_internet));
        }
        return binding.getRoot();
    }

    private void getdata() {
        new GetRequest(getActivity())
                .setContentType(Constant_Api.CONTENT_TYPE)
                .addHeader(Constant_Api.Authorization, Session.getUser(Constant_Api.TOKEN, getActivity()))
                .url(Constant_Api.VIDEOS + Session.getUser("user_id", getActivity()))
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only a code of 1 counts as success. Any other number skips parsing
                            // and shows nodata, while a missing response key throws into the catch
                            // below.
                            if (json.getInt(Constant_Api.RESPONSE) == 1) {
                                JSONArray data = json.getJSONArray(Constant_Api.DATA);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject video = data.getJSONObject(i);
                                    WebModel webModel = new WebModel();
                                    // All five keys must be present. The first missing one throws,
                                    // drops that video and ends the loop, keeping the videos
                                    // already added; for example, a failure on the third element
                                    // leaves two rows.
                                    webModel.setId(video.getString("id"));
                                    webModel.setTitle(video.getString("title"));
                                    webModel.setUrl(video.getString("video_id"));
                                    webModel.setPoint(video.getString("point"));
                                    webModel.setTimer(video.getString("timer"));
                                    videoList.add(webModel);
                                }
                            } else {
                                binding.nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also runs after the catch, so the spinner is hidden whether or not
                        // parsing finished.
                        binding.pb.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String message) {
                        binding.pb.setVisibility(View.GONE);
                        binding.nodata.setVisibility(View.VISIBLE);
                    }
                });
    }
}
