/*
 * Volley ImageLoader subclass that passes the queue and bitmap cache to the parent and adds
 * nothing.
 */
package solmelio.ms.image;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class CachedImageLoader extends ImageLoader {

    public CachedImageLoader(RequestQueue requestQueue, ImageLoader.ImageCache imageCache) {
        super(requestQueue, imageCache);
    }
}
