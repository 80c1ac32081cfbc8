package melnodex.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A picture from a URL or a local file path, loaded and cached as CacheImageView does.
 */
public class HttpImageView extends CacheImageView {

    public HttpImageView(Context context) {
        super(context);
    }

    public HttpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture at url decoded for width x height dp; empty until it has loaded.
     */
    public void setImageUrl(String url, int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        setImageUrl(url, Math.round(width * density), Math.round(height * density), holderResource());
    }

    /** What shows while the picture loads and when it cannot be loaded. */
    protected int holderResource() {
        return 0;
    }
}
