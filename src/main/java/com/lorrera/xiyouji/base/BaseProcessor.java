package com.lorrera.xiyouji.base;

import android.text.TextUtils;

import cn.raltero.framework.executor.ExecutorSupport;
import cn.raltero.framework.http.Http;
import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.lorrera.xiyouji.common.FusionUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's processors: connect(request) sends the request's parameters (a flat map; null means
 * none) and the stored login token to FusionUrl.getApiUrl(actionId) with Volley, off the UI
 * thread; the reply's envelope (JsonResult's keys) goes onto the Response, the subclass's
 * processRespContent fills the result, and fireResult hands it to the listener. A transport
 * failure arrives as its Volley error.
 */
public abstract class BaseProcessor extends AbstractRequestProcessor {
    private static RequestQueue sQueue;

    private static synchronized RequestQueue queue() {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 4,
                    new ExecutorDelivery(ExecutorSupport.getExecutor()));
            sQueue.start();
        }
        return sQueue;
    }

    /**
     * The HTTP method (com.android.volley.Request.Method) of an action; data is the request's
     * data. POST unless a processor says otherwise.
     */
    public int getMethod(int actionId, Object tag) {
        return com.android.volley.Request.Method.POST;
    }

    /**
     * Reads the content of a reply whose envelope is already on the response.
     */
    protected abstract void processRespContent(Request request, JSONObject json, Response response);

    protected void connect(final Request request) {
        final Map<String, String> params = new HashMap<>();
        if (request.getData() instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) request.getData()).entrySet()) {
                if (entry.getValue() != null) {
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        if (!TextUtils.isEmpty(Http.token) && !params.containsKey("token")) {
            params.put("token", Http.token);
        }
        int method = getMethod(request.getActionId(), request.getData());
        String url = FusionUrl.getApiUrl(request.getActionId());
        if (url == null) {
            fireError(request, new VolleyError("no address for action " + request.getActionId()));
            return;
        }
        if (method == com.android.volley.Request.Method.GET) {
            url = withQuery(url, params);
        }
        StringRequest http = new StringRequest(method, url,
                body -> handleReply(request, body), error -> fireError(request, error)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String body = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return com.android.volley.Response.success(body,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return com.android.volley.Response.error(new ParseError(e));
                }
            }
        };
        http.setShouldCache(false);
        queue().add(http);
    }

    private void handleReply(Request request, String body) {
        Response response = new Response();
        try {
            JSONObject json = new JSONObject(body);
            response.setResultCode(json.optInt(JsonResult.KEY_CODE, -1));
            response.setResultDesc(json.optString(JsonResult.KEY_DESC));
            response.setResultData(json.opt(JsonResult.KEY_DATA));
            processRespContent(request, json, response);
        } catch (Exception e) {
            response.setVolleyError(new ParseError(e));
        }
        fireResult(request, response);
    }

    private void fireError(Request request, VolleyError error) {
        Response response = new Response();
        response.setVolleyError(error);
        fireResult(request, response);
    }

    private static String withQuery(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder(url);
        char separator = url.endsWith("?") ? 0 : (url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (separator != 0) {
                    query.append(separator);
                }
                separator = '&';
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
