package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;

/**
 * A question with a commit and a cancel button; its type picks the texts. One instance may be
 * shown again with another type. Commit and cancel each dismiss and then reach the callback.
 */
public class StatisticsCommitDialog extends BaseDialog implements View.OnClickListener {
    private int mTitle;
    private int mContent;
    private int mCommit;
    private int mCancel;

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
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(mContent);
        ((TextView) findViewById(R.id.tv_dialog_commit)).setText(mCommit);
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(mCancel);
    }

    public StatisticsCommitDialog addType(int type) {
        switch (type) {
        case 0: // 发布模板
            addTexts(R.string.statistics_fabu_title, R.string.dialog_statistics_content_0,
                    R.string.dialog_statistics_commit_0, R.string.dialog_statistics_cancel_0);
            break;
        case 12: // 离开模板编辑：存为草稿或放弃修改
            addTexts(R.string.dialog_statistics_title_12, R.string.message_save_model_edit,
                    R.string.dialog_statistics_commit_12, R.string.dialog_statistics_cancel_12);
            break;
        }
        return this;
    }

    public StatisticsCommitDialog addCallback(IDialogCallback callback) {
        mCallback = callback;
        return this;
    }

    private void addTexts(int title, int content, int commit, int cancel) {
        mTitle = title;
        mContent = content;
        mCommit = commit;
        mCancel = cancel;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dialog_commit) {
            executeCallbackSuccess(null);
        } else {
            executeCallbackCancel();
        }
    }
}
