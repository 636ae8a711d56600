/*
 * Application subclass that owns one Volley RequestQueue, reached through a static instance set
 * when the framework creates the application. The queue is built lazily without a response cache,
 * over a HurlStack given NetworkHelper.urlRewriter, and started; requests are tagged on entry so
 * they can be cancelled as a group. Each queue lookup also clears a disk cache in the app cache
 * directory.
 */
package ixlezo.com.renata.renata.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import ixlezo.com.renata.renata.network.NetworkHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class AppVolleyController extends Application {

    public static AppVolleyController appVolleyController;
    public static final String TAG = "AppVolleyController";
    private RequestQueue mRequestQueue;
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getRequestQueue reaches getInstance, which would otherwise make a detached
        // instance.
        appVolleyController = this;
        mRequestQueue = getRequestQueue();

        context = this;
    }

    /**
     * Returns the instance recorded by onCreate; only when that has not yet run does it construct
     * one directly, and such an object has no base context.
     */
    public static synchronized  AppVolleyController getInstance() {
        if (appVolleyController == null) {
            appVolleyController = new AppVolleyController();
        }
        return appVolleyController;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            try {
                NoCache cache = new NoCache();
                BasicNetwork network = new BasicNetwork(new HurlStack(NetworkHelper.urlRewriter(this)));
                // The third argument sets 11 network dispatcher threads, so up to 11 requests run
                // at once.
                mRequestQueue = new RequestQueue(cache, network, 11);
                mRequestQueue.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Runs on every call, not only on first build, and any failure is printed and ignored.
            new DiskBasedCache(getInstance().getCacheDir(), 2 * 1024 * 1024).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        getRequestQueue().add(req);
    }


    /**
     * Unlike the tagged overload, leaves the request's own cache flag untouched; with NoCache
     * behind the queue nothing is stored either way.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does not build a queue just to cancel; before the first lookup there is nothing to
        // cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
