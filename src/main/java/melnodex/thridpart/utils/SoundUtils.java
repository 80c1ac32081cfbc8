package melnodex.thridpart.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundUtils {
    private static SoundUtils instance;

    public static SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    /**
     * Plays a raw sound once and releases the player at its end.
     */
    public void play(Context context, int resid) {
        MediaPlayer player = MediaPlayer.create(context, resid);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
