package melnodex.libs.loader.audio;

import android.media.MediaPlayer;

import melnodex.libs.loader.COssManager;
import melnodex.thridpart.notes.bean.CIncSyncNotes;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Plays audio notes one after the other: each from its local copy, or from the store when there
 * is none. The note being played is marked playing; the callback hears when each starts and ends.
 */
public class PlayerUtils implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private final IPlayerCallback mCallback;
    private MediaPlayer mPlayer;
    private final LinkedList<CIncSyncNotes.CNotesInfo> mList = new LinkedList<>();
    private CIncSyncNotes.CNotesInfo mPlaying;

    public PlayerUtils(IPlayerCallback callback) {
        mCallback = callback;
    }

    /**
     * Stops what is playing and plays the notes of the list in order.
     */
    public void play(List<CIncSyncNotes.CNotesInfo> list) {
        stop();
        mList.addAll(list);
        playNext();
    }

    private void playNext() {
        while (!mList.isEmpty()) {
            CIncSyncNotes.CNotesInfo notesInfo = mList.removeFirst();
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnErrorListener(this);
            }
            mPlayer.reset();
            try {
                String key = notesInfo.getAudio_url();
                File file = COssManager.getInstance().createFileAudio(key);
                mPlayer.setDataSource(file.exists() ? file.getAbsolutePath() : COssManager.getInstance().fileUrl(key));
                mPlaying = notesInfo;
                mPlayer.prepareAsync();
                return;
            } catch (IOException | RuntimeException e) {
                // this one can't be played: go on with the next
            }
        }
    }

    /**
     * Stops the playing note, if any, and forgets the rest of the list.
     */
    public void stop() {
        mList.clear();
        if (mPlaying != null) {
            mPlayer.reset();
            finish();
        }
    }

    public void destory() {
        stop();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void finish() {
        CIncSyncNotes.CNotesInfo notesInfo = mPlaying;
        mPlaying = null;
        notesInfo.setIsPlaying(false);
        mCallback.onPlayerCompletion(notesInfo);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mPlaying.setIsPlaying(true);
        mCallback.onPlayerPrepared(mPlaying);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mPlaying != null) {
            finish();
        }
        playNext();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes the player call onCompletion, which goes on with the next note.
        return false;
    }

    public interface IPlayerCallback {
        void onPlayerPrepared(CIncSyncNotes.CNotesInfo notesInfo);

        void onPlayerCompletion(CIncSyncNotes.CNotesInfo notesInfo);
    }
}
