/*
 * Wraps one app of the task list read from a JSON object. The constructor copies seven string
 * fields once, and the getters only return them, so an item never changes after it is built.
 */
package com.app.frogreward.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app of the task list; url is its package name, appurl its install link.
 */
public class AppsItem {

    private final String app_id, app_name, image, url, appurl, details, points;

    /**
     * Every key is required: getString throws JSONException on a missing one, so a partial object
     * yields no item at all.
     */
    public AppsItem(JSONObject json) throws JSONException {
        app_id = json.getString("app_id");
        app_name = json.getString("app_name");
        image = json.getString("image");
        url = json.getString("url");
        appurl = json.getString("appurl");
        details = json.getString("details");
        points = json.getString("points");
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getDetails() {
        return details;
    }

    public String getPoints() {
        return points;
    }
}
