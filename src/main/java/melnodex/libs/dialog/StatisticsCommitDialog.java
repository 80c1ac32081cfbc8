package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;

/**
 * A confirm dialog whose title, text and commit button come from its type (addType): 7 disbands a
 * team, 8 leaves a team. Commit hands the callback the type's title id (an Integer); cancel calls
 * onDialogCancel. Both close the dialog. One instance may be shown again with another type.
 */
public class StatisticsCommitDialog extends BaseDialog implements View.OnClickListener {
    private int mType;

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
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title());
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content());
        ((TextView) findViewById(R.id.tv_dialog_commit)).setText(commit());
    }

    public StatisticsCommitDialog addType(int type) {
        mType = type;
        return this;
    }

    public StatisticsCommitDialog addCallback(IDialogCallback callback) {
        mCallback = callback;
        return this;
    }

    private int title() {
        switch (mType) {
            case 7:
                return R.string.structure_disband_team;
            case 8:
                return R.string.structure_teamsub_exit;
            default:
                return R.string.jixin_default;
        }
    }

    private int content() {
        switch (mType) {
            case 7:
                return R.string.dialog_team_disband_content;
            case 8:
                return R.string.dialog_team_exit_content;
            default:
                return R.string.jixin_default;
        }
    }

    private int commit() {
        switch (mType) {
            case 7:
                return R.string.dialog_team_disband_commit;
            case 8:
                return R.string.dialog_team_exit_commit;
            default:
                return R.string.jixin_default;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dialog_commit) {
            executeCallbackSuccess(title());
        } else {
            executeCallbackCancel();
        }
    }
}
