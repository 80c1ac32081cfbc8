package melnodex.thridpart.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class SoundUtils {
    private static SoundUtils instance;
    // The player of each raw sound still playing (the latest one when it plays twice at once).
    private final Map<Integer, MediaPlayer> mPlayers = new HashMap<Integer, MediaPlayer>();

    public static SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    /**
     * Plays a raw sound once and releases the player at its end.
     */
    public void play(Context context, final int resid) {
        MediaPlayer player = MediaPlayer.create(context, resid);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mPlayers.get(resid) == mp) {
                    mPlayers.remove(resid);
                }
            }
        });
        mPlayers.put(resid, player);
        player.start();
    }

    /**
     * Stops the raw sound if it is still playing and releases its player.
     */
    public void unload(int resid) {
        MediaPlayer player = mPlayers.remove(resid);
        if (player != null) {
            player.release();
        }
    }
}
