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
}
