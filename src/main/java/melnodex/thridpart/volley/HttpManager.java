/*
 * Keeps one lazily created instance that holds the application context and the app's Volley
 * request queue. init must run before requests are queued or getContext is read, since both stay
 * null until then. Calling init again stops the old queue and starts a new one over the given
 * cache directory.
 */
package melnodex.thridpart.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the one Volley request queue of the app. Requests are tagged with their request code.
 */
public class HttpManager {
    private static HttpManager instance;
    private Context mContext;
    private RequestQueue mRequestQueue;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void init(Context context, File cacheDir) {
        // The application context is kept, not the one passed in, so the singleton never holds on
        // to an Activity.
        mContext = context.getApplicationContext();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    public Context getContext() {
        return mContext;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
