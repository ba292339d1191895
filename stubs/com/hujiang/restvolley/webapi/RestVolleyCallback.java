/*
 * Stand-in for RestVolley's callback (no registry serves the library): a request answers
 * onSuccess for a 2xx status and onFail otherwise, on the main thread.
 */
package com.hujiang.restvolley.webapi;

import java.util.Map;

public abstract class RestVolleyCallback<T> {

    public abstract void onSuccess(int statusCode, T data, Map<String, String> headers,
                                   boolean isFromCache, long networkTimeMs, String url);

    public abstract void onFail(int statusCode, String data, Map<String, String> headers,
                                boolean isFromCache, long networkTimeMs, String message);
}
