/*
 * Reads and writes string values in one private SharedPreferences file named by
 * Splash.mypreference. Every call opens that file through the given Context, so any screen can
 * read what another one wrote. Writes use apply, which updates memory at once and saves to disk in
 * the background. Missing keys read back as an empty string, never null.
 */
package com.app.frogreward;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user (token, user_id, name, email, phone) and the data the screens share
 * (referid, the wheel's position_1..8 and pc_1..8), kept in the "mypref" preferences.
 */
public class Session {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Splash.mypreference, Context.MODE_PRIVATE);
    }

    /**
     * The token is stored with its "Bearer " prefix, ready for the Authorization header.
     */
    public static void setUser(Context context, String token, String userId, String name, String email, String phone) {
        // All five values go through one editor, so they are applied together.
        preferences(context).edit()
                .putString(Constant_Api.TOKEN, Constant_Api.AUTH + token)
                .putString("user_id", userId)
                .putString(Constant_Api.NAME, name)
                .putString(Constant_Api.EMAIL, email)
                .putString(Constant_Api.PHONE, phone)
                .apply();
    }

    public static String getUser(String key, Context context) {
        // getUser and getData read the same file in the same way; the two names only group the
        // keys.
        return preferences(context).getString(key, "");
    }

    public static void setData(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getData(String key, Context context) {
        return preferences(context).getString(key, "");
    }
}
