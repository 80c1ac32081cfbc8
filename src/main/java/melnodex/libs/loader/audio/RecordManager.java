package melnodex.libs.loader.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import melnodex.thridpart.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The one running voice recording.
 */
public class RecordManager {
    private static final long UPDATE_INTERVAL = 100L;
    private static final int VOLUME_LEVELS = 12;

    private static RecordManager instance;
    private MediaRecorder mRecorder;
    private File mFile;
    private IRecordManager mCallback;
    // The notes group the recording is for (null when it is for no group).
    private String mLocalGroupID;
    private long mStartTime;
    private int mSeconds;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Hears of the recording, on the main thread.
     */
    public interface IRecordManager {
        /**
         * The loudness of the last moment, 0 (quiet) to 11, every 100 ms while recording.
         */
        void onRecordUpdateVolume(int level);

        /**
         * The whole seconds recorded so far, each time it grows.
         */
        void onRecordUpdateVoice(int time);

        /**
         * The kept recording and its length in whole seconds.
         */
        void onRecordUpdateAudio(File file, String time);
    }

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
            if (mCallback != null) {
                mCallback.onRecordUpdateVolume(Math.min(VOLUME_LEVELS - 1, mRecorder.getMaxAmplitude() * VOLUME_LEVELS / 32768));
                if (seconds != mSeconds) {
                    mCallback.onRecordUpdateVoice(seconds);
                }
            }
            mSeconds = seconds;
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * The callback of the recordings from now on, in place of the one before.
     */
    public void addCallback(IRecordManager callback) {
        mCallback = callback;
    }

    /**
     * Starts recording into a new AMR file of the audio folder, for the notes group localGroupID;
     * a recording still running is dropped first. Nothing starts when the microphone can't be
     * had.
     */
    public void record(String localGroupID) {
        cancel(false);
        mLocalGroupID = localGroupID;
        mFile = FileUtils.createNewFile(FileUtils.getAudioFile(), "AUD_" + System.currentTimeMillis() + ".amr");
        if (mFile == null) {
            return;
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mSeconds = 0;
        mHandler.postDelayed(mUpdate, UPDATE_INTERVAL);
    }

    /**
     * Stops a running recording; isKeep keeps its file and gives it to the callback's
     * onRecordUpdateAudio, otherwise the file is deleted.
     */
    public void cancel(boolean isKeep) {
        if (mRecorder != null) {
            mHandler.removeCallbacks(mUpdate);
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken
            }
            mRecorder.release();
            mRecorder = null;
            if (!isKeep && mFile != null) {
                mFile.delete();
            } else if (isKeep && mCallback != null) {
                long seconds = (SystemClock.elapsedRealtime() - mStartTime + 500) / 1000;
                mCallback.onRecordUpdateAudio(mFile, String.valueOf(seconds));
            }
        }
    }
}
