package melnodex.libs.loader;

import android.content.Context;

import java.io.File;

/**
 * The files kept in the object store, and their local copies under the app's folder.
 */
public class COssManager {
    private static COssManager instance;
    private File mImageDir;

    public static COssManager getInstance() {
        if (instance == null) {
            instance = new COssManager();
        }
        return instance;
    }

    public void init(Context context) {
        mImageDir = new File(context.getApplicationContext().getFilesDir(), "oss_images");
        mImageDir.mkdirs();
    }

    /**
     * The local copy of a picture by its object key (the key's last part names the file).
     */
    public File createFileImage(String key) {
        return new File(mImageDir, key.substring(key.lastIndexOf('/') + 1));
    }
}
