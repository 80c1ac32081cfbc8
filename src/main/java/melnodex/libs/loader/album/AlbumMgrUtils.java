package melnodex.libs.loader.album;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The album pictures chosen so far, shared by the album screens and the screen that opened them,
 * by image path in the order they were chosen; and how many may be chosen at most.
 */
public class AlbumMgrUtils {
    private static AlbumMgrUtils instance;
    private final LinkedHashMap<String, ImageItem> mChoose = new LinkedHashMap<>();
    private int mType;

    public static AlbumMgrUtils getInstance() {
        if (instance == null) {
            instance = new AlbumMgrUtils();
        }
        return instance;
    }

    /**
     * How many pictures the next album screen lets choose.
     */
    public void addType(int type) {
        mType = type;
    }

    public LinkedHashMap<String, ImageItem> choose() {
        return mChoose;
    }

    /**
     * The chosen pictures as a list of their own, in the order they were chosen.
     */
    public List<ImageItem> convert() {
        return new ArrayList<>(mChoose.values());
    }
}
