package melnodex.thridpart.utils;

import android.content.Context;

import java.io.File;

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
}
