package melnodex.thridpart.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.loader.album.ImageItem;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;

import java.io.File;
import java.util.List;

/**
 * Base of a screen's input bar: it works with the screen's soft keyboard, belongs to one local
 * group, hands what the user enters to its IKeyBoardInputCallback and asks the questions of the
 * notes screens (dialogs 14, 15 and 16).
 */
public abstract class KeyBoardInputView extends LinearLayout implements SoftKeyBoardHelper.SoftKeyBoardCallback {

    protected IKeyBoardInputCallback mCallback;
    protected SoftKeyBoardHelper mKeyBoardHelper;
    protected String mLocalGroupID;

    public KeyBoardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addKeyBoardCallback(IKeyBoardInputCallback callback) {
        mCallback = callback;
    }

    /**
     * Watches the soft keyboard of the screen whose content view this is.
     */
    public void addKeyBoardHelder(View layoutContent) {
        mKeyBoardHelper = new SoftKeyBoardHelper(layoutContent).addCallback(this).softKeyBoard(getContext());
    }

    /**
     * The local group the entered notes and recordings belong to.
     */
    public void addGroupID(String localGroupID) {
        mLocalGroupID = localGroupID;
    }

    /**
     * Asks one of the notes screens' questions. Commit passes the question's string id to
     * onDialogCommit. 14: cancel the group's sharing; 15: a recording into this group is running,
     * keep it going in the background (commit) or end it (cancel, the only question whose cancel
     * reaches onDialogCancel); 16: delete an audio note together with its text.
     */
    public void showCommitDialog(Context context, int type, BaseDialog.IDialogCallback callback) {
        new CommitDialog(context, type, callback).show();
    }

    private static class CommitDialog extends BaseDialog implements View.OnClickListener {
        private final int mType;

        CommitDialog(Context context, int type, IDialogCallback callback) {
            super(context);
            mType = type;
            mCallback = callback;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_notes_dialog_commit);
            TextView title = (TextView) findViewById(R.id.tv_notes_dialog_title);
            TextView cancel = (TextView) findViewById(R.id.tv_notes_dialog_cancel);
            TextView commit = (TextView) findViewById(R.id.tv_notes_dialog_commit);
            title.setText(titleResource());
            if (mType == 15) {
                cancel.setText(R.string.notes_dialog_audio_finish);
                commit.setText(R.string.notes_dialog_audio_background);
            } else if (mType == 16) {
                commit.setText(R.string.notes_dialog_delete);
            }
            cancel.setOnClickListener(this);
            commit.setOnClickListener(this);
        }

        private int titleResource() {
            if (mType == 15) {
                return R.string.dialog_title_backgroup;
            } else if (mType == 16) {
                return R.string.dialog_delete_audio_txt;
            }
            return R.string.notes_dialog_share_cancel;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (v.getId() == R.id.tv_notes_dialog_commit) {
                executeCallbackSuccess(titleResource());
            } else if (mType == 15) {
                executeCallbackCancel();
            }
        }
    }

    /**
     * What the user enters in the input bar.
     */
    public interface IKeyBoardInputCallback {
        /** A text note was sent. */
        void onKeyBoardInputTextual(String value);

        /** A reminder with this text was sent. */
        void onKeyBoardInputRemind(String value);

        /** Pick pictures in the album. */
        void onKeyBoardInputAlbum();

        /** Take a picture with the camera. */
        void onKeyBoardInputCamera();

        /** The quick camera took this picture. */
        void onKeyBoardInputCamera(File cacheFile);

        /** These pictures were sent from the recent pictures. */
        void onKeyBoardInputAlbum(List<ImageItem> resultAlbum);

        /** A recording into another group is running; no new one starts. */
        void onKeyBoardInputAudio(String localGroupID);

        /** A recording of this length in seconds has finished. */
        void onKeyBoardInputAudio(File file, String duration);

        /** Look at the recent picture at this position. */
        void onKeyBoardInputAlbumBig(int position);

        /** The input opened over the list: show its last row. */
        void onKeyBoardInputSelection();
    }
}
