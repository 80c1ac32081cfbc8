/*
 * A waiting dialog that a touch outside does not close. Its text is kept in mText, so showText may
 * be called before or after show.
 */
package melnodex.libs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import melnodex.app.R;

/**
 * The waiting dialog of a request, with its text.
 */
public class RequestLoadDialog extends BaseDialog {
    private String mText;

    public RequestLoadDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_load);
    }

    public RequestLoadDialog showText(String text) {
        mText = text;
        // Before the first show the view may not exist yet, so only a showing dialog is updated at
        // once; otherwise show applies mText.
        if (isShowing()) {
            ((TextView) findViewById(R.id.tv_dialog_text)).setText(text);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_dialog_text)).setText(mText);
    }
}
