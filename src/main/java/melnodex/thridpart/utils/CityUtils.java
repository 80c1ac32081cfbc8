/*
 * A singleton holding the application context. init must run before anything reads mContext.
 */
package melnodex.thridpart.utils;

import android.content.Context;

/**
 * Holds the application context for the city look-ups.
 */
public class CityUtils {
    private static CityUtils instance;
    private Context mContext;

    public static CityUtils getInstance() {
        if (instance == null) {
            instance = new CityUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the one passed in, so an activity is not
        // held.
        mContext = context.getApplicationContext();
    }
}
