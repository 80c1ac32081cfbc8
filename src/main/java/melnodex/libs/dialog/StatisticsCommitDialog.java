package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;

/**
 * A question with cancel and commit; its type picks the texts. Commit dismisses it and reports
 * the type's title string id (an Integer) to onDialogCommit, so a screen showing several types
 * tells them apart by that id; cancel dismisses it and calls onDialogCancel. One instance may be
 * shown again with another type.
 */
public class StatisticsCommitDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Per type: title, text, commit word, cancel word (0: the layout's).
     */
    private static final int[][] TYPES = {
            {0, R.string.statistics_fabu_title, R.string.dialog_statistics_content_0,
                    R.string.dialog_statistics_commit_0, R.string.dialog_statistics_cancel_0},
            {7, R.string.structure_disband_team, R.string.dialog_team_disband_content, R.string.dialog_team_disband_commit, 0},
            {8, R.string.structure_teamsub_exit, R.string.dialog_team_exit_content, R.string.dialog_team_exit_commit, 0},
            {12, R.string.dialog_statistics_title_12, R.string.message_save_model_edit,
                    R.string.dialog_statistics_commit_12, R.string.dialog_statistics_cancel_12},
            {17, R.string.dialog_lock_title, R.string.dialog_lock_content, R.string.dialog_lock_commit, 0},
            {18, R.string.share_jixin_dialog_title, R.string.share_jixin_dialog_content, R.string.dialog_link_commit, 0}};

    private int[] mType;

    public StatisticsCommitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_statistics_commit);
        findViewById(R.id.tv_dialog_commit).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(mType[1]);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(mType[2]);
        ((TextView) findViewById(R.id.tv_dialog_commit)).setText(mType[3]);
        if (mType[4] != 0) {
            ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(mType[4]);
        }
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
        } else {
            executeCallbackCancel();
        }
    }
}
