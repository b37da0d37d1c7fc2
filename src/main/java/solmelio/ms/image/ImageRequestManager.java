/*
 * Lazily creates one shared Volley request queue backed by a disk cache, and one image loader on
 * top of it with a small memory cache. The constructor builds the queue before the loader because
 * the loader needs it.
 */
package solmelio.ms.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class ImageRequestManager {

    private static ImageRequestManager instance;
    private RequestQueue requestQueue;
    private static Context appContext;
    private CachedImageLoader imageLoader;

    private ImageRequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();

        imageLoader = new CachedImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache without a sizeOf override counts entries, so it holds only the most recent
            // bitmap.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
        // Responses arriving within 1500 ms of each other are delivered together.
        imageLoader.setBatchedResponseDelay(1500);
    }

    public static synchronized ImageRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Uses a 10 MiB cache in the app cache directory; start() launches the dispatchers,
            // which queued requests need in order to run.
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(cache, network);
            requestQueue.start();
        }
        return requestQueue;
    }

    public CachedImageLoader getImageLoader() {
        return imageLoader;
    }
}
