/*
 * Shows a one-button tip whose title and text string ids come from addTip, chained with
 * addCallback before show. The texts are set in show, after super.show, because the views exist
 * only once onCreate has set the content view. The button dismisses the dialog and then reports
 * commit with a null object.
 */
package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;

/**
 * A tip with a title, a text and one "I know" button, which commits.
 */
public class IKnowTipDialog extends BaseDialog {
    private int mTitle;
    private int mContent;

    public IKnowTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_iknow_tip);
        findViewById(R.id.tv_dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the callback finds the dialog already closing.
                dismiss();
                executeCallbackSuccess(null);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(mContent);
    }

    public IKnowTipDialog addCallback(IDialogCallback callback) {
        mCallback = callback;
        return this;
    }

    public IKnowTipDialog addTip(int title, int content) {
        mTitle = title;
        mContent = content;
        return this;
    }
}
