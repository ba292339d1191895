/*
 * Hosts the main menu. Invite, Profile and History swap into the container, while Earn and About
 * start their own activities. A fresh start shows Profile, and after recreation the fragment
 * manager restores whatever fragment was there. Every create also fetches the wheel settings with
 * the stored token and writes position_1..8 and pc_1..8 into Session. A failed fetch does nothing,
 * so the values saved earlier stay in place.
 */
package com.app.frogreward;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.frogreward.fragments.History;
import com.app.frogreward.fragments.Invite;
import com.app.frogreward.fragments.Profile;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.GetRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: Invite, Profile and History in the container, Earn and About as their own
 * screens. On create it keeps the wheel's settings for SpinActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.earn).setOnClickListener(v -> startActivity(new Intent(this, FragHolderActivity.class)));
        findViewById(R.id.invite).setOnClickListener(v -> loadFragment(new Invite()));
        findViewById(R.id.profile).setOnClickListener(v -> loadFragment(new Profile()));
        findViewById(R.id.history).setOnClickListener(v -> loadFragment(new History()));
        findViewById(R.id.about).setOnClickListener(v -> startActivity(new Intent(this, AboutusActivity.class)));

        // Skipping this after recreation avoids putting a second Profile over the fragment the
        // manager already restored.
        if (savedInstanceState == null) {
            loadFragment(new Profile());
        }
        loadSpin();
    }

    private void loadFragment(Fragment fragment) {
        // replace drops the current fragment, and the transaction is not added to the back stack,
        // so Back leaves this activity rather than stepping through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void loadSpin() {
        new GetRequest(this)
                .setContentType(Constant_Api.CONTENT_TYPE)
                .addHeader(Constant_Api.Authorization, Session.getUser(Constant_Api.TOKEN, this))
                .url(Constant_Api.SPIN)
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                        try {
                            // Each slot needs both keys, and the first missing key throws and ends
                            // the loop. For example, if pc_5 is absent, position_1..5 and pc_1..4
                            // get new values while the later slots keep their old ones.
                            JSONObject data = new JSONObject(response).getJSONObject(Constant_Api.DATA);
                            for (int i = 1; i <= 8; i++) {
                                Session.setData("position_" + i, data.getString("position_" + i), MainActivity.this);
                                Session.setData("pc_" + i, data.getString("pc_" + i), MainActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String message) {
                    }
                });
    }
}
