package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;

/**
 * A question with cancel and commit; its type picks the texts. Commit dismisses it and reports
 * the type's title string id (an Integer) to the callback's onDialogCommit, so a screen showing
 * several types tells them apart by that id; cancel only dismisses it.
 * Types: 17 locks a text (dialog_lock_title), 18 drops a text's link (share_jixin_dialog_title).
 */
public class StatisticsCommitDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Per type: title, text, commit word.
     */
    private static final int[][] TYPES = {
            {17, R.string.dialog_lock_title, R.string.dialog_lock_content, R.string.dialog_lock_commit},
            {18, R.string.share_jixin_dialog_title, R.string.share_jixin_dialog_content, R.string.dialog_link_commit}};

    private int[] mType;

    public StatisticsCommitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notes_commit);
        findViewById(R.id.tv_dialog_commit).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(mType[1]);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(mType[2]);
        ((TextView) findViewById(R.id.tv_dialog_commit)).setText(mType[3]);
    }

    public StatisticsCommitDialog addType(int type) {
        for (int[] item : TYPES) {
            if (item[0] == type) {
                mType = item;
            }
        }
        return this;
    }

    public StatisticsCommitDialog addCallback(IDialogCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dialog_commit) {
            executeCallbackSuccess(Integer.valueOf(mType[1]));
        }
    }
}
