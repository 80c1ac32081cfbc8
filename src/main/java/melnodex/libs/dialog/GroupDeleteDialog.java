package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.callback.INotesDelCallback;

/**
 * Asks before a note group is deleted. Commit deletes the group through CNotesManager (on the
 * server when it is there, and in the local store) and reports to the callback; the dialog stays
 * open until the callback dismisses it. Cancel only dismisses it.
 */
public class GroupDeleteDialog extends BaseDialog implements View.OnClickListener {

    private String mLocalGroupID;
    private boolean mIsNotes;
    private INotesDelCallback<String> mDelCallback;

    public GroupDeleteDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notes_commit);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_group_delete_title);
        ((TextView) findViewById(R.id.tv_dialog_commit)).setText(R.string.dialog_group_delete_commit);
        findViewById(R.id.tv_dialog_commit).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(
                mIsNotes ? R.string.dialog_group_delete_notes : R.string.dialog_group_delete_group);
    }

    /**
     * @param localGroupID the group to delete
     * @param isNotes      the text says its notes go with it
     */
    public GroupDeleteDialog showView(String localGroupID, boolean isNotes) {
        mLocalGroupID = localGroupID;
        mIsNotes = isNotes;
        return this;
    }

    public GroupDeleteDialog addCallback(INotesDelCallback<String> callback) {
        mDelCallback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_commit) {
            CNotesManager.getInstance().deleteGroups(mLocalGroupID, mDelCallback);
        } else {
            dismiss();
        }
    }
}
