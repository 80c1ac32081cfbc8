package melnodex.libs.loader.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import melnodex.libs.loader.COssManager;
import melnodex.thridpart.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The one running voice recording. It records into a new file among the local copies of the
 * recordings; while it runs the callback hears the volume (levels 0 to 11) and the seconds so far.
 * Stopping it keeps the file and hands it to the callback with its length in seconds, or deletes
 * it.
 */
public class RecordManager {
    private static final long TICK = 200;

    private static RecordManager instance;
    private MediaRecorder mRecorder;
    private File mFile;
    private String mLocalGroupID;
    private long mStartTime;
    private IRecordManager mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null && mCallback != null) {
                mCallback.onRecordUpdateVolume(Math.min(11, mRecorder.getMaxAmplitude() * 12 / 32768));
                mCallback.onRecordUpdateVoice((int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000));
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void addCallback(IRecordManager callback) {
        mCallback = callback;
    }

    /**
     * Starts recording for the local group (null outside a group); a running recording is
     * stopped and its file deleted first.
     */
    public void record(String localGroupID) {
        cancel(false);
        mFile = COssManager.getInstance().createFileAudio(System.currentTimeMillis() + ".amr");
        FileUtils.createNewFile(mFile.getParentFile(), mFile.getName());
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            return;
        }
        mLocalGroupID = localGroupID;
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, TICK);
    }

    public boolean isRecord() {
        return mRecorder != null;
    }

    /**
     * The local group the running recording is for.
     */
    public String localGroupID() {
        return mLocalGroupID;
    }

    /**
     * Stops a running recording; isKeep keeps its file and hands it to the callback with its
     * length in whole seconds, otherwise the file is deleted.
     */
    public void cancel(boolean isKeep) {
        if (mRecorder != null) {
            mHandler.removeCallbacks(mTick);
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken
            }
            mRecorder.release();
            mRecorder = null;
            mLocalGroupID = null;
            if (!isKeep) {
                mFile.delete();
            } else if (mCallback != null) {
                long length = (SystemClock.elapsedRealtime() - mStartTime + 500) / 1000;
                mCallback.onRecordUpdateAudio(mFile, String.valueOf(length));
            }
        }
    }

    public interface IRecordManager {
        void onRecordUpdateVolume(int level);

        void onRecordUpdateVoice(int time);

        void onRecordUpdateAudio(File file, String time);
    }
}
