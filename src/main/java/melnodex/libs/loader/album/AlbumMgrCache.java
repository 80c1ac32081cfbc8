package melnodex.libs.loader.album;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.hyphenate.util.ImageUtils;

import melnodex.app.BaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads album pictures from their files into ImageViews on a background thread, keeping the
 * decoded bitmaps in memory by path. A view shows the bitmap only while its tag is still the path
 * it was loaded for, so a reused view never shows an old picture.
 */
public class AlbumMgrCache {
    // One eighth of the heap, counted in bytes.
    private static final LruCache<String, Bitmap> sCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the picture of the file decoded for the whole screen. The view's tag must be the path.
     */
    public void displayImageBigger(final ImageView imageView, final String path) {
        final String key = "bigger:" + path;
        Bitmap bitmap = sCache.get(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = ImageUtils.decodeScaleImage(path, width, height);
                if (decoded == null) {
                    return;
                }
                sCache.put(key, decoded);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(decoded);
                        }
                    }
                });
            }
        });
    }
}
