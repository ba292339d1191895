/*
 * Logs the user in. A tap on the login button shows the spinner and posts the typed email and
 * password. When the server's response code is 1, the returned user fields are stored through
 * Session and this screen is replaced by MainActivity. Any other code shows the server's message
 * and leaves the form as it is, and a network failure shows the generic error string. Both
 * callbacks dismiss the spinner first, so it never stays up once an answer arrives.
 */
package com.app.frogreward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.PostRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: posts the email and password, keeps the user in Session and opens MainActivity.
 */
public class FrontLogin extends AppCompatActivity {

    /**
     * Kept so the anonymous callback can pass this activity to Session and Method as a plain
     * field.
     */
    Activity activity;
    EditText email, password;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_login);
        activity = this;
        loadingDialog = new LoadingDialog(this);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        // Each tap starts a new request; while one is running, the non-cancelable loading dialog
        // covers the form.
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void login() {
        loadingDialog.showDialog();
        new PostRequest(this)
                .setContentType(Constant_Api.CONTENT_TYPE)
                .addParams(Constant_Api.EMAIL, email.getText().toString())
                .addParams(Constant_Api.PASSWORD, password.getText().toString())
                .url(Constant_Api.API + Constant_Api.Login)
                .execute(String.class, new RestVolleyCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String url) {
                        loadingDialog.dismissDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt(Constant_Api.RESPONSE) == 1) {
                                JSONObject user = json.getJSONObject(Constant_Api.LOGIN_RESPONSE);
                                // A field missing from this call throws before Session.setUser
                                // runs, so no partial user is stored from it. The catch below only
                                // prints the trace, which leaves the spinner gone and no message
                                // on screen.
                                Session.setUser(activity, user.getString(Constant_Api.TOKEN), user.getString(Constant_Api.USER_ID),
                                        user.getString(Constant_Api.NAME), user.getString(Constant_Api.EMAIL), user.getString(Constant_Api.PHONE));
                                Session.setData("referid", user.getString(Constant_Api.REFFERAL_ID), activity);
                                startActivity(new Intent(activity, MainActivity.class));
                                // finish removes the login screen, so Back from MainActivity does
                                // not return here.
                                finish();
                            } else {
                                Method.alert(activity, json.getString(Constant_Api.MESSAGE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String response, Map<String, String> headers, boolean isFromCache, long networkTimeMs, String message) {
                        loadingDialog.dismissDialog();
                        Method.alert(activity, getString(R.string.wrong));
                    }
                });
    }
}
