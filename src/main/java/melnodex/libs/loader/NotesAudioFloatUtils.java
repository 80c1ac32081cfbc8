package melnodex.libs.loader;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import melnodex.app.R;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * The floating recording bubble: it floats above the app's screens while a recording runs after
 * its screen was left, and a tap on it opens the group it records into (the notes screen showing
 * that group takes the tap itself).
 */
public class NotesAudioFloatUtils {
    private static NotesAudioFloatUtils instance;
    private IFloatGroupCallback mFloatGroup;
    private IFloatNotesCallback mFloatNotes;
    /**
     * The group of the notes screen shown now, null when there is none.
     */
    private String mLocalGroupID;
    private WindowManager mWindowManager;
    private View mFloatView;

    public static NotesAudioFloatUtils getInstance() {
        if (instance == null) {
            instance = new NotesAudioFloatUtils();
        }
        return instance;
    }

    public void addFloatGroup(IFloatGroupCallback floatGroup) {
        mFloatGroup = floatGroup;
    }

    public void removeFloatGroup(IFloatGroupCallback floatGroup) {
        if (mFloatGroup == floatGroup) {
            mFloatGroup = null;
        }
    }

    public void addFloatNotes(IFloatNotesCallback floatNotes) {
        mFloatNotes = floatNotes;
    }

    public void addLocalGroupID(String localGroupID) {
        mLocalGroupID = localGroupID;
    }

    /**
     * Shows the bubble for the running recording (when the app may draw over other screens).
     */
    public void show(Context context) {
        if (mFloatView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
            return;
        }
        Context appContext = context.getApplicationContext();
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        mFloatView = View.inflate(appContext, R.layout.layout_notes_audio_float, null);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatClick(RecordManager.getInstance().localGroupID(), true);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mWindowManager.addView(mFloatView, params);
    }

    /**
     * Whether the bubble shows a recording.
     */
    public boolean isRecord() {
        return mFloatView != null;
    }

    /**
     * Opens the group of the local id: the notes screen showing it takes it, otherwise the home
     * screen opens it. isHide also hides the bubble.
     */
    public void onFloatClick(String localGroupID, boolean isHide) {
        if (isHide) {
            hide();
        }
        if (mFloatNotes != null && localGroupID != null && localGroupID.equals(mLocalGroupID)) {
            mFloatNotes.onFloatClick2Notes(localGroupID);
            return;
        }
        CNotesManager.getInstance().queryGroup(localGroupID, new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
            @Override
            public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo info) {
                if (mFloatGroup != null) {
                    mFloatGroup.onFloatClick2Group(info);
                }
            }

            @Override
            public void onQueryGroupFailure(JiXinEntity entity) {
            }
        });
    }

    public void hide() {
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
    }

    public interface IFloatGroupCallback {
        void onFloatClick2Group(CIncSyncGroups.CGroupsInfo group);
    }

    public interface IFloatNotesCallback {
        void onFloatClick2Notes(String localGroupID);
    }
}
