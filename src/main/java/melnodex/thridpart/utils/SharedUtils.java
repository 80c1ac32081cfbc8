/*
 * Reads and writes string, int and boolean settings in one private preferences file named
 * melnodex_shared, through a lazily created shared instance.
 */
package melnodex.thridpart.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedUtils {
    private static SharedUtils instance;
    private SharedPreferences mShared;

    public static SharedUtils getInstance() {
        if (instance == null) {
            instance = new SharedUtils();
        }
        return instance;
    }

    /**
     * Must run before any get or put, because until then mShared is null and every accessor throws
     * NullPointerException.
     */
    public void init(Context context) {
        mShared = context.getSharedPreferences("melnodex_shared", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mShared.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        mShared.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mShared.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mShared.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mShared.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mShared.edit().putBoolean(key, value).apply();
    }
}
