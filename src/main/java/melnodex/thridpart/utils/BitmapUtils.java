package melnodex.thridpart.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import melnodex.libs.loader.COssManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class BitmapUtils {
    private static BitmapUtils instance;

    public static BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    /**
     * The picture of the file as it is; null when it can't be read.
     */
    public Bitmap onCropperBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Copies the picture into the object store's picture folder under a new name; answers its
     * object key.
     */
    public String imageNameOSS(File file) {
        String key = "customer_notes_image/" + System.currentTimeMillis() + "_" + file.getName();
        File target = COssManager.getInstance().createFileImage(key);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return key;
    }

    /**
     * A camera shot (JPEG data) turned by degree and saved as a JPEG in the cache folder; sharpen
     * raises its contrast a little.
     */
    public File onBitmapSuPai(byte[] data, int degree, boolean sharpen) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (sharpen) {
            Bitmap sharp = Bitmap.createBitmap(turned.getWidth(), turned.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    1.2f, 0, 0, 0, -12, 0, 1.2f, 0, 0, -12, 0, 0, 1.2f, 0, -12, 0, 0, 0, 1, 0})));
            new Canvas(sharp).drawBitmap(turned, 0, 0, paint);
            turned = sharp;
        }
        File file = new File(FileUtils.getCacheFile(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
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
