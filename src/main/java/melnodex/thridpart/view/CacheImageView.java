package melnodex.thridpart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.widget.ImageView;

import melnodex.libs.loader.COssManager;
import melnodex.thridpart.utils.MD5HelperUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that shows a picture from a URL. Pictures are kept in a memory cache (per URL and
 * size) and in a disk cache (per URL, under the cache directory), and fetched on a background
 * thread with HttpURLConnection; the bitmap is set on the main thread. A URL that is not http(s)
 * is read as a local file path.
 * When the system property "melnodex.server" is set (e.g. http://127.0.0.1:8006), a picture is
 * fetched from there in place of the URL's scheme, host and port, keeping its path and query, as
 * the app's requests are.
 */
public class CacheImageView extends ImageView {

    private static final String DISK_DIR = "view_images";

    // One eighth of the heap, counted in bytes.
    private static final LruCache<String, Bitmap> sMemoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

    // The picture this view wants now. A load that finishes for another key (the row was reused
    // for another URL) is not shown.
    private String mKey;
    private ILoadImageCallback mImageCallback;

    public CacheImageView(Context context) {
        super(context);
    }

    public CacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture at url, decoded to fit width x height pixels. Until it has loaded, and
     * when url is empty or cannot be loaded, the view shows defResId (nothing when it is 0).
     */
    public void setImageUrl(String url, int width, int height, int defResId) {
        load(url, width, height, defResId);
    }

    /**
     * Shows the picture at url whose size is width x height, scaled down to fit maxWidth x
     * maxHeight pixels with its proportions kept. The view is empty until it has loaded.
     */
    public void setImageUrl(String url, int width, int height, int maxWidth, int maxHeight) {
        int[] size = fit(width, height, maxWidth, maxHeight);
        load(url, size[0], size[1], 0);
    }

    /**
     * A note's picture by its object key: the local copy when there is one, else the object
     * store's; sized as above. The image callback hears the size it is shown at once it loaded.
     */
    public void setImageUrl(String key, int width, int height, int maxWidth, int maxHeight, boolean isLeft) {
        File local = StringUtils.getInstance().isEmpty(key) ? null : COssManager.getInstance().createFileImage(key);
        int[] size = fit(width, height, maxWidth, maxHeight);
        load(local != null && local.isFile() ? local.getAbsolutePath() : COssManager.getInstance().fileUrl(key), size[0], size[1], 0);
    }

    public void addImageCallback(ILoadImageCallback callback) {
        mImageCallback = callback;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (bitmap != null && mImageCallback != null) {
            mImageCallback.onLoadImageSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    private static int[] fit(int width, int height, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (width > 0 && height > 0) {
            scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        }
        int w = width > 0 ? Math.max(1, Math.round(width * scale)) : maxWidth;
        int h = height > 0 ? Math.max(1, Math.round(height * scale)) : maxHeight;
        return new int[]{w, h};
    }

    private void load(final String url, final int width, final int height, final int defResId) {
        if (StringUtils.getInstance().isEmpty(url)) {
            mKey = null;
            showDefault(defResId);
            return;
        }
        final String key = url + "#" + width + "x" + height;
        mKey = key;
        Bitmap cached = sMemoryCache.get(key);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        showDefault(defResId);
        final File dir = new File(getContext().getCacheDir(), DISK_DIR);
        final Handler handler = new Handler(Looper.getMainLooper());
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(dir, url, width, height);
                if (bitmap != null) {
                    sMemoryCache.put(key, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && key.equals(mKey)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private void showDefault(int defResId) {
        if (defResId != 0) {
            setImageResource(defResId);
        } else {
            setImageDrawable(null);
        }
    }

    /** Runs on a background thread. Null when the picture cannot be fetched or decoded. */
    private static Bitmap loadBitmap(File dir, String url, int width, int height) {
        File file;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            file = new File(dir, MD5HelperUtils.getInstance().md5(url));
            if (!file.exists() && !download(HttpRequest.serverUrl(url), dir, file)) {
                return null;
            }
        } else {
            file = new File(url);
        }
        return decode(file, width, height);
    }

    private static boolean download(String url, File dir, File file) {
        dir.mkdirs();
        File temp = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
                in.close();
            }
            // Renamed only when complete, so a half-written file is never read as the picture.
            return temp.renameTo(file) || file.exists();
        } catch (Exception e) {
            return false;
        } finally {
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes the file with the largest power-of-two sampling that keeps it at least width x height. */
    private static Bitmap decode(File file, int width, int height) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Hears the size a picture is shown at, once it loaded.
     */
    public interface ILoadImageCallback {
        void onLoadImageSize(int width, int height);
    }
}
