/*
 * Keeps one Volley RequestQueue per process, built and started lazily on first use. Every request
 * goes through a URL rewriter that reads the server address from UserPrefrences on each request,
 * so changing the address needs no new queue.
 */
package ixlezo.com.renata.renata.network;

import ixlezo.com.renata.renata.util.UserPrefrences;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one Volley queue for the screens' requests.
 */
public class NetworkHelper {

    private static NetworkHelper instance;
    private final Context context;
    private RequestQueue requestQueue;

    private NetworkHelper(Context context) {
        // Keeping only the application context stops the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // NoCache sends every request to the network. start launches the dispatcher threads;
            // without it, queued requests would never run.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(urlRewriter(context))));
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * When UserPrefrences holds a server address, it replaces each URL's scheme and host; the
     * path and query stay.
     */
    public static HurlStack.UrlRewriter urlRewriter(final Context context) {
        return new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String server = new UserPrefrences(context).getServerAddress();
                int hostStart = originalUrl.indexOf("://");
                if (server.isEmpty() || hostStart < 0) {
                    return originalUrl;
                }
                int pathStart = originalUrl.indexOf('/', hostStart + 3);
                return server + (pathStart < 0 ? "" : originalUrl.substring(pathStart));
            }
        };
    }
}
