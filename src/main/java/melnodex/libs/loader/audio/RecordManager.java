package melnodex.libs.loader.audio;

import android.media.MediaRecorder;

import java.io.File;

/**
 * The one running voice recording.
 */
public class RecordManager {
    private static RecordManager instance;
    private MediaRecorder mRecorder;
    private File mFile;

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * Stops a running recording; isKeep keeps its file, otherwise the file is deleted.
     */
    public void cancel(boolean isKeep) {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken
            }
            mRecorder.release();
            mRecorder = null;
            if (!isKeep && mFile != null) {
                mFile.delete();
            }
        }
    }
}
