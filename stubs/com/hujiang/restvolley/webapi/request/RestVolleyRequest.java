/*
 * Stand-in for RestVolley's request builder (no registry serves the library). It hands the real
 * work to Volley: headers, a JSON body built from the params (every caller sends JSON), the
 * retry policy, and the answer back through RestVolleyCallback on the main thread.
 */
package com.hujiang.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.hujiang.restvolley.webapi.RestVolleyCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class RestVolleyRequest<R extends RestVolleyRequest<R>> {

    private static RequestQueue queue;

    private final int method;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String contentType = "application/json";
    private RetryPolicy retryPolicy;
    private String url;

    RestVolleyRequest(Context context, int method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R setContentType(String contentType) {
        this.contentType = contentType;
        return self();
    }

    public R addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public R addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return self();
    }

    public R addParams(String name, String value) {
        params.put(name, value);
        return self();
    }

    public R setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return self();
    }

    public R url(String url) {
        this.url = url;
        return self();
    }

    public <T> void execute(Class<T> type, RestVolleyCallback<T> callback) {
        Request<NetworkResponse> request = new Request<NetworkResponse>(method, url, error -> {
            NetworkResponse response = error.networkResponse;
            callback.onFail(response == null ? 0 : response.statusCode,
                    response == null ? null : new String(response.data, StandardCharsets.UTF_8),
                    response == null ? null : response.headers, false, error.getNetworkTimeMs(),
                    String.valueOf(error));
        }) {
            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response, null);
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                callback.onSuccess(response.statusCode,
                        type.cast(new String(response.data, StandardCharsets.UTF_8)),
                        response.headers, false, response.networkTimeMs, url);
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return contentType;
            }

            @Override
            public byte[] getBody() {
                return new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setShouldCache(false);
        if (retryPolicy != null) request.setRetryPolicy(retryPolicy);
        queue().add(request);
    }

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
