package melnodex.thridpart.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import melnodex.libs.loader.COssManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The app's folders, under its own files and cache directories.
 */
public class FileUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static File dir(File parent, String name) {
        File file = new File(parent, name);
        file.mkdirs();
        return file;
    }

    /**
     * Where the local copies of the notes' pictures are kept (the object store's picture folder).
     */
    public static File getCacheFile() {
        return COssManager.getInstance().createFileImage("x").getParentFile();
    }

    /**
     * Adds the picture file to the phone's gallery.
     */
    public static void saveToCamera(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * A byte count in MB with two decimals, e.g. "1.50MB".
     */
    public static String byteToMB(long bytes) {
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }

    public static File getVolleyFile() {
        return dir(sContext.getCacheDir(), "volley");
    }

    public static File getDownloadFile() {
        return dir(sContext.getExternalFilesDir(null) != null ? sContext.getExternalFilesDir(null) : sContext.getFilesDir(), "download");
    }

    /**
     * A new empty file of the name in the folder, replacing an old one; null when it can't be made.
     */
    public static File createNewFile(File dir, String name) {
        File file = new File(dir, name);
        try {
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * The app's pictures: saved bitmaps, such as camera shots.
     */
    public static File getImageFile() {
        return dir(sContext.getExternalFilesDir(null) != null ? sContext.getExternalFilesDir(null) : sContext.getFilesDir(), "images");
    }

    /**
     * The app's voice recordings.
     */
    public static File getAudioFile() {
        return dir(sContext.getExternalFilesDir(null) != null ? sContext.getExternalFilesDir(null) : sContext.getFilesDir(), "audios");
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Saves the bitmap as a JPEG of the quality (0 to 100) under the name in the pictures folder;
     * null when it can't be written.
     */
    public static File saveBitmap(String name, Bitmap bitmap, int quality) {
        File file = new File(getImageFile(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The length of the video file in whole seconds; 0 when it can't be read.
     */
    public static int getVideoLength(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing was opened
            }
        }
    }
}
