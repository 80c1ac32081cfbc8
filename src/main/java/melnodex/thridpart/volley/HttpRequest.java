/*
 * Builds Volley requests through the inner GsonRequest, with every reply routed to one
 * RequestListener. Each URL first passes through serverUrl. The network thread decodes the body as
 * UTF-8 JSON into the TypeToken's type, and deliverResponse then sorts the parsed object into
 * success or failure by its code. Volley errors and parse failures both reach onResponseFailure as
 * CODE_NETWORK with the network-error string. That string is read from HttpManager's context, so
 * HttpManager.init must have run.
 */
package melnodex.thridpart.volley;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import melnodex.app.R;
import melnodex.libs.activity.IntentAction;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Builds a Volley request whose JSON reply Gson reads into the TypeToken's type. One success rule
 * for every reply: code "0". A reply saying that the session token is no longer valid also sends
 * ACTION_SYNCTOKEN inside the app. A network error reaches the listener as code "1234567890".
 * When the system property "melnodex.server" is set (e.g. http://127.0.0.1:8006), each request
 * goes there in place of the URL's scheme, host and port, keeping its path and query.
 */
public class HttpRequest<T> {
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_TOKEN_INVALID = "401";
    public static final String CODE_NETWORK = "1234567890";

    private final RequestListener<T> mListener;
    private final Gson mGson = new Gson();

    public HttpRequest(RequestListener<T> listener) {
        mListener = listener;
    }

    public Request<T> createGsonRequestByPost(String url, Map<String, String> params, Map<String, String> headers, TypeToken<T> typeToken) {
        return new GsonRequest(Request.Method.POST, url, params, headers, typeToken);
    }

    public Request<T> createGsonRequestByGet(String url, Map<String, String> params, Map<String, String> headers, TypeToken<T> typeToken) {
        return new GsonRequest(Request.Method.GET, url, params, headers, typeToken);
    }

    public static String serverUrl(String url) {
        String server = System.getProperty("melnodex.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    private class GsonRequest extends Request<T> {
        private final Map<String, String> mParams;
        private final Map<String, String> mHeaders;
        private final TypeToken<T> mTypeToken;

        GsonRequest(int method, String url, Map<String, String> params, Map<String, String> headers, TypeToken<T> typeToken) {
            super(method, serverUrl(url), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mListener != null) {
                        mListener.onResponseFailure(new JiXinEntity(CODE_NETWORK,
                                HttpManager.getInstance().getContext().getString(R.string.work_network_error)));
                    }
                }
            });
            mParams = params;
            mHeaders = headers;
            mTypeToken = typeToken;
            // Every request goes to the network, even though HttpManager's queue has a disk cache.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParams;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A caller may pass null headers; they become an empty map here.
            return mHeaders == null ? Collections.<String, String>emptyMap() : mHeaders;
        }

        @Override
        protected String getParamsEncoding() {
            return "UTF-8";
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset is always UTF-8; any charset in the response's Content-Type is
                // ignored.
                String json = new String(response.data, StandardCharsets.UTF_8);
                T t = mGson.fromJson(json, mTypeToken.getType());
                return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
            } catch (RuntimeException e) {
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            if (mListener == null) {
                return;
            }
            // A type that is not a BaseEntity always counts as success. So does a null result,
            // which Gson returns for an empty body, so onResponseSuccess can receive null.
            BaseEntity base = response instanceof BaseEntity ? (BaseEntity) response : null;
            if (base == null || CODE_SUCCESS.equals(base.getCode())) {
                mListener.onResponseSuccess(response);
                return;
            }
            // An invalid-token reply still ends in onResponseFailure below. The broadcast comes
            // first and goes only to receivers registered with LocalBroadcastManager in this
            // process.
            if (CODE_TOKEN_INVALID.equals(base.getCode())) {
                LocalBroadcastManager.getInstance(HttpManager.getInstance().getContext()).sendBroadcast(new Intent(IntentAction.ACTION.ACTION_SYNCTOKEN));
            }
            // The entity carries the server's own code and message, which may be null when the
            // reply lacks them.
            mListener.onResponseFailure(new JiXinEntity(base.getCode(), base.getMsg()));
        }
    }

    /**
     * The reply of one request, delivered on the main thread.
     */
    public interface RequestListener<T> {
        void onResponseSuccess(T t);

        void onResponseFailure(JiXinEntity entity);
    }
}
