/*
 * Shows the points history in the shared list layout. onCreateView builds the binding and an
 * adapter around historyList, then requests the history for the stored user id using the stored
 * token. On success each array element becomes an Item_history, the spinner is hidden, nodata
 * shows if the list is still empty, and the adapter is refreshed. On failure the spinner is hidden
 * and nodata is shown. The adapter holds this same list object, so appending to historyList and
 * then notifying is all a refresh needs.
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
import com.app.frogreward.Session;
import com.app.frogreward.adapters.HistoryAdapter;
import com.app.frogreward.databinding.FragmentHomeBinding;
import com.app.frogreward.model.Item_history;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points history: the user's credits and debits, newest first.
 */
public class History extends Fragment {
    FragmentHomeBinding binding;
    /**
     * Created with the fragment rather than with the view, so the adapter built in onCreateView
     * and the callback share this one instance.
     */
    List<Item_history> historyList = new ArrayList<>();
    HistoryAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        adapter = new HistoryAdapter(getActivity(), historyList);
        binding.recyclerViewApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerViewApps.setAdapter(adapter);
        getdata();
        return binding.getRoot();
    }

    private void getdata() {
        // The header and the URL both come from Session. With no stored user, each reads back as
        // an empty string, and the URL is just the HISTORY base.
        new GetRequest(getActivity())
                .setContentType(Constant_Api.CONTENT_TYPE)
                .addHeader(Constant_Api.Authorization, Session.getUser(Constant_Api.TOKEN, getActivity()))
                .url(Constant_Api.HISTORY + Session.getUser("user_id", getActivity()))
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                        try {
                            // A missing data array or a bad element throws into the catch, and
                            // items parsed before that stay in the list. The steps after the catch
                            // still run, so the spinner is hidden either way.
                            JSONArray data = new JSONObject(response).getJSONArray(Constant_Api.DATA);
                            for (int i = 0; i < data.length(); i++) {
                                historyList.add(new Item_history(data.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        binding.pb.setVisibility(View.GONE);
                        // Checked after parsing, so an empty array and a failure on the first
                        // element both show nodata.
                        binding.nodata.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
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
