/*
 * Stand-in for RestVolley's POST request (see RestVolleyRequest).
 */
package com.hujiang.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request;

public class PostRequest extends RestVolleyRequest<PostRequest> {

    public PostRequest(Context context) {
        super(context, Request.Method.POST);
    }
}
