package melnodex.thridpart.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtils {
    private static BitmapUtils instance;

    public static BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    /**
     * The picture of the file scaled to width x height; null when it can't be read. isFilter
     * smooths the scaling.
     */
    public Bitmap onCropperBitmap(File file, int width, int height, boolean isFilter) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, isFilter);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * A new picture file name: "IMG_" and the current time in milliseconds, ".jpg".
     */
    public String imageName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The size to show the bitmap at in a chat row, {width, height} in pixels: its own size, made
     * smaller with its proportions kept when its longer side passes 150dp.
     */
    public int[] onBitmapSize(Bitmap bitmap) {
        float max = 150 * Resources.getSystem().getDisplayMetrics().density;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, max / Math.max(width, height));
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
