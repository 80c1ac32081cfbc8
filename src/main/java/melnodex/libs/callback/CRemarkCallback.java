package melnodex.libs.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import melnodex.app.R;
import melnodex.libs.popup.NotesToolsPopupWindow;
import melnodex.thridpart.notes.bean.CIncSyncNotes;

/**
 * The "remark" tool of a long-pressed note: its text (a web page note: its address) goes to the
 * clipboard, a toast says so, and the note's row blinks once; when the blink ends the row is
 * shown unpressed again through the tools' callback.
 */
public class CRemarkCallback implements Animation.AnimationListener {

    private final Context mContext;
    private final CIncSyncNotes.CNotesInfo mNotesInfo;
    private final RelativeLayout mLayout;
    private final NotesToolsPopupWindow.IPopupListCallback mCallback;

    public CRemarkCallback(Context context, CIncSyncNotes.CNotesInfo notesInfo, RelativeLayout layout,
                           NotesToolsPopupWindow.IPopupListCallback callback) {
        mContext = context;
        mNotesInfo = notesInfo;
        mLayout = layout;
        mCallback = callback;
    }

    public void executeAnimation() {
        String text = "11".equals(mNotesInfo.getData_type()) ? mNotesInfo.getUrl_path() : mNotesInfo.getNotes();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("notes", text == null ? "" : text));
        Toast.makeText(mContext, R.string.suji_create_copied, Toast.LENGTH_SHORT).show();

        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(this);
        mLayout.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mCallback != null) {
            mCallback.onPopupListDismiss(mNotesInfo);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
